/*
 * Tests the app's base networking and screen classes under Robolectric. The first three tests send
 * real requests through Api.doHttpRequest with a recording BaseObserver. They check the order and
 * thread of its callbacks, its loading dialog and toast, and cancellation. The other three
 * subclass a login screen and a fee-list fragment to record what the base has done by
 * createPresenter and by init. They then check EventBus registration and presenter detachment over
 * the screen's life.
 */
package base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import backend.StubServer;

import com.nordero.merchant.R;
import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.login.FindPassWorldActivity;
import com.nordero.merchant.ui.login.LoginPresenter;
import com.nordero.merchant.ui.login.RegistImageEntity;
import com.nordero.merchant.ui.paymanage.PayManageChildFragment;
import com.nordero.merchant.ui.paymanage.PayManagePresenter;
import com.nordero.merchant.utils.JsonUtils;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;
import retrofit.BaseObserver;
import support.AppTestCase;
import utils.BindEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Api with BaseObserver against the running stand-in, and the base screens' start-up order and EventBus life. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest extends AppTestCase {

    @Test
    public void replyReachesOnNextOnTheMainThread() {
        // No activity is passed here; the dialog checks are left to the tests that pass one.
        Recorder r = new Recorder(null);
        Api.doHttpRequest(Api.getApiService().requestHttpGetBasicData(), r);
        await("reply", () -> r.calls.size() == 2);
        // Exact equality also proves the thread, because Recorder appends " off the main thread"
        // to any callback that ran elsewhere.
        assertEquals(Arrays.asList("next", "complete"), r.calls);
        assertNotNull(JsonUtils.parseJson(r.reply).opt("data"));
    }

    @Test
    public void serverDownEndsInErrorThenComplete() throws Exception {
        // Port 0 lets the system pick a free port, and closing the socket leaves nothing listening
        // there, so the request fails to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Api.setBaseUrl("http://127.0.0.1:" + closed.getLocalPort() + StubServer.ROOT);
        Recorder r = new Recorder(start(FindPassWorldActivity.class));
        Api.doHttpRequest(updateVersion(), r);
        // Passing an activity makes BaseObserver show a loading dialog as soon as the request
        // starts.
        assertTrue(latestDialog().isShowing());
        await("error", () -> r.calls.size() == 2);
        // The expected complete after error means BaseObserver's error path goes on to onComplete,
        // which a plain RxJava stream never does after onError.
        assertEquals(Arrays.asList("error", "complete"), r.calls);
        assertTrue(ShadowToast.showedToast("网络异常，请稍后重试"));
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void cancelStopsLaterCallbacks() throws Exception {
        Recorder cancelled = new Recorder(start(FindPassWorldActivity.class));
        Recorder other = new Recorder(null);
        BaseObserver<String> dropped = Api.doHttpRequest(updateVersion(), cancelled);
        Api.doHttpRequest(updateVersion(), other); // before the cancel: io hands a cancelled task's thread on while it still runs
        // onCancel must dismiss the dialog at once, before any reply arrives.
        dropped.onCancel();
        assertFalse(latestDialog().isShowing());
        await("other reply", () -> other.calls.size() == 2);
        // The extra wait and idle give the cancelled request's reply, and any work it posted to
        // the main thread, time to run. An empty list therefore means the reply was dropped rather
        // than late.
        Thread.sleep(300);
        idle();
        assertEquals(Collections.emptyList(), cancelled.calls);
    }

    @Test
    public void activityStartsInOrderAndRegistersAfterInit() {
        FindPassProbe probe = start(FindPassProbe.class);
        // The string shows that the layout is inflated and the ButterKnife fields are bound before
        // createPresenter. It also shows that by init the presenter holds the view while EventBus
        // registration has not yet happened.
        assertEquals("layout true, bound true, attached true, registered false", probe.seen);
        assertTrue(EventBus.getDefault().isRegistered(probe));
    }

    @Test
    public void boundActivityGetsEventsFromCreateToDestroy() {
        ActivityController<FindPassWorldActivity> c = Robolectric.buildActivity(FindPassWorldActivity.class).setup();
        FindPassWorldActivity screen = c.get();
        // Pausing and stopping first shows that the subscription stays live while the screen is in
        // the background, not only between start and stop.
        c.pause().stop(); // in the background, as while the company picker is open
        RegistImageEntity company = new RegistImageEntity();
        company.setName("安达物流");
        company.setTell("13800000001");
        // An event tagged "findpassselectback" and carrying a company entity is what the screen
        // answers by showing the company name.
        EventBus.getDefault().post(new BaseEventMsg("findpassselectback", company));
        idle();
        assertEquals("安达物流", text(screen, R.id.tv_company));
        c.destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen));
        // Destroy both unregisters the screen and detaches the view from its presenter.
        assertNull(screen.getPresenter().getView());
    }

    @Test
    public void fragmentStartsInOrderAndUnregistersWithItsView() {
        FindPassWorldActivity host = start(FindPassWorldActivity.class);
        PayPageProbe page = new PayPageProbe();
        Bundle args = new Bundle();
        args.putString("type", "1");
        page.setArguments(args);
        // commitNow runs the fragment's lifecycle synchronously, so the probes have recorded
        // before the assertion reads them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("activity true, bound true, root true, attached true, registered false", page.seen);
        assertTrue(EventBus.getDefault().isRegistered(page));
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Removing the fragment is enough to unregister it and detach its presenter.
        assertFalse(EventBus.getDefault().isRegistered(page));
        assertNull(page.getPresenter().getView());
    }

    private static Observable<String> updateVersion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobileType", "2");
        return Api.getApiService().requestHttpUpdateVersion(map);
    }

    /** Records each callback as it is entered, and whether it ran on the main thread. */
    private static class Recorder extends BaseObserver<String> {
        /**
         * Entries are added on entry to each callback, before the base class runs, so the order
         * holds whatever the base code does next.
         */
        final List<String> calls = new ArrayList<>();
        String reply;

        Recorder(Activity activity) {
            super(activity);
        }

        private void add(String call) {
            calls.add(Looper.myLooper() == Looper.getMainLooper() ? call : call + " off the main thread");
        }

        @Override
        public void onNext(String s) {
            add("next");
            reply = s;
            super.onNext(s);
        }

        @Override
        public void onError(Throwable e) {
            add("error");
            super.onError(e);
        }

        @Override
        public void onComplete() {
            add("complete");
            super.onComplete();
        }
    }

    /** What the base has done when it asks for the presenter, then when init() runs. */
    @BindEventBus
    public static class FindPassProbe extends FindPassWorldActivity {
        String seen;

        @Override
        public LoginPresenter createPresenter() {
            // Runs before super.createPresenter, so it sees what the base did before asking for
            // the presenter.
            seen = "layout " + (findViewById(R.id.bt_login) != null) + ", bound " + bound(this, "btLogin");
            return super.createPresenter();
        }

        @Override
        public void init() {
            seen += ", attached " + (getPresenter().getView() == this) + ", registered " + EventBus.getDefault().isRegistered(this);
            super.init();
        }
    }

    @BindEventBus
    public static class PayPageProbe extends PayManageChildFragment {
        String seen;

        @Override
        public PayManagePresenter createPresenter() {
            seen = "activity " + (mActivity != null) + ", bound " + bound(this, "btGoPay");
            return super.createPresenter();
        }

        @Override
        public void init(View root) {
            seen += ", root " + (root.findViewById(R.id.bt_go_pay) != null) + ", attached " + (getPresenter().getView() == this)
                    + ", registered " + EventBus.getDefault().isRegistered(this);
            super.init(root);
        }
    }

    /** Whether ButterKnife has set the screen's field. */
    private static boolean bound(Object probe, String field) {
        try {
            // getDeclaredField does not see inherited fields, so the lookup goes to the screen
            // class the probe extends, where the bound field is declared.
            Field f = probe.getClass().getSuperclass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(probe) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
