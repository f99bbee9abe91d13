/*
 * Robolectric tests that drive MainActivity through helpers inherited from MainSteps, which log
 * in, start screens, tap views and wait on conditions. One test walks the consent dialog, the five
 * tab buttons and the first back press. Others check the home counters and the tiles that jump to
 * other tabs, and which tab buttons and fragments each kind of account gets. The last test shows
 * how a resCode "100" answer ends the session. It first calls the test server directly over HTTP
 * from a second session to change a company's admin, so the logged-in account's next requests
 * answer "100".
 */
package com.nordero.merchant.ui.home;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.CarManageFraggment;
import com.nordero.merchant.ui.login.LoginActivity;
import com.nordero.merchant.ui.mycenter.MyCenterFragment;
import com.nordero.merchant.ui.paymanage.PayManageFraggment;
import com.nordero.merchant.ui.peoplemanage.PeopleManageFraggment;
import com.nordero.merchant.ui.web.WebViewActivity;
import com.nordero.merchant.utils.SharedUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.HttpSharedUtils;
import support.MainSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs, home, and the rules under them: the tab set per user type, resCode "100" logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends MainSteps {

    @Test
    public void tabsConsentAndBack() {
        logIn("anda");
        // a session kept from before the consent existed: the main screen asks for it
        SharedUtils.setIsAgreeConsent(false);
        MainActivity main = start(MainActivity.class);
        Dialog consent = shown(ConsentAgreementDialog.class);
        tap(consent, R.id.btn_fuwu);
        // Each link tap opens a WebViewActivity whose title shows which agreement it is, while the
        // dialog stays up for the next tap.
        assertEquals("用户服务协议", text(startNext(main, WebViewActivity.class), R.id.title_content));
        tap(consent, R.id.btn_yinshi);
        assertEquals("隐私协议", text(startNext(main, WebViewActivity.class), R.id.title_content));
        // Declining closes the dialog and finishes MainActivity without storing consent, so the
        // next start must ask again.
        tap(consent, R.id.btn_cancle);
        assertFalse(consent.isShowing());
        assertTrue(main.isFinishing());
        assertFalse(SharedUtils.isAgreeConsent());

        main = start(MainActivity.class);
        Dialog again = shown(ConsentAgreementDialog.class);
        // Reference inequality proves a fresh dialog was built, rather than the cancelled one
        // being shown again.
        assertTrue(again != consent && again.isShowing());
        tap(again, R.id.btn_ok);
        assertFalse(again.isShowing());
        assertTrue(SharedUtils.isAgreeConsent());
        start(MainActivity.class);
        // Once consent is stored, a third start shows no new consent dialog, so the lookup still
        // yields the same instance.
        assertEquals(again, shown(ConsentAgreementDialog.class));

        Class<?>[] tabs = {HomeFragment.class, CarManageFraggment.class, PayManageFraggment.class,
                PeopleManageFraggment.class, MyCenterFragment.class};
        // The buttons are listed one step behind the tabs, so button b should reveal tab (b + 1) %
        // 5: b = 0 (rb_my_car) shows index 1, CarManageFraggment, and b = 4 (rb_home) wraps to
        // index 0, HomeFragment.
        int[] buttons = {R.id.rb_my_car, R.id.rb_my_pay, R.id.rb_my_person, R.id.rb_my_center, R.id.rb_home};
        for (int b = 0; b < buttons.length; b++) {
            click(main, buttons[b]);
            for (int t = 0; t < tabs.length; t++) {
                // The tab fragments are added under their fully qualified class names as tags.
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tabs[t].getName());
                // Exactly one fragment is visible after each click, and the assertion message
                // names the tab that failed.
                assertEquals(tabs[t].getSimpleName(), t == (b + 1) % tabs.length, !f.isHidden());
            }
        }

        // the second press within 2 s calls System.exit, which would end the test JVM: only the first is run
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", toast());
        // The first press only warns; the activity keeps running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeCountsAndTiles() {
        MainActivity main = logIn("anda");
        View v = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
        // The counts arrive from the server, so the test polls until the first counter is filled
        // before reading the rest.
        await("counts", () -> "13辆".equals(text(v, R.id.tv_sold)));
        assertEquals("公司在售", text(v, R.id.tv_sold_title));
        assertEquals("1辆", text(v, R.id.tv_sold_out));
        assertEquals("1辆", text(v, R.id.tv_sold_person));
        assertEquals("0辆", text(v, R.id.tv_sold_out_person));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_middle).getVisibility());

        Fragment cars = main.getSupportFragmentManager().findFragmentByTag(CarManageFraggment.class.getName());
        // Each row is {tile to tap, expected car pager page, car filter button expected to be
        // checked, or 0 to skip that check}; for example, the second row taps ll_sold_out and
        // expects page 3 with rb_all_car checked.
        int[][] tiles = {{R.id.ll_sold, 1, R.id.rb_all_car}, {R.id.ll_sold_out, 3, R.id.rb_all_car},
                {R.id.ll_sold_person, 1, R.id.rb_person_car}, {R.id.ll_sold_out_person, 3, R.id.rb_person_car},
                {R.id.ll_carmanane, 0, 0}};
        for (int[] tile : tiles) {
            // Returning to home first makes each tile start from the same tab.
            click(main, R.id.rb_home);
            tap(v, tile[0]);
            // Lets 600 ms of delayed work pass before the car tab is checked.
            later(600);
            assertTrue(((RadioButton) main.findViewById(R.id.rb_my_car)).isChecked());
            assertFalse(cars.isHidden());
            assertEquals(tile[1], ((ViewPager) cars.getView().findViewById(R.id.viewpager)).getCurrentItem());
            // The 0 marks the last tile, which only opens the car tab and sets no filter button.
            if (tile[2] != 0) {
                assertTrue(((RadioButton) cars.getView().findViewById(tile[2])).isChecked());
            }
        }

        // fee tile: fee tab on its unpaid page; the people pager goes back to its first page
        Fragment people = tab(main, R.id.rb_my_person, PeopleManageFraggment.class);
        ViewPager pages = people.getView().findViewById(R.id.viewpager);
        // Moving the people pager off page 0 lets the last assertion show that the fee tile resets
        // it.
        pages.setCurrentItem(2);
        Fragment fees = tab(main, R.id.rb_my_pay, PayManageFraggment.class);
        ((RadioButton) fees.getView().findViewById(R.id.rb_pay_complete)).performClick();
        idle();
        click(main, R.id.rb_home);
        tap(v, R.id.ll_paymanage);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_my_pay)).isChecked());
        assertFalse(fees.isHidden());
        assertTrue(((RadioButton) fees.getView().findViewById(R.id.rb_pay)).isChecked());
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void tabSetOfPersonalUserAndAdmins() {
        // This account gets no people tab: its button is gone and its fragment is never added, so
        // the lookup returns null.
        MainActivity main = logIn("13800000002");
        assertEquals(View.GONE, main.findViewById(R.id.rb_my_person).getVisibility());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(PeopleManageFraggment.class.getName()));
        assertFalse(tab(main, R.id.rb_my_center, MyCenterFragment.class).isHidden());
        View home = tab(main, R.id.rb_home, HomeFragment.class).getView();
        // Its own count replaces the company-wide 13 seen for the first account, and the title and
        // bottom row change with it.
        await("own counts", () -> "2辆".equals(text(home, R.id.tv_sold)));
        assertEquals("在售车辆", text(home, R.id.tv_sold_title));
        assertEquals("缴费管理", text(home, R.id.tv_isuser));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_bottom).getVisibility());

        // Logging in again in the same test gives an account that has the people tab and counts
        // across all companies, including the person count.
        main = logIn("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_my_person).getVisibility());
        assertFalse(tab(main, R.id.rb_my_person, PeopleManageFraggment.class).isHidden());
        View home3 = tab(main, R.id.rb_home, HomeFragment.class).getView();
        await("all counts", () -> "14辆".equals(text(home3, R.id.tv_sold)));
        assertEquals("所有在售", text(home3, R.id.tv_sold_title));
        assertEquals("2辆", text(home3, R.id.tv_sold_person));
    }

    @Test
    public void resCode100LogsOutOnce() throws Exception {
        // The account logged in here is admin of company 4, the company that changeAdminElsewhere
        // changes.
        MainActivity main = logIn("13800000004");
        changeAdminElsewhere();
        // two screens ask at once; both answers are "100", and login opens once
        main.findViewById(R.id.rb_my_center).performClick();
        main.findViewById(R.id.rb_home).performClick();
        await("logout", main::isFinishing);
        // The extra time lets any second logout run before the started activities are counted.
        later(500);
        // One LoginActivity start is expected, and the next assertion shows that nothing else was
        // queued after it.
        startNext(main, LoginActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("账号信息已变更，请重新登录", toast());
        // Both copies of the user id are cleared: the app's and the HTTP layer's.
        assertEquals("", SharedUtils.getUserId());
        assertEquals("", HttpSharedUtils.getUserId());
    }

    /** Another device: the account dongfang makes someone else admin of company 4, whose admin is logged in here. */
    private static void changeAdminElsewhere() throws Exception {
        // A password login sent without a tag returns a changeVersion, which then serves as the
        // userTag of the change request.
        String tag = get("LoginByPassword?loginname=dongfang&password=123456", "")
                .getJSONObject("data").getString("changeVersion");
        // The user name is passed percent-encoded as UTF-8.
        String change = "changeAdmin?companyId=4&userName=%E5%BC%A0%E4%B8%89&phone=13800000099";
        // The test expects resCode "1" for the change; any other answer stops it here, before the
        // app's own requests are made.
        assertEquals("1", get(change, tag).getString("resCode"));
    }

    private static JSONObject get(String path, String tag) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "api/user/v1/" + path).openConnection();
        // Without a tag the userId header is empty; with one it is 904, the id that the account
        // dongfang logs in as in AccountTest.
        c.setRequestProperty("userId", tag.isEmpty() ? "" : "904");
        c.setRequestProperty("userTag", tag);
        // try-with-resources closes the Scanner, and with it the response stream.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body would throw NoSuchElementException.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}
