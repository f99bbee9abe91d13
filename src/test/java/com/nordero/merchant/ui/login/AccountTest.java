/*
 * Robolectric tests of the account screens, driven through LoginSteps helpers that open screens,
 * type, click, fetch SMS codes and pick from sorted lists. The two password tests run inside
 * requestLog and then search the captured log for "assword=", so passwords must travel in request
 * bodies. Each change is proved by clearing SharedUtils and logging in again with the new password
 * or phone, then checking the stored user id. The company test checks the rows, their status
 * icons, a reload, the picker's exclusions and the new pending row after a commit.
 */
package com.nordero.merchant.ui.login;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.sortrecyclerview.CompanySortActivity;
import com.nordero.merchant.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.LoginSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find password, change password, change phone, manage own companies. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends LoginSteps {

    @Test
    public void findPasswordOfACompanyAccount() {
        String log = requestLog(() -> {
            LoginActivity login = openLogin();
            click(login, R.id.tv_pwd_login);
            click(login, R.id.tv_forget);
            FindPassWorldActivity find = next(login, FindPassWorldActivity.class);
            assertText("找回密码", find, R.id.title_content);
            // Picking the company first is what lets the screen show the masked phone bound to
            // that company's account.
            click(find, R.id.rl_select_company);
            CompanySortActivity sort = next(find, CompanySortActivity.class);
            pick(sort, R.id.recyclerView, "东方重卡");
            assertText("东方重卡", find, R.id.tv_company);
            assertText("动态验证码将发送到手机号：138****0004", find, R.id.tv_tell);
            assertEquals(View.VISIBLE, find.findViewById(R.id.tv_tell).getVisibility());
            type(find, R.id.et_code, getCode(find, "13800000004", "4"));
            type(find, R.id.et_newPass, "abc123");
            type(find, R.id.et_newPass2, "abc123");
            click(find, R.id.bt_login);
            // A successful reset logs straight in: MainActivity opens and the login screen opened
            // earlier is finished.
            next(find, com.nordero.merchant.MainActivity.class);
            assertEquals("904", SharedUtils.getUserId());
            assertTrue(SharedUtils.isLoginByPwd()); // the company scope of the home counts, car list and add person
            assertTrue(login.isFinishing());

            // Clearing the stored session and logging in with the new password shows that the
            // server kept the change.
            SharedUtils.clear();
            loginByPassword("dongfang", "abc123");
            assertEquals("904", SharedUtils.getUserId());
        });
        // The log doubles as the failure message, so a failing run shows the requests that were
        // made.
        assertFalse(log, log.contains("assword=")); // passwords go in the request body, not in the logged URL
    }

    @Test
    public void changePasswordInThreeSteps() {
        String log = requestLog(() -> {
            View center = myCenter(loginByPassword("changsheng", "123456"));
            center.findViewById(R.id.rl_edit_pwd).performClick();
            // The rows of my center open screens from MainActivity, which is the center view's
            // context.
            ChangePassWordActivity step0 = next((Activity) center.getContext(), ChangePassWordActivity.class);
            assertText("修改密码", step0, R.id.title_content);
            type(step0, R.id.et_passworld, "123456");
            click(step0, R.id.bt_next);
            // The screen is opened again for each step: old password, then SMS code, then the new
            // password typed twice.
            ChangePassWordActivity step1 = next(step0, ChangePassWordActivity.class);
            assertText("动态验证码将发送到手机号：13900000003", step1, R.id.tv_send_msg_to_tell);
            type(step1, R.id.et_code, getCode(step1, "13900000003", "3"));
            click(step1, R.id.bt_next);
            ChangePassWordActivity step2 = next(step1, ChangePassWordActivity.class);
            assertText("设置新密码", step2, R.id.title_content);
            assertText("确认", step2, R.id.bt_next);
            type(step2, R.id.et_newPass, "xyz789");
            type(step2, R.id.et_newPassTwo, "xyz789");
            click(step2, R.id.bt_next);
            next(step2, com.nordero.merchant.MainActivity.class);
            assertEquals("密码修改成功", toast());

            SharedUtils.clear();
            loginByPassword("changsheng", "xyz789");
            assertEquals("903", SharedUtils.getUserId());
        });
        assertFalse(log, log.contains("assword="));
    }

    @Test
    public void changePhoneInTwoSteps() {
        // This account signs in by SMS code, not password.
        View center = myCenter(loginByCode("13800000003"));
        center.findViewById(R.id.rl_edit_mobile).performClick();
        ChangeTellActivity old = next((Activity) center.getContext(), ChangeTellActivity.class);
        assertText("修改手机号", old, R.id.title_content);
        type(old, R.id.et_tell, "13800000003");
        type(old, R.id.et_code, getCode(old, "13800000003", "5"));
        click(old, R.id.bt_next);
        // The second instance of the same activity asks for the new number and its own code.
        ChangeTellActivity neu = next(old, ChangeTellActivity.class);
        assertText("新手机号码", neu, R.id.tv_tell);
        assertText("确认", neu, R.id.bt_next);
        type(neu, R.id.et_tell, "13912340003");
        type(neu, R.id.et_code, getCode(neu, "13912340003", "5"));
        click(neu, R.id.bt_next);
        next(neu, com.nordero.merchant.MainActivity.class);
        // The stored login name follows the new number as soon as the change completes.
        assertEquals("13912340003", SharedUtils.getLoginName());

        SharedUtils.clear();
        loginByCode("13912340003");
        // The account keeps its id, 103, under the new number.
        assertEquals("103", SharedUtils.getUserId());
    }

    @Test
    public void manageOwnCompanies() {
        View center = myCenter(loginByCode("13800000002"));
        Activity main = (Activity) center.getContext();
        center.findViewById(R.id.rl_edit_company).performClick();
        ChangeCompanyActivity change = next(main, ChangeCompanyActivity.class);
        assertText("管理所属公司", change, R.id.title_content);
        LinearLayout list = change.findViewById(R.id.ll_company);
        // The rows are filled from the server, so the test waits until there are three.
        await("companies", () -> list.getChildCount() == 3);
        assertEquals("安达物流", text(list.getChildAt(0), R.id.et_name));
        assertEquals("商户", text(list.getChildAt(0), R.id.tv_status));
        // The status is read from the drawable resource the icon was loaded from, through icon().
        assertEquals(R.drawable.company_daishenhe_image, icon(list.getChildAt(1)));
        assertEquals(R.drawable.company_yijujue_image, icon(list.getChildAt(2)));
        // a reload (the load view's retry) lists each company once
        change.onRefreshData();
        // A visible load view marks the reload as done; the row count must then still be 3, not 6.
        await("reload", () -> change.findViewById(R.id.load_view).getVisibility() == View.VISIBLE);
        assertEquals(3, list.getChildCount());

        RecyclerView rows = change.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.et_name).performClick();
        CompanySortActivity sort = next(change, CompanySortActivity.class);
        pick(sort, R.id.recyclerView, "东方重卡");
        // Of the 10 companies the picker lists when nothing is excluded (see LoginRulesTest), 10 -
        // 3 = 7 remain.
        assertEquals(7, rows(sort, R.id.recyclerView)); // the three already joined or asked for are left out
        idle();
        // The picked company fills the first row of the add list.
        assertEquals("东方重卡", text(rows.getChildAt(0), R.id.et_name));
        click(change, R.id.btn_commit);
        // The screen finishes only after the commit request returns.
        await("committed", () -> change.isFinishing());
        assertEquals("申请已提交，请等待审核", toast());

        center.findViewById(R.id.rl_edit_company).performClick();
        ChangeCompanyActivity again = next(main, ChangeCompanyActivity.class);
        LinearLayout list2 = again.findViewById(R.id.ll_company);
        // The request just made shows up as a fourth row with the pending icon.
        await("companies", () -> list2.getChildCount() == 4);
        assertEquals("东方重卡", text(list2.getChildAt(3), R.id.et_name));
        assertEquals(R.drawable.company_daishenhe_image, icon(list2.getChildAt(3)));
    }

    private static int icon(View row) {
        // Robolectric's drawable shadow records the resource id the drawable was created from,
        // which is compared with the R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId();
    }
}
