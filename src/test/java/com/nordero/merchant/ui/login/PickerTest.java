/*
 * Drives the sorted picker screens under Robolectric. Each test opens a picker from a form,
 * filters or taps rows through the inherited LoginSteps helpers, and checks the choice written
 * back into the form. The company test starts from the register screen's first company row and
 * also works the letter side bar and its popup letter. The car-form test logs in first so the main
 * screen caches basic data, then chains the company, brand-then-series and province-city-district
 * pickers on one loaded car.
 */
package com.nordero.merchant.ui.login;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.NewCarRegisterActivity;
import com.nordero.merchant.ui.sortrecyclerview.BrandSortActivity;
import com.nordero.merchant.ui.sortrecyclerview.CitySortListActivity;
import com.nordero.merchant.ui.sortrecyclerview.CompanySortActivity;
import com.nordero.merchant.ui.sortrecyclerview.SideBar;
import com.nordero.merchant.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.LoginSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sorted pickers, each handing its pick back to the screen that opened it (the register row's: RegistTest, add person's: PeopleListTest). */
@RunWith(RobolectricTestRunner.class)
public class PickerTest extends LoginSteps {

    @Test
    public void companyListSearchAndLetterBar() {
        RegistActivity reg = start(RegistActivity.class);
        ((RecyclerView) reg.findViewById(R.id.rl_add)).getChildAt(0).findViewById(R.id.et_name).performClick();
        CompanySortActivity sort = next(reg, CompanySortActivity.class);
        assertText("所属公司", sort, R.id.title_content);
        // The list loads asynchronously, so the count is polled rather than asserted at once; ten
        // rows is the full unfiltered list that the empty filter below must restore.
        await("companies", () -> rows(sort, R.id.recyclerView) == 10);
        // Filtering matches pinyin initials as well as characters: two initials narrow ten rows to
        // one, while a single character shared by four names keeps four.
        type(sort, R.id.filter_edit, "zl"); // initials
        assertEquals(1, rows(sort, R.id.recyclerView));
        type(sort, R.id.filter_edit, "汽");
        assertEquals(4, rows(sort, R.id.recyclerView));
        type(sort, R.id.filter_edit, "");
        assertEquals(10, rows(sort, R.id.recyclerView));

        RecyclerView list = sort.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        // Before the bar is touched, the last row (position 9) must be off screen, or the jump
        // asserted below would prove nothing.
        assertTrue(lm.findLastVisibleItemPosition() < 9);
        SideBar bar = sort.findViewById(R.id.sideBar);
        // A touch one pixel above the bar's bottom edge lands in the last letter slot; ACTION_DOWN
        // shows the letter popup and scrolls the list to that letter's first row.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, bar.getHeight() - 1)); // the last letter, "#"
        idle();
        assertText("#", sort, R.id.dialog);
        assertEquals(View.VISIBLE, sort.findViewById(R.id.dialog).getVisibility());
        // After the jump the final row, position 9, is the last visible one.
        assertEquals(9, lm.findLastVisibleItemPosition());
        // Lifting the finger hides the popup again, as INVISIBLE rather than GONE.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, bar.getHeight() - 1));
        assertEquals(View.INVISIBLE, sort.findViewById(R.id.dialog).getVisibility());
    }

    @Test
    public void carFormPicksCompanyBrandSeriesAndRegion() {
        next(loginByCode("13800000001"), MainActivity.class); // he manages two companies; Main caches the basic data
        // The cached city key is polled until it is non-empty, because the form's pickers read the
        // cached basic data.
        await("basic data", () -> SharedUtils.getStringByKey("INHERIT_CITY").length() > 0);
        // the car list's edit button: his truck (载货车) of 博远汽贸
        NewCarRegisterActivity form = start(NewCarRegisterActivity.class, new Intent().putExtra("id", "1019"));
        await("car loaded", () -> "福田欧马可".equals(text(form, R.id.tv_brand)));
        click(form, R.id.rl_company);
        CompanySortActivity company = next(form, CompanySortActivity.class);
        // For a logged-in user the company picker lists only the companies he manages, two here,
        // instead of the full list.
        await("own companies", () -> rows(company, R.id.recyclerView) == 2);
        pick(company, R.id.recyclerView, "安达物流");
        assertText("安达物流", form, R.id.tv_company);

        click(form, R.id.rl_brand);
        BrandSortActivity brand = next(form, BrandSortActivity.class);
        assertText("品牌车系", brand, R.id.title_content);
        pick(brand, R.id.recyclerView, "东风");
        // Picking a brand fills the second list with that brand's series filtered by the car's
        // type; picking a series closes the picker and writes brand and series joined into the
        // form.
        assertEquals(3, rows(brand, R.id.recyclerView2)); // the series of 东风 that are trucks
        pick(brand, R.id.recyclerView2, "多利卡");
        assertText("东风多利卡", form, R.id.tv_brand);

        click(form, R.id.rl_address);
        CitySortListActivity city = next(form, CitySortListActivity.class);
        assertText("选择城市", city, R.id.title_content);
        pick(city, R.id.recyclerView, "山东省");
        pick(city, R.id.recyclerView2, "济宁市");
        // The third list, the districts, becomes visible only after a city is picked; the three
        // picked names are concatenated into the address field.
        assertEquals(View.VISIBLE, city.findViewById(R.id.recyclerView3).getVisibility());
        pick(city, R.id.recyclerView3, "任城区");
        assertText("山东省济宁市任城区", form, R.id.tv_address);
    }

    /**
     * Builds a single-pointer event at x=5 and the given y, with down time and event time both set
     * to the current uptime.
     */
    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 5, y, 0);
    }
}
