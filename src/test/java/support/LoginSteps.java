package support;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.StubServer;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.login.LoginActivity;
import com.nordero.merchant.ui.mycenter.MyCenterFragment;
import com.nordero.merchant.utils.SharedUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps the login area's tests share: open the login screen, log in, get a code, pick from a sorted list. */
public abstract class LoginSteps extends AppTestCase {

    /** LoginActivity as WelcomeActivity opens it, with the update prompt already closed this run (the update check's test has its own). */
    protected LoginActivity openLogin() {
        SharedUtils.setIsUpDataVersion(false);
        return start(LoginActivity.class);
    }

    /** Company account login; returns the login screen once it has asked for MainActivity. */
    protected LoginActivity loginByPassword(String name, String password) {
        LoginActivity login = openLogin();
        click(login, R.id.tv_pwd_login);
        type(login, R.id.et_account, name);
        type(login, R.id.et_password, password);
        return agreeAndLogIn(login);
    }

    /** Phone user login by SMS code. */
    protected LoginActivity loginByCode(String phone) {
        LoginActivity login = openLogin();
        type(login, R.id.et_tell, phone);
        type(login, R.id.et_code, getCode(login, phone, "2"));
        return agreeAndLogIn(login);
    }

    private static LoginActivity agreeAndLogIn(LoginActivity login) {
        click(login, R.id.iscb);
        click(login, R.id.bt_login);
        await("login", () -> login.isFinishing());
        return login;
    }

    /** Taps the screen's get-code text, waits for its countdown and returns the code the stand-in sent. */
    protected static String getCode(Activity a, String mobile, String type) {
        TextView button = a.findViewById(R.id.tv_getcode);
        click(a, R.id.tv_getcode);
        await("code countdown", () -> button.getText().toString().endsWith("秒后重发"));
        assertFalse(button.isEnabled());
        return StubServer.smsCode(mobile, type);
    }

    /**
     * Waits for {@code from} to start {@code expected} and starts it, the intent parcelled as a device hands it over.
     * Robolectric hands started intents back newest first and keeps the permission screen's among them: all are read.
     */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] got = new Intent[1];
        await(expected.getSimpleName() + " started", () -> {
            for (Intent i; got[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) {
                    got[0] = i;
                }
            }
            return got[0] != null;
        });
        Parcel p = Parcel.obtain();
        got[0].writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return start(expected, copy);
    }

    /** MainActivity as the finished login opened it, on its my-center tab; returns the tab's view. */
    protected View myCenter(Activity login) {
        MainActivity main = next(login, MainActivity.class);
        click(main, R.id.rb_my_center);
        return main.getSupportFragmentManager().findFragmentByTag(MyCenterFragment.class.getName()).getView();
    }

    /** The started activity's class name, or "" when nothing was started. */
    protected static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getShortClassName();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Rows shown by a list (after layout). */
    protected static int rows(Activity a, int listId) {
        return rows((RecyclerView) a.findViewById(listId));
    }

    /** Waits for a sorted list's first level and taps the row showing name. */
    protected static void pick(Activity sort, int listId, String name) {
        await("list " + name, () -> rows(sort, listId) > 0);
        RecyclerView list = sort.findViewById(listId);
        View row = viewWithText(list, name);
        for (int i = 0; row == null && i < rows(sort, listId); i++) {
            list.scrollToPosition(i);
            idle();
            row = viewWithText(list, name);
        }
        if (row == null) {
            fail("no row " + name);
        }
        row.performClick();
        idle();
    }

    /** Runs steps and returns the stand-in's log of them: a line per request, with its method and URL. */
    protected static String requestLog(Runnable steps) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            steps.run();
        } finally {
            System.setOut(out);
        }
        return log.toString();
    }

    protected static void assertText(String expected, Activity a, int id) {
        assertEquals(expected, text(a, id));
    }
}
