package support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubServer;

import com.blankj.utilcode.util.SPStaticUtils;
import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.login.LoginActivity;
import com.nordero.merchant.utils.SharedUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import retrofit.HttpSharedUtils;
import utils.LoadingDialogUtil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plumbing of the app tests: a freshly seeded backend stand-in per test class, its local address stored as
 * the selector host (as a run does), reset of the app's static stores between tests, and waiting for replies
 * on the main looper.
 */
public abstract class AppTestCase {
    protected static StubServer server;
    protected static String baseUrl;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = new StubServer();
        baseUrl = "http://127.0.0.1:" + server.start(0) + StubServer.ROOT;
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Before
    public void pointAtStandIn() throws Exception {
        // the app's stores are static and outlive one test's Application
        SharedUtils.clear();
        SharedUtils.setCheckUserName("");
        SPStaticUtils.clear();
        SPStaticUtils.put("IsShowPrivacy", true);
        HttpSharedUtils.setSelectorHost(baseUrl);
        Api.setBaseUrl(baseUrl);
        // FileProvider keeps its roots in a static cache: drop the earlier tests' folders (a device has one)
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void cleanUp() throws Exception {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        LoadingDialogUtil.closeDialog();
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Logs in on LoginActivity as users do: an 11-digit phone by SMS code, else a company account (password 123456). */
    protected MainActivity logIn(String who) {
        LoginActivity login = start(LoginActivity.class);
        if (who.matches("\\d{11}")) {
            click(login, R.id.tv_code_login);
            type(login, R.id.et_tell, who);
            click(login, R.id.tv_getcode);
            await("sms code", () -> StubServer.smsCode(who, "2") != null);
            type(login, R.id.et_code, StubServer.smsCode(who, "2"));
        } else {
            click(login, R.id.tv_pwd_login);
            type(login, R.id.et_account, who);
            type(login, R.id.et_password, "123456");
        }
        click(login, R.id.iscb);
        click(login, R.id.bt_login);
        await("login", login::isFinishing);
        return startNext(login, MainActivity.class);
    }

    /** Starts an activity as the system would, through create, start, resume and visible. */
    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** Starts the activity that {@code from} asked for last, and checks its class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity(); // the system's permission screen
        }
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return start(expected, next);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies come on OkHttp's threads). */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The rows a list holds. */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Row i of a list, laid out so that its views can be read and tapped. */
    protected static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The first view under root showing exactly this text. */
    protected static View viewWithText(View root, String s) {
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = viewWithText(((ViewGroup) root).getChildAt(i), s);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    protected static void clickText(View root, String s) {
        View v = viewWithText(root, s);
        if (v == null) {
            fail("no view shows " + s);
        }
        v.performClick();
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
