package com.nordero.merchant.ui.carmanage;

import android.view.View;
import android.widget.ImageView;

import com.nordero.merchant.R;
import com.nordero.merchant.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the car list rests on: filters reaching the request, row buttons, stamps, the bind button. */
@RunWith(RobolectricTestRunner.class)
public class CarRulesTest extends CarSteps {

    /** A phone user's own cars (fixed source): each screen filter and the company narrow the list. */
    @Test
    public void eachFilterNarrowsTheList() {
        openCars("13800000008");
        assertFalse(shown(cars.getView(), R.id.main_rg));
        reload(() -> click(main, R.id.rb_2));
        assertEquals(3, rows(1));
        View q = page(1).getView();
        assertTrue(screen(1, 0, R.id.rl_fuel, 1).startsWith("解放虎V")); // 天然气
        assertTrue(screen(1, 0, R.id.rl_emission, 3).startsWith("重汽豪沃")); // 国六
        assertEquals(0, screenRange(R.id.mileage_seek, 6, 0, 2, "10万公里以下"));
        assertEquals(3, screenRange(R.id.mileage_seek, 6, 4, 5, "20万公里以上"));
        assertEquals(0, screenRange(R.id.power_seek, 5, 3, 4, "450匹以上"));
        assertEquals(0, screenRange(R.id.power_seek, 5, 3, 1, "450-450匹")); // the right thumb stops at the left one
        clickIn(q, R.id.rl_company);
        reload(() -> clickItem(popup().findViewById(R.id.car_models), "东方重卡"));
        assertEquals(1, rows(1));
        assertTrue(text(row(1, 0), R.id.tv_company).endsWith("东方重卡"));

        // sold dates, one end or both
        reload(() -> click(main, R.id.rb_4));
        assertEquals(1, rows(3));
        assertEquals(1, soldDates(new int[]{2024, 3, 25}, null));
        assertEquals(0, soldDates(null, new int[]{2024, 3, 24}));
        assertEquals(0, soldDates(new int[]{2024, 3, 26}, new int[]{2024, 4, 30}));
    }

    /** A company account's list: own rows with edit/commit, others' without, no binding or detail; stamps; a refused commit. */
    @Test
    public void rowsOfOthersCarsStampsAndARefusedCommit() {
        openCars("anda");
        View own = row(0, 0), other = row(0, 1), committed = row(0, 2);
        assertTrue(shown(own, R.id.ll_bottom));
        assertFalse(shown(own, R.id.iv_status));
        assertFalse(shown(other, R.id.ll_bottom));
        assertFalse(shown(other, R.id.iv_status));
        assertEquals(R.drawable.manage_commited, stamp(committed));
        assertFalse(shown(committed, R.id.ll_bottom));
        assertFalse(shown(committed, R.id.tv_bindtype)); // west lot, unbound, but not own
        other.performClick();
        assertEquals("只能查看自己发布的车辆详情", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(R.drawable.manage_sold, stamp(row(3, 0)));
        reload(() -> click(main, R.id.rb_2));
        View bound = row(1, 9); // 1008, a colleague's car bound to a space
        assertTrue(text(bound, R.id.tv_title).startsWith("福田欧曼EST"));
        assertTrue(shown(bound, R.id.tv_bindtype));
        assertEquals("已绑定车位", text(bound, R.id.tv_bindtype));

        // committed meanwhile elsewhere: the server refuses, the row keeps its buttons
        Api.getApiService().requestHttpCommitCarCheck("1021").blockingFirst();
        clickIn(row(0, 0), R.id.tv_commit);
        clickText(latestDialog().getWindow().getDecorView(), "确认");
        await("refused", () -> "该车辆已提交审核".equals(toast()));
        assertTrue(shown(row(0, 0), R.id.ll_bottom));
    }

    /** The bind button shows on own, unbound west-lot rows of every tab, sold ones included. */
    @Test
    public void bindButtonOnOwnUnboundWestLotRows() {
        openCars("13800000008");
        reload(() -> click(main, R.id.rb_2));
        assertEquals("绑定西区车位", text(row(1, 0), R.id.tv_bindtype)); // 1011
        assertFalse(shown(row(1, 1), R.id.tv_bindtype)); // east lot
        reload(() -> click(main, R.id.rb_4));
        assertEquals("绑定西区车位", text(row(3, 0), R.id.tv_bindtype));
    }

    private static int stamp(View row) {
        ImageView v = row.findViewById(R.id.iv_status);
        assertEquals(View.VISIBLE, v.getVisibility());
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Picks option index of one picker row in the screen filter; returns the only row's title, then resets. */
    private String screen(int tab, int row, int pickerRow, int index) {
        View s = openScreen(tab);
        clickIn(s, pickerRow);
        pick(s.findViewById(R.id.fl_poproot), index);
        reload(() -> clickIn(s, R.id.tv_screen_determine));
        assertEquals(1, rows(tab));
        String title = text(row(tab, row), R.id.tv_title);
        reload(() -> clickIn(page(tab).getView(), R.id.reset));
        return title;
    }

    private int screenRange(int bar, int labels, int low, int high, String label) {
        View s = openScreen(1);
        drag(s.findViewById(bar), labels, low, high);
        reload(() -> clickIn(s, R.id.tv_screen_determine));
        assertEquals(label, chips(page(1).getView()).get(0));
        int n = rows(1);
        reload(() -> clickIn(page(1).getView(), R.id.reset));
        return n;
    }

    private int soldDates(int[] from, int[] to) {
        View s = openScreen(3);
        if (from != null) {
            clickIn(s, R.id.tv_sell_starttime);
            pick(s.findViewById(R.id.fl_poproot), from);
        }
        if (to != null) {
            clickIn(s, R.id.tv_sell_endtime);
            pick(s.findViewById(R.id.fl_poproot), to);
        }
        reload(() -> clickIn(s, R.id.tv_screen_determine));
        int n = rows(3);
        reload(() -> clickIn(page(3).getView(), R.id.reset));
        return n;
    }

    private View openScreen(int tab) {
        clickIn(page(tab).getView(), R.id.rl_screen);
        return popup();
    }
}
