/*
 * Covers app start from the welcome screen. The first-run test resets the privacy flag, accepts
 * the consent dialog, denies all three requested permissions, takes the settings option and
 * returns from the settings page, after which the splash hands over to login. The second test
 * seeds a user id and a company id so the same screen goes straight to the main screen. Both tests
 * rely on Robolectric shadows to capture started activities and to feed permission and activity
 * results back.
 */
package com.nordero.merchant.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.blankj.utilcode.util.SPStaticUtils;
import com.nordero.merchant.WelcomeActivity;
import com.nordero.merchant.utils.SharedUtils;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.LoginSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start: launcher → privacy consent → permissions → splash → login, or main for a stored session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends LoginSteps {

    @Test
    public void firstRunConsentRefusedPermissionsSettingsThenLogin() {
        // Setting the stored flag to false makes the welcome screen treat this as a first run and
        // show the privacy dialog.
        SPStaticUtils.put("IsShowPrivacy", false);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        Dialog privacy = latestDialog();
        assertTrue(privacy.isShowing());
        // "不同意" ends the process (System.exit), which would end this JVM: only check that nothing else closes it
        privacy.onBackPressed();
        assertTrue(privacy.isShowing());
        assertTrue(viewWithText(privacy.getWindow().getDecorView(), "不同意").isClickable());
        clickText(privacy.getWindow().getDecorView(), "同意");
        assertTrue(SPStaticUtils.getBoolean("IsShowPrivacy"));

        startNext(welcome, PermissionActivity.class);
        PermissionActivity ask = startNext(welcome, PermissionActivity.class);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};
        // The request must carry three permissions; the local array only fills the result
        // callback, which is answered with request code 1000 and all three denied.
        assertEquals(3, shadowOf(ask).getLastRequestedPermission().requestedPermissions.length);
        ask.onRequestPermissionsResult(1000, asked, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();

        // With every permission denied, a failure dialog offers a way to settings or a refusal.
        Dialog settings = latestDialog();
        assertTrue(settings.isShowing());
        assertTrue(viewWithText(settings.getWindow().getDecorView(), "权限申请失败") != null);
        assertTrue(viewWithText(settings.getWindow().getDecorView(), "不了！谢谢") != null);
        clickText(settings.getWindow().getDecorView(), "好，去设置"); // the app's settings page; back from it goes on
        ShadowActivity.IntentForResult page = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.intent.getAction());
        assertEquals("package:com.nordero.merchant", page.intent.getDataString());
        // Returning with RESULT_CANCELED and no data is how coming back from settings arrives; the
        // start then goes on to the splash, which finishes and starts login.
        shadowOf(welcome).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        await("splash", () -> welcome.isFinishing());
        assertEquals(".ui.login.LoginActivity", started(welcome));
        // After this path the version-update flag reads true.
        assertTrue(SharedUtils.getIsUpDataVersion());
    }

    @Test
    public void storedSessionOpensMain() {
        // A stored non-empty user id together with a company id counts as a session.
        SharedUtils.setUserId("901");
        SharedUtils.setCompanyId("1");
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // latestDialog may be null when no dialog was ever shown, so either null or a hidden
        // dialog passes.
        assertTrue(latestDialog() == null || !latestDialog().isShowing()); // no privacy prompt after consent
        await("splash", () -> welcome.isFinishing());
        assertEquals(".MainActivity", started(welcome));
    }
}
