/*
 * Drives the car tab end to end against StubServer's data. It covers per-status lists with counts
 * and paging, the model, brand, company and screen filters with their chips, the detail screen and
 * photo viewer, a price change, a commit for review, and binding a parking space. Each test opens
 * the tab with an account whose data fixes what it sees, then acts through clicks and posted
 * events as a user would.
 */
package com.nordero.merchant.ui.carmanage;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.StubServer;

import base.BaseEventMsg;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.parkowner.ParkOwnerActivity;
import com.nordero.merchant.ui.sortrecyclerview.BrandSortActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car tab, its filters, detail, price, commit and parking-space binding, as users run them. */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest extends CarSteps {

    @Test
    public void listByStatusWithCountsSourceAndPaging() {
        // The company's cars for this account fill the status tab counts checked next.
        openCars("anda");
        View tabs = cars.getView();
        await("tab counts", () -> "已售(1)".equals(text(tabs, R.id.rb_4)));
        assertEquals("待审核(3)", text(tabs, R.id.rb_1));
        assertEquals("已进场(13)", text(tabs, R.id.rb_2));
        assertEquals("已出场(2)", text(tabs, R.id.rb_3));
        assertEquals("公司车源", text(tabs, R.id.rb_all_car));
        assertEquals("商户：安达物流", text(row(0, 0), R.id.tv_merchant_name)); // its buttons and stamps: CarRulesTest

        // entered tab: 13 cars in pages of 10
        reload(() -> click(main, R.id.rb_2));
        // Pages hold 10 rows: the first load shows 10 of the 13 entered cars, and one load-more
        // adds the last 3.
        assertEquals(10, rows(1));
        page(1).refreshLayout.autoLoadMore();
        await("page 2", () -> rows(1) == 13);
        later(1000); // the footer springs back
        page(1).refreshLayout.autoLoadMore();
        // A further load-more finds no more data, shows the toast and leaves the row count at 13.
        await("last page", () -> "无更多数据".equals(toast()));
        assertEquals(13, rows(1));
        later(1000);
        reload(() -> page(1).refreshLayout.autoRefresh());
        // Refreshing starts again from the first page, so the count drops back to 10.
        assertEquals(10, rows(1));

        // own cars only
        assertFalse(shown(page(1).getView(), R.id.rl_screen));
        reload(() -> click(main, R.id.rb_person_car));
        // Counts are recomputed for the chosen source: this account has one own car entered and
        // one waiting for review.
        assertEquals("已进场(1)", text(tabs, R.id.rb_2));
        assertEquals("待审核(1)", text(tabs, R.id.rb_1));
        assertEquals(1, rows(1));
        // The screen filter is hidden while the company source is selected and shown for own cars.
        assertTrue(shown(page(1).getView(), R.id.rl_screen));

        // the screen closes while a page loads: the late reply finds no screen, and nothing fails (a device would crash)
        List<Throwable> crashes = new ArrayList<>();
        // RxJava sends errors it cannot deliver to this handler instead of the thread's
        // uncaught-exception handler, so collecting them here turns a crash into a list to assert
        // on.
        RxJavaPlugins.setErrorHandler(crashes::add);
        View list = page(1).refreshLayout;
        page(1).onRefreshData();
        // Destroys the main screen directly while the refresh just started is still in flight.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        // The list becoming visible again marks that the late reply has been handled.
        await("late reply", () -> list.getVisibility() == View.VISIBLE);
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void filtersChipsAndReset() {
        openCars("13800000001");
        // This account sees the all-sources label rather than the company one, and four cars.
        assertEquals("所有车源", text(cars.getView(), R.id.rb_all_car));
        View p = page(0).getView();
        assertEquals(4, rows(0));
        clickIn(p, R.id.rl_models);
        // Choosing a model reloads the list to its two matching cars and adds a chip for it.
        reload(() -> clickItem(popup().findViewById(R.id.car_models), "牵引车"));
        assertEquals(2, rows(0));
        assertEquals(Arrays.asList("牵引车"), chips(p));

        clickIn(p, R.id.rl_brand);
        BrandSortActivity brands = startNext(main, BrandSortActivity.class);
        RecyclerView brandList = brands.findViewById(R.id.recyclerView);
        await("brands", () -> brandList.getAdapter().getItemCount() > 0);
        clickItem(brandList, "解放");
        // Picking a brand and then a series closes the picker and combines both into one chip.
        reload(() -> clickItem(brands.findViewById(R.id.recyclerView2), "J6P"));
        assertTrue(brands.isFinishing());
        assertEquals(1, rows(0));
        assertEquals(Arrays.asList("牵引车", "解放J6P"), chips(p));
        // then a brand that has no series, as the picker posts it: the earlier series goes
        reload(() -> EventBus.getDefault().post(new BaseEventMsg("filter_brand_1", "红岩|9")));
        assertEquals(Arrays.asList("牵引车", "红岩"), chips(p));
        assertTrue(text(row(0, 0), R.id.tv_title).startsWith("红岩杰狮"));

        reload(() -> clickText(p.findViewById(R.id.flowLayout), "红岩"));
        assertEquals(Arrays.asList("牵引车"), chips(p));
        assertEquals(2, rows(0));
        clickIn(p, R.id.rl_company);
        reload(() -> clickItem(popup().findViewById(R.id.car_models), "博远汽贸"));
        // The company and model filters apply together, and no car matches both; dropping the
        // model chip leaves the company's one car.
        assertEquals(0, rows(0));
        reload(() -> clickText(p.findViewById(R.id.flowLayout), "牵引车"));
        assertEquals(Arrays.asList("博远汽贸"), chips(p));
        assertEquals(1, rows(0));
        reload(() -> clickIn(p, R.id.reset));
        assertEquals(4, rows(0));
        // Reset clears every filter, returning to all four cars, and hides the chip bar.
        assertFalse(shown(p, R.id.ll_selectors));

        // the screen filter, on own cars that entered the market
        reload(() -> click(main, R.id.rb_2));
        reload(() -> click(main, R.id.rb_person_car));
        assertEquals(2, rows(1));
        View q = page(1).getView();
        clickIn(q, R.id.rl_screen);
        View screen = popup();
        clickIn(screen, R.id.rl_drive);
        pick(screen.findViewById(R.id.fl_poproot), 2);
        assertEquals("6X4", text(screen, R.id.tv_drive));
        drag(screen.findViewById(R.id.price_seek), 6, 3, 4);
        assertEquals("30-40万元", text(screen, R.id.tv_price));
        drag(screen.findViewById(R.id.power_seek), 5, 2, 3);
        assertEquals("300-450匹", text(screen, R.id.tv_power));
        reload(() -> clickIn(screen, R.id.tv_screen_determine));
        // The chips are compared as sets, since the test fixes which chips appear but not their
        // order.
        assertEquals(new TreeSet<>(Arrays.asList("6X4", "30-40万元", "300-450匹")), new TreeSet<>(chips(q)));
        assertEquals(1, rows(1));
        assertTrue(text(row(1, 0), R.id.tv_title).startsWith("解放JH6"));
    }

    @Test
    public void detailWithBannerInfoAndPhotos() {
        openCars("13800000002");
        reload(() -> click(main, R.id.rb_2));
        row(1, 1).performClick();
        CarDetailActivity d = startNext(main, CarDetailActivity.class);
        await("detail", () -> "信息编号：1001".equals(text(d, R.id.tv_infoid)));
        assertEquals("准新车", text(d, R.id.tv_tag));
        assertEquals("东风天龙 牵引车 460匹 \n2019年06月18日 6X4/国五", text(d, R.id.tv_car_title));
        assertEquals("28.5万", text(d, R.id.tv_money));
        assertEquals("车况照片(4张)", text(d, R.id.tv_img_count));
        assertEquals("1/4", text(d, R.id.tv_img_flip_count));
        ((ViewPager) ((ViewGroup) d.findViewById(R.id.home_banner)).getChildAt(0)).setCurrentItem(2);
        // setCurrentItem is zero-based while the counter is one-based, so item 2 reads 3/4.
        assertEquals("3/4", text(d, R.id.tv_img_flip_count));
        RecyclerView grid = d.findViewById(R.id.rc_info);
        assertEquals(12, grid.getAdapter().getItemCount());
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("马力", text(cell, R.id.tv_key));
        assertEquals("460匹", text(cell, R.id.tv_value));

        RecyclerView photos = d.findViewById(R.id.rc_pic);
        assertEquals(4, photos.getAdapter().getItemCount());
        // Tapping the second photo opens the viewer on it, with the same one-based counter and
        // that photo's title.
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        PhotoViewActivity viewer = startNext(d, PhotoViewActivity.class);
        assertEquals("2/4", text(viewer, R.id.tv_photo_count));
        assertEquals("左前45度", text(viewer, R.id.tv_photo_title));
        ((ViewPager) viewer.findViewById(R.id.vp_photo)).setCurrentItem(2);
        assertEquals("3/4", text(viewer, R.id.tv_photo_count));
    }

    @Test
    public void changePriceFromDetail() {
        openCars("13800000002");
        reload(() -> click(main, R.id.rb_2));
        row(1, 0).performClick();
        CarDetailActivity d = startNext(main, CarDetailActivity.class);
        await("detail", () -> "信息编号：1002".equals(text(d, R.id.tv_infoid)));
        assertTrue(shown(d.getWindow().getDecorView(), R.id.btn_edit_price));
        click(d, R.id.btn_edit_price);
        // The price dialog is found by the car's info number, which serves as its fragment tag.
        EditPriceDialog dialog = (EditPriceDialog) d.getSupportFragmentManager().findFragmentByTag("1002");
        ((TextView) dialog.getView().findViewById(R.id.et_edit_price)).setText("13.5");
        clickIn(dialog.getView(), R.id.tv_edit_price_ok);
        await("new price", () -> "13.5万".equals(text(d, R.id.tv_money)));
        assertEquals("价格修改成功", toast());
        reload(() -> page(1).refreshLayout.autoRefresh());
        // After a refresh the list row shows the new price too, so the change reached the server's
        // data and not just the open screen.
        assertEquals("车辆价格：13.5万", text(row(1, 0), R.id.tv_price));
    }

    @Test
    public void commitForCheck() {
        openCars("13800000002");
        View r = row(0, 0);
        assertTrue(shown(r, R.id.ll_bottom));
        assertFalse(shown(r, R.id.iv_status));
        clickIn(r, R.id.tv_commit);
        clickText(latestDialog().getWindow().getDecorView(), "确认");
        // The status stamp appears and the action bar hides without a reload; the refresh
        // afterwards shows the server kept that state.
        await("stamped", () -> shown(row(0, 0), R.id.iv_status));
        assertFalse(shown(row(0, 0), R.id.ll_bottom));
        reload(() -> page(0).refreshLayout.autoRefresh());
        assertTrue(shown(row(0, 0), R.id.iv_status));
    }

    @Test
    public void bindWestLotSpace() {
        openCars("13800000002");
        View r = row(0, 1);
        assertEquals("绑定西区车位", text(r, R.id.tv_bindtype));
        clickIn(r, R.id.tv_bindtype);
        ParkOwnerActivity park = startNext(main, ParkOwnerActivity.class);
        RecyclerView owners = park.findViewById(R.id.rc_owner);
        await("owners", () -> owners.getAdapter().getItemCount() == 4);
        clickItem(owners, "钱大海");
        // The owner's phone is shown masked, with the first three and last four digits kept.
        assertEquals("钱大海 137****0001", text(park, R.id.tv_owner));
        click(park, R.id.tv_getcode);
        // StubServer.smsCode returns the code recorded for that phone under "park" once the
        // request has gone out, and the test types it in.
        await("owner code", () -> StubServer.smsCode("13700000001", "park") != null);
        type(park, R.id.et_code, StubServer.smsCode("13700000001", "park"));
        click(park, R.id.btn_bind);
        await("bound", park::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(park).getResultCode());
        // Handing the bind screen's OK result to the main screen makes the list show the row as
        // bound.
        reload(() -> shadowOf(main).receiveResult(park.getIntent(), Activity.RESULT_OK, null));
        assertEquals("已绑定车位", text(row(0, 1), R.id.tv_bindtype));
    }
}
