/*
 * Exercises MainActivity's people-management tab through the MainSteps helpers, under two logins:
 * "anda", whose company is fixed, and "13800000001", which picks among managed companies. The tab
 * holds a ViewPager of three PeopleManageChildFragment pages, indexed 0, 1 and 2 for pending,
 * refused and passed. The page, list and row helpers reach those pages and their rows. The tests
 * cover rows per status, paging with refresh and load-more, the read-only detail screen, and the
 * add-person flow with its result handed back to main. They also check validation messages in
 * order and the buttons and confirmation dialogs each status shows.
 */
package com.nordero.merchant.ui.peoplemanage;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.sortrecyclerview.AddPeopleCompanySortActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.MainSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The people list and detail, adding a person; the buttons and confirmations per status; the add checks in order. */
@RunWith(RobolectricTestRunner.class)
public class PeopleListTest extends MainSteps {

    /**
     * Finds page i by the tag a FragmentPagerAdapter gives its pages, android:switcher:<pager
     * id>:<position>. It returns null until that page exists, which is why some waits test for
     * null first.
     */
    static PeopleManageChildFragment page(PeopleManageFraggment people, int i) {
        ViewPager pager = people.getView().findViewById(R.id.viewpager);
        return (PeopleManageChildFragment) people.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
    }

    static RecyclerView list(PeopleManageChildFragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Text of view id inside row pos of the page's list.
     */
    static String row(PeopleManageChildFragment page, int pos, int id) {
        return text(row(list(page), pos), id);
    }

    @Test
    public void listByStatusRefreshMoreAndDetail() {
        MainActivity main = logIn("anda");
        PeopleManageFraggment people = tab(main, R.id.rb_my_person, PeopleManageFraggment.class);
        PeopleManageChildFragment pending = page(people, 0);
        // Rows load asynchronously, so counts are awaited rather than read.
        await("pending", () -> rows(pending.getView()) == 1);
        assertEquals("姓　　名：陈杰", row(pending, 0, R.id.tv_name));
        assertEquals("所属公司：安达物流", row(pending, 0, R.id.tv_company));
        assertEquals("申请时间：2024-03-02 15:00:00", row(pending, 0, R.id.tv_time));

        // Tapping the second radio button moves the pager to page 1, and setting the pager to page
        // 2 checks the third button, so the two stay linked both ways.
        tap(people.getView(), R.id.rb_2);
        ViewPager pager = people.getView().findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        await("refused", () -> rows(page(people, 1).getView()) == 1);
        assertEquals("姓　　名：杨光", row(page(people, 1), 0, R.id.tv_name));
        pager.setCurrentItem(2);
        idle();
        assertTrue(((RadioButton) people.getView().findViewById(R.id.rb_3)).isChecked());
        PeopleManageChildFragment passed = page(people, 2);
        // The passed list's first page holds ten rows, and one load-more adds an eleventh.
        await("passed", () -> rows(passed.getView()) == 10);
        SmartRefreshLayout refresh = passed.getView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        await("page 2", () -> rows(passed.getView()) == 11);
        later(1000);
        // A second load-more finds nothing new: the no_more_data toast shows and the count stays
        // at 11.
        refresh.autoLoadMore();
        await("end", () -> getString(R.string.no_more_data).equals(toast()));
        assertEquals(11, rows(passed.getView()));
        later(1000);
        refresh.autoRefresh();
        // A pull-down refresh drops back to the first page of ten.
        await("page 1 again", () -> rows(passed.getView()) == 10);

        tap(people.getView(), R.id.rb_1);
        // Checking for a null view keeps the wait from failing while page 0's view is not there.
        await("pending again", () -> page(people, 0).getView() != null && rows(page(people, 0).getView()) == 1);
        // Passing 0 where other calls pass a button id leads to the detail screen.
        clickRow(list(page(people, 0)), 0, 0);
        PeopleManageDetailActivity detail = startNext(main, PeopleManageDetailActivity.class);
        assertEquals("资料详情", text(detail, R.id.title_content));
        assertEquals("陈杰", text(detail, R.id.et_name));
        assertEquals("身份证", text(detail, R.id.tv_cardtype));
        // A pending person's detail is read-only: fields disabled, the address row not clickable,
        // and the commit button hidden.
        assertFalse(detail.findViewById(R.id.et_name).isEnabled());
        assertFalse(detail.findViewById(R.id.rl_address).isClickable());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_commit).getVisibility());
    }

    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void addPerson() {
        MainActivity main = logIn("13800000001");
        PeopleManageFraggment people = tab(main, R.id.rb_my_person, PeopleManageFraggment.class);
        await("pending", () -> rows(page(people, 0).getView()) > 0);
        tap(page(people, 0).getView(), R.id.iv_add_people);
        // The request is kept so the add screen's result can be handed back to main under it.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        AddPeopleActivity add = startNext(main, AddPeopleActivity.class);
        click(add, R.id.rl_company);
        AddPeopleCompanySortActivity companies = startNext(add, AddPeopleCompanySortActivity.class);
        RecyclerView rv = companies.findViewById(R.id.recyclerView);
        // This login manages two companies, which are listed once their request answers.
        await("managed companies", () -> rv.getAdapter().getItemCount() == 2);
        pick(rv, "博远汽贸");
        assertEquals("博远汽贸", text(add, R.id.tv_company));
        type(add, R.id.et_phone, "13800000020");
        type(add, R.id.et_name, "钱七");
        click(add, R.id.btn_commit);
        await("added", add::isFinishing);
        // Results are not delivered by themselves here, so the add screen's result code and intent
        // go to main with the original request.
        shadowOf(main).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
        ViewPager pager = people.getView().findViewById(R.id.viewpager);
        // After a successful add, the pager switches to the passed page, where the new person is
        // the first row.
        assertEquals(2, pager.getCurrentItem());
        PeopleManageChildFragment passed = page(people, 2);
        await("listed", () -> rows(passed.getView()) > 0 && row(passed, 0, R.id.tv_name).equals("姓　　名：钱七"));
        assertEquals("所属公司：博远汽贸", row(passed, 0, R.id.tv_company));
    }

    @Test
    public void addPersonChecksInOrder() {
        MainActivity main = logIn("13800000001");
        PeopleManageFraggment people = tab(main, R.id.rb_my_person, PeopleManageFraggment.class);
        await("pending", () -> page(people, 0) != null);
        tap(page(people, 0).getView(), R.id.iv_add_people);
        AddPeopleActivity add = startNext(main, AddPeopleActivity.class);
        // Each step types the phone and name, then submits. The toasts show the checks run phone,
        // then name, then company, each reached only once the earlier fields pass.
        String[][] steps = {{"1380000", "", "请输入有效手机号码"}, {"13800000021", "", "请输入真实姓名"},
                {"13800000021", "孙八", "请选择所属公司"}};
        for (String[] s : steps) {
            type(add, R.id.et_phone, s[0]);
            type(add, R.id.et_name, s[1]);
            click(add, R.id.btn_commit);
            assertEquals(s[2], toast());
        }

        // password login: the company is the account's own and can't be changed; the stand-in's own checks answer
        MainActivity main2 = logIn("anda");
        PeopleManageFraggment people2 = tab(main2, R.id.rb_my_person, PeopleManageFraggment.class);
        await("pending", () -> page(people2, 0) != null);
        tap(page(people2, 0).getView(), R.id.iv_add_people);
        AddPeopleActivity fixed = startNext(main2, AddPeopleActivity.class);
        assertEquals("安达物流", text(fixed, R.id.tv_company));
        assertFalse(fixed.findViewById(R.id.rl_company).isEnabled());
        type(fixed, R.id.et_phone, "13800000003");
        type(fixed, R.id.et_name, "张伟");
        click(fixed, R.id.btn_commit);
        await("refused", () -> "该人员已在本公司".equals(toast()));
        // A refused add keeps the form open.
        assertFalse(fixed.isFinishing());
    }

    /** Each tab's buttons; refuse, pass and freeze ask first (cancel changes nothing; unfreeze: PeopleStatusTest). */
    @Test
    public void statusButtonsAndConfirmations() {
        MainActivity main = logIn("anda");
        PeopleManageFraggment people = tab(main, R.id.rb_my_person, PeopleManageFraggment.class);
        PeopleManageChildFragment pending = page(people, 0);
        await("pending", () -> rows(pending.getView()) == 1);
        // Pending rows show both refuse (red) and pass (blue), with no frozen mark.
        assertButtons(pending, 0, "拒绝", "通过", false);
        String[][] asks = {{"拒绝申请", "确定拒绝陈杰加入安达物流吗？"}, {"通过申请", "确定通过陈杰加入安达物流吗？"}};
        int[] buttons = {R.id.tv_red, R.id.tv_blue};
        // Each button opens a confirmation naming the person and company; answer(false) cancels it
        // and returns the message text.
        for (int i = 0; i < 2; i++) {
            clickRow(list(pending), 0, buttons[i]);
            assertEquals(asks[i][0], alertTitle());
            assertEquals(asks[i][1], answer(false));
        }
        later(300);
        assertEquals("姓　　名：陈杰", row(pending, 0, R.id.tv_name)); // nothing was sent
        PeopleManageChildFragment refused = page(people, 1);
        await("refused", () -> rows(refused.getView()) == 1);
        // Refused rows can only be passed.
        assertButtons(refused, 0, "", "通过", false);

        tap(people.getView(), R.id.rb_3);
        PeopleManageChildFragment passed = page(people, 2);
        await("passed", () -> rows(passed.getView()) == 10);
        // Passed rows offer only freeze.
        assertButtons(passed, 0, "冻结", "", false);
        clickRow(list(passed), 0, R.id.tv_red);
        assertEquals("冻结人员", alertTitle());
        assertEquals("冻结后该人员将无法登记车辆，确定冻结吗？", answer(false));
        later(300);
        assertButtons(passed, 0, "冻结", "", false);
        // Row 8 of the passed list is an already frozen person: unfreeze replaces freeze, and the
        // frozen mark shows.
        assertEquals("姓　　名：周婷", row(passed, 8, R.id.tv_name));
        assertButtons(passed, 8, "", "解冻", true);
    }

    /** The row's red and blue buttons ("" when hidden) and whether the frozen mark shows. */
    private static void assertButtons(PeopleManageChildFragment page, int pos, String red, String blue, boolean frozen) {
        View r = row(list(page), pos);
        // Joins the expectations into one string so one failure message shows all three. For
        // example, freeze shown, blue hidden and not frozen compares as "冻结false".
        assertEquals(red + blue + frozen, label(r, R.id.tv_red) + label(r, R.id.tv_blue)
                + (r.findViewById(R.id.iv_status).getVisibility() == View.VISIBLE));
    }

    private static String label(View row, int id) {
        // A hidden button reads as empty, whatever text it still holds.
        return row.findViewById(id).getVisibility() == View.VISIBLE ? text(row, id) : "";
    }

}
