/*
 * Robolectric tests of the checks behind login, registration and the company picker, using
 * LoginSteps helpers. A failed SMS or password login must leave the login screen open and no user
 * id stored. The register screen reports one missing item per tap, in a fixed order, before the
 * agreement prompt and the code check. The last test checks how SortModel entries are grouped by
 * letter, first in the server's list and then in a list passed to setData.
 */
package com.nordero.merchant.ui.login;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.sortrecyclerview.CompanySortActivity;
import com.nordero.merchant.ui.sortrecyclerview.SortAdapter;
import com.nordero.merchant.ui.sortrecyclerview.SortModel;
import com.nordero.merchant.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.LoginSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules under logging in, registering and the sorted pickers: SMS codes, passwords, the register checks, pinyin groups. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends LoginSteps {

    @Test
    public void wrongSmsCodeLogsNobodyIn() {
        LoginActivity login = openLogin();
        type(login, R.id.et_tell, "13800000002");
        String code = getCode(login, "13800000002", "2");
        // Adding one modulo 10^6 and padding to six digits always gives a different code of the
        // same length; for example, "999999" becomes "000000".
        type(login, R.id.et_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(login, R.id.iscb);
        click(login, R.id.bt_login);
        await("wrong code", () -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // Nothing was launched from the login screen.
        assertEquals("", started(login));
        assertEquals("", SharedUtils.getUserId());
    }

    @Test
    public void passwordLoginChecks() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_pwd_login);
        click(login, R.id.iscb);
        // With both fields empty, the account check fires before the password check.
        click(login, R.id.bt_login);
        assertEquals("账号不能为空", toast());
        type(login, R.id.et_account, "anda");
        click(login, R.id.bt_login);
        assertEquals("密码不能为空", toast());
        type(login, R.id.et_password, "654321");
        click(login, R.id.bt_login);
        await("wrong password", () -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals("", SharedUtils.getUserId());
    }

    @Test
    public void registerChecksRunInOrder() {
        // Each tap reports only the first missing item, so the fields are filled one at a time in
        // that order.
        RegistActivity reg = start(RegistActivity.class);
        type(reg, R.id.et_tell, "13900000006");
        click(reg, R.id.bt_regist);
        assertEquals("验证码不能为空", toast());
        type(reg, R.id.et_passworld, "123456");
        click(reg, R.id.bt_regist);
        assertEquals("姓名不能为空", toast());
        type(reg, R.id.et_user_name, "孔明");
        click(reg, R.id.bt_regist);
        assertEquals("请选择所属公司", toast());

        RecyclerView rows = reg.findViewById(R.id.rl_add);
        rows.getChildAt(0).findViewById(R.id.et_name).performClick();
        pick(next(reg, CompanySortActivity.class), R.id.recyclerView, "金鹏车业");
        click(reg, R.id.bt_regist);
        // With every field filled but the box unticked, a prompt fragment is added under the tag
        // SELIMAGEDIALOG.
        assertTrue(reg.getSupportFragmentManager().findFragmentByTag("SELIMAGEDIALOG").isAdded());
        click(reg, R.id.bt_regist); // a second tap closes the agreement prompt again
        assertNull(reg.getSupportFragmentManager().findFragmentByTag("SELIMAGEDIALOG"));
        click(reg, R.id.iscb);
        click(reg, R.id.bt_regist);
        // Once every local check passes, the code check still fails, because no code was requested
        // for this phone.
        await("no code sent", () -> "请先获取验证码".equals(toast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void pinyinGroupsKeepHashLastAndInOrder() {
        CompanySortActivity sort = start(CompanySortActivity.class, new Intent()
                .putExtra("level", 1).putExtra("entitys", new ArrayList<RegistImageEntity>()));
        await("companies", () -> rows(sort, R.id.recyclerView) == 10);
        SortAdapter adapter = (SortAdapter) ((RecyclerView) sort.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals("#", adapter.getItem(9).getLetters()); // the stand-in's "#" group ("3A汽贸") comes after Z
        assertEquals("3A汽贸", adapter.getItem(9).getName());
        // getPositionForSection gives the first row of a letter; for "#" that is the last row, 9.
        assertEquals(9, adapter.getPositionForSection('#'));

        // "@" first, "#" last, each group in the order it came (as setData sorts a presenter's list)
        List<SortModel> list = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            SortModel m = new SortModel();
            // Index i % 7 picks the letter: i = 0 gives "#", 1 gives "B", 2 gives "@", 4 gives
            // "A", and i = 7 starts the pattern again.
            m.setLetters("#B@#A#@".substring(i % 7, i % 7 + 1));
            m.setName(m.getLetters() + i);
            list.add(m);
        }
        sort.setData(list);
        idle();
        List<String> names = new ArrayList<>();
        for (SortModel m : adapter.getData()) {
            names.add(m.getName());
        }
        // "@" falls on 2, 6, 9 and 13, "A" on 4 and 11, "B" on 1 and 8, and "#" on the rest; each
        // group keeps ascending indices, so the sort is stable.
        assertEquals("[@2, @6, @9, @13, A4, A11, B1, B8, #0, #3, #5, #7, #10, #12]", names.toString());
    }
}
