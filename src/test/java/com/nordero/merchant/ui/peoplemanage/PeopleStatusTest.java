/*
 * Walks people through each status change under the "13800000001" login, reaching pages and lists
 * through PeopleListTest's helpers. Rows are found by their displayed name, so the test does not
 * depend on row order. Each action clicks a row's red or blue button and, when asked, confirms the
 * dialog. Waits then check that the lists follow: refused or passed people leave pending, a
 * refused person who is passed leaves the refused page, and freeze and unfreeze swap the row's
 * buttons.
 */
package com.nordero.merchant.ui.peoplemanage;

import android.support.v7.widget.RecyclerView;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.MainSteps;

import static com.nordero.merchant.ui.peoplemanage.PeopleListTest.list;
import static com.nordero.merchant.ui.peoplemanage.PeopleListTest.page;

/** People status: refuse, pass, freeze, unfreeze with confirmation; the lists follow. */
@RunWith(RobolectricTestRunner.class)
public class PeopleStatusTest extends MainSteps {

    /**
     * Linear search for the row whose name text matches exactly, using the same label prefix the
     * rows show; returns -1 when no row matches.
     */
    private static int find(PeopleManageChildFragment page, String name) {
        RecyclerView rv = list(page);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (text(row(rv, i), R.id.tv_name).equals("姓　　名：" + name)) {
                return i;
            }
        }
        return -1;
    }

    /** The rows a user sees: none while the page shows its empty state (a late reply may refill the list beneath it). */
    private static int shownRows(PeopleManageChildFragment page) {
        return list(page).isShown() ? rows(page.getView()) : 0;
    }

    private static void act(PeopleManageChildFragment page, String name, int button, boolean confirm) {
        clickRow(list(page), find(page, name), button);
        if (confirm) {
            answer(true);
        }
    }

    @Test
    public void refusePassFreezeUnfreeze() {
        MainActivity main = logIn("13800000001");
        PeopleManageFraggment people = tab(main, R.id.rb_my_person, PeopleManageFraggment.class);
        PeopleManageChildFragment pending = page(people, 0);
        await("pending", () -> rows(pending.getView()) == 2);
        act(pending, "李娜", R.id.tv_red, true);
        await("refused", () -> rows(pending.getView()) == 1 && find(pending, "李娜") < 0);
        act(pending, "陈杰", R.id.tv_blue, true);
        // Passing the last pending person puts the page into its empty state, so the count is read
        // through shownRows.
        await("passed", () -> shownRows(pending) == 0);

        PeopleManageChildFragment refused = page(people, 1);
        ((SmartRefreshLayout) refused.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        await("refused list", () -> find(refused, "李娜") >= 0 && find(refused, "杨光") >= 0);
        act(refused, "杨光", R.id.tv_blue, true);
        await("passed again", () -> find(refused, "杨光") < 0 && rows(refused.getView()) == 1);

        tap(people.getView(), R.id.rb_3);
        PeopleManageChildFragment passed = page(people, 2);
        await("passed list", () -> find(passed, "陈杰") >= 0 && find(passed, "杨光") >= 0);
        act(passed, "梁晨", R.id.tv_red, true);
        await("frozen", () -> "解冻".equals(text(row(list(passed), find(passed, "梁晨")), R.id.tv_blue)));
        // Unfreeze is clicked without answering any dialog.
        act(passed, "梁晨", R.id.tv_blue, false);
        await("unfrozen", () -> "冻结".equals(text(row(list(passed), find(passed, "梁晨")), R.id.tv_red)));
    }
}
