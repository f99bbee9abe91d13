/*
 * Exercises the my-center tab of the main screen for several seeded logins. It covers which rows
 * show for a company account versus a phone account, where each row leads, the call confirmation,
 * the launch of partner apps, logout, changing the company admin, editing one's own auth data, and
 * the permission screen with data sharing and account cancellation. The helpers open the tab and
 * wait for the profile name, or tap a row and return the screen it started. installed fakes an app
 * in Robolectric's package manager so that intents resolve, and managerOf re-reads the admin phone
 * by clearing it and switching tabs.
 */
package com.nordero.merchant.ui.mycenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.PermissionActivity;
import com.nordero.merchant.ui.login.ChangeCompanyActivity;
import com.nordero.merchant.ui.login.ChangePassWordActivity;
import com.nordero.merchant.ui.login.ChangeTellActivity;
import com.nordero.merchant.ui.login.LoginActivity;
import com.nordero.merchant.ui.peoplemanage.PeopleManageDetailActivity;
import com.nordero.merchant.ui.sortrecyclerview.CitySortListActivity;
import com.nordero.merchant.ui.web.WebViewActivity;
import com.nordero.merchant.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import support.MainSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My center, log out, change admin, own auth info, permissions and account. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest extends MainSteps {

    private View center(MainActivity main, String name) {
        View v = tab(main, R.id.rb_my_center, MyCenterFragment.class).getView();
        // The profile loads asynchronously; polling the name both waits for it and checks which
        // account is shown, a company account showing login and company on two lines.
        await("profile", () -> text(v, R.id.tv_name).equals(name));
        return v;
    }

    /**
     * Taps a row and returns the activity it started, so a caller can check the target class and
     * inspect that screen.
     */
    private <T extends Activity> T row(MainActivity main, View center, int row, Class<T> screen) {
        tap(center, row);
        return startNext(main, screen);
    }

    @Test
    public void myCenterRowsCallAndPartnerApps() throws Exception {
        MainActivity main = logIn("anda");
        View v = center(main, "anda\n安达物流");
        assertEquals("V 1.5.7", text(v, R.id.tv_appvname));
        // A company login hides the auth-info row; the phone login below shows it and hides the
        // password and admin rows instead.
        assertEquals(View.GONE, v.findViewById(R.id.rl_edit_authinfo).getVisibility());
        row(main, v, R.id.rl_edit_pwd, ChangePassWordActivity.class);
        row(main, v, R.id.rl_edit_admin, ChangeAdminActivity.class);
        row(main, v, R.id.rl_permission, PermissionActivity.class);
        assertEquals("用户服务协议", text(row(main, v, R.id.rl_fuwu, WebViewActivity.class), R.id.title_content));
        assertEquals("隐私协议", text(row(main, v, R.id.rl_yinshi, WebViewActivity.class), R.id.title_content));

        // With CALL_PHONE granted, tapping call shows a confirmation; answering yes starts
        // ACTION_CALL with a tel Uri.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(v, R.id.rl_call); // rl_callback shares its handler
        assertEquals("拨打：4001234567", answer(true));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());

        // Before the packages are faked, the launch fails with a not-installed toast; afterwards
        // each row starts an activity in its own package.
        tap(v, R.id.rl_run_wn);
        assertEquals("您还没有安装该应用", toast());
        for (String pkg : new String[]{"com.nordero.woniu", "com.android.woauctioncar"}) {
            installed(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), pkg);
        }
        tap(v, R.id.rl_run_wn);
        assertEquals("com.nordero.woniu", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        tap(v, R.id.rl_run_wpch);
        assertEquals("com.android.woauctioncar", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        // Logging in again replaces main; the remaining checks cover the phone account's rows.
        main = logIn("13800000003");
        v = center(main, "13800000003");
        assertEquals(View.GONE, v.findViewById(R.id.rl_edit_pwd).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.rl_edit_admin).getVisibility());
        row(main, v, R.id.rl_edit_authinfo, PeopleManageDetailActivity.class);
        row(main, v, R.id.rl_edit_mobile, ChangeTellActivity.class);
        row(main, v, R.id.rl_edit_company, ChangeCompanyActivity.class);
    }

    /** The device has an app that answers this intent. */
    @SuppressWarnings("deprecation")
    private static void installed(Intent intent, String pkg) {
        // Registers a package with one activity named pkg + ".Start" and maps the given intent to
        // it, so a package lookup finds the app and the intent resolves to that activity.
        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = pkg;
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = pkg;
        app.activityInfo.name = pkg + ".Start";
        app.activityInfo.applicationInfo = installed.applicationInfo;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(installed);
        pm.addResolveInfoForIntent(intent, app);
    }

    @Test
    public void logOut() {
        MainActivity main = logIn("boyuan");
        View v = center(main, "boyuan\n博远汽贸");
        // Logout starts login, clears the stored user id to an empty string and finishes main.
        tap(v, R.id.btn_logout);
        startNext(main, LoginActivity.class);
        assertEquals("", SharedUtils.getUserId());
        assertTrue(main.isFinishing()); // Back on the login screen leaves the app
    }

    @Test
    public void changeAdmin() {
        MainActivity main = logIn("changsheng");
        View v = center(main, "changsheng\n长盛运输");
        ChangeAdminActivity admin = row(main, v, R.id.rl_edit_admin, ChangeAdminActivity.class);
        // Only the phone is typed, so the empty-name check fires first.
        type(admin, R.id.et_tell, "13800000005");
        click(admin, R.id.bt_next);
        assertEquals("姓名不能为空", toast());

        // the phone belongs to 陈杰: the change waits for a confirmation
        type(admin, R.id.et_admin, "王五");
        // A phone that already has an account triggers a confirmation; declining leaves the admin
        // unchanged.
        click(admin, R.id.bt_next);
        await("confirmation", MainSteps::alertShown);
        assertEquals("该手机号已注册，姓名为陈杰，确定将其设为长盛运输的管理员吗？", answer(false));
        // The short wait gives any change time to arrive, so reading the old phone afterwards
        // shows that none was made.
        later(300);
        assertEquals("13900000003", managerOf(main));
        click(admin, R.id.bt_next);
        await("confirmation", MainSteps::alertShown);
        // Confirming makes the typed phone the admin, which managerOf then reads back.
        answer(true);
        await("changed", () -> "管理员已更换".equals(toast()));
        assertEquals("13800000005", managerOf(main));

        // an unknown phone changes at once
        type(admin, R.id.et_admin, "赵六");
        // A phone with no account gets no confirmation, and the change goes through directly.
        type(admin, R.id.et_tell, "13800000097");
        click(admin, R.id.bt_next);
        await("changed", () -> "13800000097".equals(managerOf(main)));
    }

    /** The admin phone my center reads for the company (stored from its reply). */
    private static String managerOf(MainActivity main) {
        // Clearing the stored mobile and switching away and back forces a fresh profile read;
        // polling until it is non-empty returns the phone from that reply rather than a stale
        // value.
        SharedUtils.setUserMobile("");
        tab(main, R.id.rb_home, com.nordero.merchant.ui.home.HomeFragment.class);
        tab(main, R.id.rb_my_center, MyCenterFragment.class);
        await("profile", () -> !SharedUtils.getUserMobile().isEmpty());
        return SharedUtils.getUserMobile();
    }

    @Test
    public void editOwnAuthInfo() {
        MainActivity main = logIn("13800000002");
        View v = center(main, "13800000002");
        PeopleManageDetailActivity detail = row(main, v, R.id.rl_edit_authinfo, PeopleManageDetailActivity.class);
        // Own data arrives asynchronously; the ID card number is read-only, while the address
        // fields can be edited and committed.
        await("own data", () -> "李娜".equals(text(detail, R.id.et_name)));
        assertEquals("修改认证资料", text(detail, R.id.title_content));
        assertEquals("山东省济宁市梁山县", text(detail, R.id.tv_address));
        assertEquals("水泊路16号", text(detail, R.id.et_address_detail));
        assertFalse(detail.findViewById(R.id.et_card_code).isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_commit).getVisibility());

        click(detail, R.id.rl_address);
        CitySortListActivity cities = startNext(detail, CitySortListActivity.class);
        // Each pick fills the next level; picking the district finishes the picker and writes the
        // three names into the address.
        pick(cities.findViewById(R.id.recyclerView), "河南省");
        pick(cities.findViewById(R.id.recyclerView2), "郑州市");
        pick(cities.findViewById(R.id.recyclerView3), "金水区");
        assertTrue(cities.isFinishing());
        assertEquals("河南省郑州市金水区", text(detail, R.id.tv_address));
        type(detail, R.id.et_address_detail, "花园路9号");
        click(detail, R.id.btn_commit);
        await("saved", detail::isFinishing);
        assertEquals("保存成功", toast());

        // Reopening the row reloads the record, so the new values show that the save persisted.
        PeopleManageDetailActivity again = row(main, v, R.id.rl_edit_authinfo, PeopleManageDetailActivity.class);
        await("saved data", () -> "花园路9号".equals(text(again, R.id.et_address_detail)));
        assertEquals("河南省郑州市金水区", text(again, R.id.tv_address));
    }

    @Test
    public void permissionsSharingAndCancelAccount() {
        MainActivity main = logIn("13800000008");
        // Only the camera permission is granted, so its row reads as on and the storage and call
        // rows read as off.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionActivity p = row(main, center(main, "13800000008"), R.id.rl_permission, PermissionActivity.class);
        assertEquals("已开启", text(p, R.id.tv_carmer_state));
        assertEquals("去开启", text(p, R.id.tv_doic_state));
        assertEquals("去开启", text(p, R.id.tv_call_state));
        // A fake settings app resolves the app-details intent for this package; tapping an off row
        // then starts that intent.
        installed(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.nordero.merchant")),
                "com.android.settings");
        click(p, R.id.tv_call_state);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(p).getNextStartedActivity().getAction());

        assertEquals("去开启", text(p, R.id.tv_personmsg_state));
        // Sharing toggles through a confirmation; each yes flips the label and the stored allow
        // state between "1" and "0".
        click(p, R.id.tv_personmsg_state);
        assertTrue(answer(true).endsWith("是否要开启？"));
        await("sharing on", () -> "已开启".equals(text(p, R.id.tv_personmsg_state)));
        assertEquals("1", SharedUtils.getmAllowState());
        click(p, R.id.tv_personmsg_state);
        assertTrue(answer(true).endsWith("是否要关闭？"));
        await("sharing off", () -> "去开启".equals(text(p, R.id.tv_personmsg_state)));
        assertEquals("0", SharedUtils.getmAllowState());

        // Declining cancellation leaves the screen open; confirming cancels the account, finishes,
        // starts login and clears the user id, and nothing else is started after that.
        click(p, R.id.tv_del_state);
        answer(false);
        later(300);
        assertFalse(p.isFinishing());
        click(p, R.id.tv_del_state);
        assertEquals("注销后将删除用户账号和信息，且不可恢复，请谨慎操作", answer(true));
        await("cancelled", p::isFinishing);
        startNext(p, LoginActivity.class);
        assertEquals("", SharedUtils.getUserId());
        assertNull(shadowOf(p).getNextStartedActivity());
    }
}
