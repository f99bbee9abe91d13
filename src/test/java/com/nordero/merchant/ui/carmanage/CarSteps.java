package com.nordero.merchant.ui.carmanage;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import base.BaseEventMsg;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.login.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTestCase;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps the car-list tests share: log in, open the car tab, read its pages and rows. */
public abstract class CarSteps extends AppTestCase {
    protected MainActivity main;
    protected CarManageFraggment cars;
    private int loads;

    /** Logs in on LoginActivity (a phone number by SMS code, else an account by password), opens the car tab. */
    protected void openCars(String who) {
        EventBus.getDefault().register(this);
        main = logIn(who);
        click(main, R.id.rb_my_car);
        cars = (CarManageFraggment) main.getSupportFragmentManager().findFragmentByTag(CarManageFraggment.class.getName());
        await("first pages", () -> loads >= 4);
    }

    protected CarManageChildFragment page(int tab) {
        return (CarManageChildFragment) cars.mFragmentList.get(tab);
    }

    protected RecyclerView list(int tab) {
        return page(tab).getView().findViewById(R.id.recyclerView);
    }

    protected int rows(int tab) {
        return rows(list(tab));
    }

    /** The shown row at position, laid out. */
    protected View row(int tab, int position) {
        RecyclerView l = list(tab);
        l.scrollToPosition(position);
        later(50);
        return l.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs a step that reloads a list from page 1 and waits for its answer (page 1 posts the tab counts). */
    protected void reload(Runnable step) {
        int before = loads;
        step.run();
        await("list reload", () -> loads > before);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCounts(BaseEventMsg msg) {
        if (CarManageFraggment.ACTION_COUNT.equals(msg.getType())) {
            loads++;
        }
    }

    protected static void later(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Taps the row of the list that shows this text. */
    protected static void clickItem(RecyclerView l, String text) {
        later(50);
        for (int i = 0; i < l.getAdapter().getItemCount(); i++) {
            l.scrollToPosition(i);
            later(50);
            View v = l.findViewHolderForAdapterPosition(i).itemView;
            if (viewWithText(v, text) != null) {
                v.performClick();
                idle();
                return;
            }
        }
        fail("no row shows " + text);
    }

    /** The content of the drop-down shown last. */
    protected static View popup() {
        later(200);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Sets the wheels of the picker shown in host and confirms. */
    protected static void pick(View host, int... values) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(host, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        ViewGroup h = (ViewGroup) host;
        clickText(h.getChildAt(h.getChildCount() - 1), "确定"); // the picker lies over the popup's own buttons
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Drags both thumbs of a range bar with n labels onto the ticks low and high. */
    protected static void drag(View bar, int n, int low, int high) {
        int w = bar.getWidth(), y = bar.getHeight() / 4, start = 80, end = w - 80, tick = (end - start) / (n - 1);
        touch(bar, MotionEvent.ACTION_DOWN, start, y);
        touch(bar, MotionEvent.ACTION_MOVE, start + low * tick, y);
        touch(bar, MotionEvent.ACTION_UP, start + low * tick, y);
        touch(bar, MotionEvent.ACTION_DOWN, end, y);
        touch(bar, MotionEvent.ACTION_MOVE, start + high * tick, y);
        touch(bar, MotionEvent.ACTION_UP, start + high * tick, y);
    }

    private static void touch(View v, int action, int x, int y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /** The filter chips of a page. */
    protected static List<String> chips(View page) {
        ViewGroup flow = page.findViewById(R.id.flowLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return out;
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
