/*
 * Robolectric tests of the login screen's two ways in and of its update prompt, through LoginSteps
 * helpers. An SMS login stores the user's id, name and phone and opens MainActivity, while an
 * unregistered phone opens registration instead. A password login with remember ticked brings the
 * password form and the account name back after logout. The update test follows the prompt through
 * the download to an install intent and opens the saved file as a zip. It then checks that closing
 * a later prompt clears the stored update flag.
 */
package com.nordero.merchant.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.home.UpdateVersionDialog;
import com.nordero.merchant.utils.SharedUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.LoginSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by SMS code, by password, and the update check on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginSteps {

    @Test
    public void smsCodeLoginOpensMainAndUnregisteredPhoneOpensRegister() {
        LoginActivity login = openLogin();
        type(login, R.id.et_tell, "13800000002");
        type(login, R.id.et_code, getCode(login, "13800000002", "2"));
        click(login, R.id.iscb);
        click(login, R.id.bt_login);
        await("login", () -> login.isFinishing());
        // started gives the launched component's class name relative to the app package.
        assertEquals(".MainActivity", started(login));
        assertEquals("102", SharedUtils.getUserId());
        assertEquals("13800000002", SharedUtils.getLoginName());
        assertEquals("李娜", SharedUtils.getUserName());
        // An SMS login is not flagged as a password login.
        assertFalse(SharedUtils.isLoginByPwd());

        LoginActivity other = openLogin();
        type(other, R.id.et_tell, "13912345678");
        type(other, R.id.et_code, getCode(other, "13912345678", "2"));
        click(other, R.id.iscb);
        click(other, R.id.bt_login);
        await("not registered", () -> "该手机号未注册，请先注册".equals(toast()));
        // Registration opens, but the login screen stays open behind it.
        assertEquals(".ui.login.RegistActivity", started(other));
        assertFalse(other.isFinishing());
    }

    @Test
    public void passwordLoginRemembersTheNameWhenAsked() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_pwd_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_pwd_login).getVisibility());
        type(login, R.id.et_account, "boyuan");
        type(login, R.id.et_password, "123456");
        click(login, R.id.cb_remember);
        click(login, R.id.iscb);
        click(login, R.id.bt_login);
        await("login", () -> login.isFinishing());
        assertEquals(".MainActivity", started(login));
        assertEquals("902", SharedUtils.getUserId());
        // A password login also stores the company id.
        assertEquals("2", SharedUtils.getCompanyId());
        assertTrue(SharedUtils.isLoginByPwd());

        SharedUtils.clear(); // log out
        LoginActivity again = openLogin();
        // With remember ticked, the login screen reopens on the password form, with the name
        // filled in and the box still ticked.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_pwd_login).getVisibility());
        assertText("boyuan", again, R.id.et_account);
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember)).isChecked());
    }

    @Test
    public void newerVersionDownloadsTheApkAndAsksToInstallIt() throws Exception {
        LoginActivity login = start(LoginActivity.class); // WelcomeActivity stored updataversion=true
        // The prompt follows a version request, so the test polls until an UpdateVersionDialog is
        // showing.
        await("update prompt", () -> latestDialog() instanceof UpdateVersionDialog && latestDialog().isShowing());
        Dialog prompt = latestDialog();
        View view = prompt.getWindow().getDecorView();
        assertEquals("1.6.0", text(view, R.id.tv_news_version));
        assertEquals("1.新增缴费凭证查看\n2.修复已知问题", text(view, R.id.tv_update_message));
        prompt.findViewById(R.id.btn_update).performClick();
        // Tapping update closes the prompt at once; the download carries on and ends by starting
        // the install intent.
        assertFalse(prompt.isShowing());
        Intent[] install = new Intent[1];
        // A lambda cannot assign a local variable, so a one-element array holds the intent it
        // finds.
        await("install", () -> (install[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // the provider's "download" root is external storage, where the APK was saved
        String path = install[0].getData().getPath().replaceFirst("^/download/", "");
        // Opening the file as a zip and reading one entry shows that a real archive was written,
        // not an empty file.
        try (ZipInputStream apk = new ZipInputStream(new FileInputStream(new File(Environment.getExternalStorageDirectory(), path)))) {
            assertNotNull(apk.getNextEntry());
        }

        start(LoginActivity.class);
        // A second start shows a new prompt instance.
        await("second prompt", () -> latestDialog() != prompt && latestDialog().isShowing());
        latestDialog().findViewById(R.id.im_close).performClick();
        assertFalse(latestDialog().isShowing());
        // Closing the prompt with im_close clears the stored update flag.
        assertFalse(SharedUtils.getIsUpDataVersion());
    }
}
