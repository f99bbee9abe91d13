package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import retrofit.HttpSharedUtils;
import support.CarFormSteps.Album;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host: Robolectric starts the manifest's launcher activity (WelcomeActivity) with
 * MyApplication, with the selector host pointed at the running backend stand-in (-Dstub.url), then does the
 * device's part for commands read from stdin and prints the screen after each (see {@link #HELP}). Started
 * screens are opened once, each with a parcelled copy of its intent, and finished ones closed, with their results
 * handed back, as the system would. The device's gallery, camera and other apps are its part too: the gallery
 * holds the photos of "photos N", the camera gives a small JPEG for each picture, and a request to another app
 * waits for "shoot", "pick N" or "cancelapp".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.DeviceCamera.class)
public class AppLauncher {
    private static final String HELP = "commands: tap TEXT|@id, long TEXT|@id|@grid N, type @id TEXT, row @list N, "
            + "rowtap @list N @child, item @grid N, pull @refreshLayout down|up, wheel K V, back, allow, deny, photos N, "
            + "shoot, pick N, cancelapp, wait SECONDS, show, quit";
    private static final long STEP_MS = 50;
    private final Deque<Step> stack = new ArrayDeque<>();
    /** A request for a result that another app (camera, gallery) is to answer, and the screen that asked. */
    private ShadowActivity.IntentForResult otherApp;
    private Activity otherAppCaller;

    private static class Step {
        ActivityController<? extends Activity> controller;
        Activity caller;
        int requestCode = -1;
    }

    @Test
    public void run() throws Exception {
        HttpSharedUtils.setSelectorHost(System.getProperty("stub.url", "http://127.0.0.1:8686/truck-market-app/"));
        // the device's media store lists the gallery's photos
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        open(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                "com.nordero.merchant.WelcomeActivity"), null, -1);
        settle(1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] w = line.trim().split(" ", 3);
            double seconds = 1;
            try {
                seconds = command(w);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle(seconds);
            if (top().isFinishing()) {
                System.out.println("(the app has closed its last screen)");
                break;
            }
        }
    }

    /** Does one command; returns how long the screen then runs before it is printed. */
    private double command(String[] w) throws Exception {
        Activity top = top();
        switch (w[0]) {
            case "tap":
                tap(find(window(), w[1]));
                break;
            case "long":
                View pressed = find(window(), w[1]);
                longPress(w.length > 2 ? cell((AdapterView<?>) pressed, Integer.parseInt(w[2])) : pressed);
                break;
            case "type":
                ((EditText) find(window(), w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "row":
            case "rowtap":
                String[] at = w[2].split(" ");
                View row = row((RecyclerView) find(window(), w[1]), Integer.parseInt(at[0]));
                (w[0].equals("row") ? row : find(row, at[1])).performClick();
                break;
            case "item":
                AdapterView<?> grid = (AdapterView<?>) find(window(), w[1]);
                int position = Integer.parseInt(w[2]);
                grid.performItemClick(cell(grid, position), position, grid.getItemIdAtPosition(position));
                break;
            case "pull":
                RefreshLayout refresh = (RefreshLayout) find(window(), w[1]);
                if (w[2].equals("down")) {
                    refresh.autoRefresh();
                } else {
                    refresh.autoLoadMore();
                }
                break;
            case "wheel":
                List<NumberPicker> wheels = new ArrayList<>();
                wheels(window(), wheels);
                // as a turn by hand does, the wheel tells its listener
                ReflectionHelpers.callInstanceMethod(wheels.get(Integer.parseInt(w[1])), "setValueInternal",
                        ClassParameter.from(int.class, Integer.parseInt(w[2])), ClassParameter.from(boolean.class, true));
                break;
            case "back":
                // the back key: a popup closes, else the dialog or the screen takes the key
                Dialog d = ShadowDialog.getLatestDialog();
                if (popup() != null) {
                    popup().dismiss();
                } else if (d != null && d.isShowing()) {
                    d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "allow":
            case "deny":
                if (shadowOf(top).getLastRequestedPermission() == null) {
                    throw new IllegalArgumentException("the screen asked for no permission");
                }
                String[] asked = shadowOf(top).getLastRequestedPermission().requestedPermissions;
                int[] answers = new int[asked.length];
                if (w[0].equals("allow")) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                } else {
                    Arrays.fill(answers, PackageManager.PERMISSION_DENIED);
                }
                top.onRequestPermissionsResult(shadowOf(top).getLastRequestedPermission().requestCode, asked, answers);
                break;
            case "photos":
                Album.PATHS.clear();
                for (int i = 1; i <= Integer.parseInt(w[1]); i++) {
                    Album.PATHS.add(photo(i).getAbsolutePath());
                }
                break;
            case "shoot":
            case "pick":
            case "cancelapp":
                answerOtherApp(w);
                break;
            case "wait":
                return Double.parseDouble(w[1]);
            case "show":
                break;
            default:
                System.out.println("! " + HELP);
        }
        return 1;
    }

    private static void tap(View v) {
        if (v instanceof Checkable && !v.hasOnClickListeners()) {
            ((Checkable) v).toggle();
        } else if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
            // a row of a dialog's item list
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    private static View cell(AdapterView<?> grid, int i) {
        return grid.getChildAt(i - grid.getFirstVisiblePosition());
    }

    /** A long press: in a cell of a grid or list, the list's item long click, as its own touch handling does. */
    private static void longPress(View v) {
        for (View cell = v; !v.isLongClickable() && cell.getParent() instanceof View; cell = (View) cell.getParent()) {
            if (cell.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) cell.getParent();
                int position = list.getPositionForView(cell);
                if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, cell, position, list.getItemIdAtPosition(position));
                }
                return;
            }
        }
        v.performLongClick();
    }

    /** Row i of a list, scrolled to and laid out as the user would see it. */
    private static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        if (holder == null) {
            throw new IllegalArgumentException("the list shows no row " + i);
        }
        return holder.itemView;
    }

    /** The camera app writes a photo to EXTRA_OUTPUT, the gallery hands back photo N, or the user backs out. */
    private void answerOtherApp(String[] w) throws Exception {
        if (otherApp == null) {
            throw new IllegalArgumentException("no other app was asked for a result");
        }
        Intent data = null;
        int result = Activity.RESULT_CANCELED;
        if (w[0].equals("shoot")) {
            Uri out = otherApp.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream o = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
                o.write(DeviceCamera.jpeg());
            }
            result = Activity.RESULT_OK;
        } else if (w[0].equals("pick")) {
            int n = Integer.parseInt(w[1]);
            if (n < 1 || n > Album.PATHS.size()) {
                throw new IllegalArgumentException("the gallery holds " + Album.PATHS.size() + " photos");
            }
            data = new Intent().setData(Uri.fromFile(new File(Album.PATHS.get(n - 1))));
            result = Activity.RESULT_OK;
        }
        ShadowActivity.IntentForResult request = otherApp;
        otherApp = null;
        System.out.println("  (" + request.intent.getAction() + (result == Activity.RESULT_OK ? " answered)" : " cancelled)"));
        deliver(otherAppCaller, request.requestCode, result, data);
    }

    /** Runs the main looper, its clock moving with real time (replies arrive on other threads), doing the system's screen changes. */
    private void settle(double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            finishScrolls(top().getWindow().getDecorView());
            if (!openStarted() && !closeFinished()) {
                Thread.sleep(STEP_MS);
            }
        } while (System.currentTimeMillis() < end);
        print();
    }

    /**
     * Opens what the app started. Each start is recorded twice, newest first: in the starts for results and in the
     * plain starts. Both records are taken, and each start is opened once, oldest first.
     */
    private boolean openStarted() throws Exception {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult s; (s = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            started.add(0, s);
        }
        // the caller is the top screen that is not closing (a permission screen may finish as its caller starts the next)
        Activity caller = top();
        for (Step s : stack) {
            if (!s.controller.get().isFinishing()) {
                caller = s.controller.get();
                break;
            }
        }
        for (ShadowActivity.IntentForResult s : started) {
            if (s.intent.getComponent() != null) {
                open(s.intent, caller, s.requestCode);
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(s.intent.getAction())) {
                System.out.println("  (asks for " + Arrays.toString(
                        s.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + ": allow or deny)");
            } else if (s.requestCode >= 0) {
                otherApp = s;
                otherAppCaller = caller;
                System.out.println("  (asks another app: " + s.intent.getAction() + "; shoot, pick N or cancelapp)");
            } else {
                System.out.println("  (starts another app: " + s.intent.getAction() + " " + s.intent.getDataString()
                        + (s.intent.getType() == null ? "" : " " + s.intent.getType()) + ")");
            }
        }
        return !started.isEmpty();
    }

    /** Closes the screens that finished: the top one hands its result back, and the ones under it leave the stack. */
    private boolean closeFinished() throws Exception {
        boolean closed = false;
        for (Iterator<Step> it = stack.iterator(); it.hasNext() && stack.size() > 1; ) {
            Step s = it.next();
            if (!s.controller.get().isFinishing()) {
                continue;
            }
            boolean wasTop = s == stack.peek();
            it.remove();
            closed = true;
            if (wasTop) {
                ShadowActivity done = shadowOf(s.controller.get());
                s.controller.pause().stop().destroy();
                if (s.requestCode != -1) {
                    deliver(s.caller, s.requestCode, done.getResultCode(), done.getResultIntent());
                }
                stack.peek().controller.restart().resume();
            } else {
                s.controller.destroy();
            }
        }
        return closed;
    }

    private static void deliver(Activity caller, int requestCode, int resultCode, Intent data) throws Exception {
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(caller, requestCode, resultCode, data);
    }

    private void open(Intent intent, Activity caller, int requestCode) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            stack.peek().controller.pause().stop();
        }
        // as the system does, the started screen gets a parcelled copy of the intent
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        Step s = new Step();
        s.caller = caller;
        s.requestCode = requestCode;
        s.controller = Robolectric.buildActivity(Class.forName(copy.getComponent().getClassName())
                .asSubclass(Activity.class), copy).setup();
        stack.push(s);
    }

    /** Robolectric doesn't draw: pagers and drawers finish their moves as a drawn screen's frames would. */
    private static void finishScrolls(View v) {
        if (v instanceof ViewPager || v instanceof DrawerLayout) {
            for (int i = 0; i < 20; i++) {
                v.computeScroll();
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            finishScrolls(((ViewGroup) v).getChildAt(i));
        }
    }

    private Activity top() {
        return stack.peek().controller.get();
    }

    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** What commands reach: a showing popup window, else the latest showing dialog, else the top screen. */
    private View window() {
        if (popup() != null) {
            return popup().getContentView();
        }
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private static View find(View root, String key) {
        int id = key.startsWith("@") ? root.getResources().getIdentifier(key.substring(1), "id",
                root.getContext().getPackageName()) : View.NO_ID;
        View v = first(root, key.startsWith("@") ? c -> c.getId() == id
                : c -> c instanceof TextView && ((TextView) c).getText().toString().trim().equals(key));
        if (v == null) {
            throw new IllegalArgumentException("nothing on screen shows " + key);
        }
        return v;
    }

    /** Shown: visible, and not on a pager's page beside the window (below the fold counts). */
    private static boolean onScreen(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int width = v.getRootView().getWidth();
        return v.getWidth() == 0 || width == 0 || at[0] + v.getWidth() > 0 && at[0] < width;
    }

    /** The first child that a touch reaches: a clickable child covering the whole group (an overlay) hides those before it. */
    private static int reachable(View v) {
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : 0; i > 0; i--) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (c.getVisibility() == View.VISIBLE && c.isClickable() && c.getWidth() > 0 && c.getWidth() == v.getWidth()
                    && c.getHeight() == v.getHeight()) {
                return i;
            }
        }
        return 0;
    }

    /** The first view on screen, in a touch's reach, that is what the user named. */
    private static View first(View v, Predicate<View> named) {
        if (!onScreen(v)) {
            return null;
        }
        if (named.test(v)) {
            return v;
        }
        for (int i = reachable(v); v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View m = first(((ViewGroup) v).getChildAt(i), named);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker && onScreen(v)) {
            out.add((NumberPicker) v);
        }
        for (int i = 0; v instanceof ViewGroup && onScreen(v) && i < ((ViewGroup) v).getChildCount(); i++) {
            wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void print() {
        StringBuilder sb = new StringBuilder("== ").append(top().getClass().getSimpleName());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append(" + dialog");
        }
        if (popup() != null) {
            sb.append(" + popup");
        }
        dump(window(), sb);
        Toast t = ShadowToast.getLatestToast();
        if (t != null) {
            sb.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        System.out.println(sb);
    }

    private static void dump(View v, StringBuilder sb) {
        if (!onScreen(v)) {
            return;
        }
        String id = v.getId() > 0 ? "@" + v.getResources().getResourceEntryName(v.getId()) + " " : "";
        if (v instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) v;
            String[] shown = wheel.getDisplayedValues();
            sb.append("\n  [wheel ").append(wheel.getMinValue()).append("..").append(wheel.getMaxValue()).append(": ")
                    .append(wheel.getValue()).append(shown == null ? "" : " " + shown[wheel.getValue() - wheel.getMinValue()])
                    .append("]");
            return;
        }
        if (v instanceof ImageView && v.getId() > 0 && ((ImageView) v).getDrawable() != null) {
            sb.append("\n  ").append(id).append("<image>");
        }
        if (v instanceof TextView && (((TextView) v).length() > 0 || ((TextView) v).getHint() != null || v instanceof Checkable)
                || v instanceof RecyclerView || v instanceof AdapterView) {
            sb.append("\n  ").append(id);
            if (v instanceof RecyclerView) {
                RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
                sb.append("[list of ").append(a == null ? 0 : a.getItemCount()).append("]");
            } else if (v instanceof AdapterView) {
                sb.append("[items: ").append(((AdapterView<?>) v).getCount()).append("]");
            } else {
                TextView t = (TextView) v;
                sb.append(t instanceof EditText ? "[" + t.getText() + "] " + (t.length() == 0 ? t.getHint() : "") : t.getText());
                if (t instanceof Checkable) {
                    sb.append(((Checkable) t).isChecked() ? " (on)" : " (off)");
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            dump(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Photo file i of the device: a small solid-colour PNG. */
    private static File photo(int i) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM_" + i + ".png");
        Bitmap b = Bitmap.createBitmap(400, 280, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF000000 | (0x3366CC + i * 0x2A1F0B) & 0xFFFFFF);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The device's camera hardware: each picture taken is a small JPEG. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            super.takePicture(shutter, null, null);
            if (jpeg != null) {
                jpeg.onPictureTaken(jpeg(), camera);
            }
        }

        static byte[] jpeg() {
            Bitmap b = Bitmap.createBitmap(400, 280, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF996633);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return out.toByteArray();
        }
    }
}
