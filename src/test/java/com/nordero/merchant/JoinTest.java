/*
 * Walks the whole app from a fresh start through a first session: the privacy dialog, the
 * permission prompt, password login, and each main tab waiting for its first data. Each screen is
 * taken with startNext from the screen that opened it, so a step fails if the previous screen
 * never launched it.
 */
package com.nordero.merchant;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordero.merchant.ui.carmanage.CarManageFraggment;
import com.nordero.merchant.ui.home.HomeFragment;
import com.nordero.merchant.ui.login.LoginActivity;
import com.nordero.merchant.ui.mycenter.MyCenterFragment;
import com.nordero.merchant.ui.paymanage.PayManageFraggment;
import com.nordero.merchant.ui.peoplemanage.PeopleManageFraggment;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The whole app joined: launcher, privacy, permissions, login, and every tab with its first data. */
@RunWith(RobolectricTestRunner.class)
public class JoinTest extends AppTestCase {

    @Test
    public void launcherToEveryTab() {
        // Stored as false so that the welcome screen shows the privacy dialog asserted below.
        SPStaticUtils.put("IsShowPrivacy", false);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        Dialog privacy = latestDialog();
        assertTrue(privacy.isShowing());
        clickText(privacy.getWindow().getDecorView(), "同意");

        // AndPermission's own screen opens twice: once to check the rationale, once to ask
        startNext(welcome, com.yanzhenjie.permission.PermissionActivity.class);
        com.yanzhenjie.permission.PermissionActivity ask =
                startNext(welcome, com.yanzhenjie.permission.PermissionActivity.class);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};
        // Grants the three permissions in the shadow application, then delivers the matching
        // all-granted result to the permission screen.
        shadowOf(ask.getApplication()).grantPermissions(asked);
        ask.onRequestPermissionsResult(1000, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        // The welcome screen finishes after its splash, and the login screen is then taken as its
        // next activity.
        await("splash", () -> welcome.isFinishing());
        LoginActivity login = startNext(welcome, LoginActivity.class);
        click(login, R.id.tv_pwd_login);
        type(login, R.id.et_account, "anda");
        type(login, R.id.et_password, "123456");
        // The test ticks iscb before pressing login, then waits for the login screen to finish.
        click(login, R.id.iscb);
        click(login, R.id.bt_login);
        await("login", login::isFinishing);
        MainActivity main = startNext(login, MainActivity.class);

        // Tab fragments are looked up with their class name as the tag.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        await("home counts", () -> "13辆".equals(text(home.getView(), R.id.tv_sold)));

        click(main, R.id.rb_my_car);
        Fragment cars = main.getSupportFragmentManager().findFragmentByTag(CarManageFraggment.class.getName());
        // List tabs hold their list in a first child fragment, whose recycler view must show rows.
        await("car list", () -> rows(cars.getChildFragmentManager().getFragments().get(0).getView()) > 0);

        click(main, R.id.rb_my_pay);
        Fragment fees = main.getSupportFragmentManager().findFragmentByTag(PayManageFraggment.class.getName());
        await("fee list", () -> rows(fees.getChildFragmentManager().getFragments().get(0).getView()) > 0);

        // The people tab button must be visible for this account before it is clicked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_my_person).getVisibility());
        click(main, R.id.rb_my_person);
        Fragment people = main.getSupportFragmentManager().findFragmentByTag(PeopleManageFraggment.class.getName());
        await("people list", () -> rows(people.getChildFragmentManager().getFragments().get(0).getView()) > 0);

        click(main, R.id.rb_my_center);
        Fragment center = main.getSupportFragmentManager().findFragmentByTag(MyCenterFragment.class.getName());
        await("my center", () -> text(center.getView(), R.id.tv_name).contains("安达物流"));
    }

    /**
     * Finds the page's recyclerView and hands it to the RecyclerView overload of rows.
     */
    private static int rows(View page) {
        return rows((RecyclerView) page.findViewById(R.id.recyclerView));
    }
}
