/*
 * Tests the fee tab of the main screen through FeesSteps helpers, which key the rows and pages by
 * tab: "0" for unpaid and "1" for paid. It checks what each row shows per tab, how the tabs and
 * the pager stay in sync, paging until no more data, the jump to car detail, and the voucher of a
 * paid receipt. It also checks how the pay bar's sum and count follow single, select-all and paged
 * selections, and how a refresh resets them.
 */
package com.nordero.merchant.ui.paymanage;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.CarDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.FeesSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fee list by tab, the voucher, and the selection rules; nothing is paid here. */
@RunWith(RobolectricTestRunner.class)
public class FeeListTest extends FeesSteps {

    @Test
    public void feeListByTab() {
        openFeeTab();
        // The unpaid first page holds ten rows; each row lists its fee lines and then a total,
        // shows a select box and hides the voucher link.
        assertEquals(10, rows("0"));
        View first = row("0", 0);
        assertEquals("福田欧曼EST 牵引车", text(first, R.id.tv_title1));
        assertEquals(Arrays.asList("管理费：100.00元", "总    计：100.00元"), lines(first));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_check_order).getVisibility());
        assertEquals(View.VISIBLE, page("0").findViewById(R.id.ll_bottom).getVisibility());
        // paid: a voucher link per row, the refund stamp on the refunded receipt, no pay bar
        assertEquals(3, rows("1"));
        View refunded = row("1", 0);
        assertEquals(View.VISIBLE, refunded.findViewById(R.id.iv_refund).getVisibility());
        assertEquals(View.VISIBLE, refunded.findViewById(R.id.tv_check_order).getVisibility());
        assertEquals(View.GONE, refunded.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, row("1", 1).findViewById(R.id.iv_refund).getVisibility());
        assertEquals(View.GONE, page("1").findViewById(R.id.ll_bottom).getVisibility());

        // the tabs move the pager and the pager checks its tab
        ViewPager pager = feeTab().findViewById(R.id.viewpager);
        // Clicking the paid radio button moves the pager to page 1, and setting page 0 checks the
        // unpaid button again.
        feeTab().findViewById(R.id.rb_pay_complete).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        idle();
        assertTrue(((RadioButton) feeTab().findViewById(R.id.rb_pay)).isChecked());

        SmartRefreshLayout refresh = page("0").findViewById(R.id.refreshLayout);
        // The first load-more adds one row, 10 to 11; the second finds no more data, shows a toast
        // and leaves 11.
        refresh.autoLoadMore();
        await("page 2", () -> rows("0") == 11);
        settle();
        refresh.autoLoadMore();
        await("no more", () -> "无更多数据".equals(toast()));
        settle();
        assertEquals(11, rows("0"));

        // Tapping a row opens car detail with that row's car id as the "id" extra.
        tap(row("0", 0));
        CarDetailActivity detail = startNext(main, CarDetailActivity.class);
        assertEquals("1027", detail.getIntent().getStringExtra("id"));
        await("car detail", () -> text(detail, R.id.tv_car_title).contains("福田欧曼EST"));
    }

    @Test
    public void voucherOfPaidReceipt() {
        openFeeTab();
        // The grid has four columns, so its cells run row by row: a header of four, then item,
        // unit price, count and amount for each fee; 300.00 + 100.00 gives the 400.00 total and
        // its amount in words.
        tap(row("1", 1).findViewById(R.id.tv_check_order));
        PayVoucherActivity voucher = startNext(main, PayVoucherActivity.class);
        await("voucher", () -> !text(voucher, R.id.tv_number).isEmpty());
        assertEquals("有效单据", text(voucher, R.id.title_content));
        assertEquals("R24020013", text(voucher, R.id.tv_number));
        assertEquals("李娜", text(voucher, R.id.tv_user));
        assertEquals("LGB1005K", text(voucher, R.id.tv_vin));
        assertEquals("支付宝", text(voucher, R.id.tv_paytype));
        assertEquals("2024-03-21 09:40:00", text(voucher, R.id.tv_time));
        assertEquals("￥400.00", text(voucher, R.id.tv_total));
        assertEquals("肆佰元整", text(voucher, R.id.tv_upper));
        RecyclerView grid = voucher.findViewById(R.id.recyclerView);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            cells.add(((TextView) row(grid, i)).getText().toString());
        }
        assertEquals(Arrays.asList("收费项目", "费用单价", "数量", "金额（元）",
                "过户服务费", "300.00", "1", "300.00", "管理费", "100.00", "1", "100.00"), cells);
    }

    @Test
    public void selectedSumAndEmptySelection() {
        openFeeTab();
        View unpaid = page("0");
        // With nothing selected, the pay button only shows a toast and starts no activity.
        tap(unpaid.findViewById(R.id.bt_go_pay));
        assertEquals("请选择您要缴费的车辆", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Select-all over ten rows gives 2060.00 and a count of 10; unticking row 1 drops the sum
        // to 1610.00, so that row totals 450.00, and select-all unticks.
        tap(unpaid.findViewById(R.id.cb_select));
        assertEquals("2060.00", text(unpaid, R.id.tv_money));
        assertEquals("去结算(10)", text(unpaid, R.id.bt_go_pay));
        assertEquals(R.drawable.check_checked_image, icon(unpaid.findViewById(R.id.cb_select)));
        assertEquals(R.drawable.check_checked_image, icon(row("0", 9).findViewById(R.id.iv_select)));
        // one row off: the sum drops by its total and select-all clears
        tap(row("0", 1).findViewById(R.id.iv_select));
        assertEquals("1610.00", text(unpaid, R.id.tv_money));
        assertEquals("去结算(9)", text(unpaid, R.id.bt_go_pay));
        assertEquals(R.drawable.check_unchecked_image, icon(unpaid.findViewById(R.id.cb_select)));
        assertEquals(R.drawable.check_unchecked_image, icon(row("0", 1).findViewById(R.id.iv_select)));
        // select-all again, then a new page: its row comes unselected, the selection stays
        tap(unpaid.findViewById(R.id.cb_select));
        assertEquals("2060.00", text(unpaid, R.id.tv_money));
        ((SmartRefreshLayout) unpaid.findViewById(R.id.refreshLayout)).autoLoadMore();
        await("page 2", () -> rows("0") == 11);
        settle();
        assertEquals(R.drawable.check_unchecked_image, icon(unpaid.findViewById(R.id.cb_select)));
        assertEquals("2060.00", text(unpaid, R.id.tv_money));
        assertEquals("去结算(10)", text(unpaid, R.id.bt_go_pay));
        tap(row("0", 10).findViewById(R.id.iv_select));
        assertEquals("2310.00", text(unpaid, R.id.tv_money));
        assertEquals(R.drawable.check_checked_image, icon(unpaid.findViewById(R.id.cb_select)));
        // a refresh starts over with nothing selected
        ((SmartRefreshLayout) unpaid.findViewById(R.id.refreshLayout)).autoRefresh();
        await("page 1 again", () -> rows("0") == 10);
        settle();
        assertEquals("0", text(unpaid, R.id.tv_money));
        assertEquals("去结算(0)", text(unpaid, R.id.bt_go_pay));
    }

    /**
     * Collects the text of each child of the row's fee box in order; each child is cast to
     * TextView, so any other child type would throw ClassCastException.
     */
    private static List<String> lines(View row) {
        LinearLayout box = row.findViewById(R.id.ll_baseview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            out.add(((TextView) box.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /**
     * Returns the resource id the drawable was created from, read through its Robolectric shadow,
     * so checked and unchecked icons can be compared by id.
     */
    private static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
