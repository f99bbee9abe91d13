package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.HttpSharedUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host: Robolectric starts the manifest's launcher activity (WelcomeActivity) with
 * MyApplication, with the selector host pointed at the running backend stand-in (-Dstub.url), then does the
 * device's part for commands read from stdin and prints the screen after each: tap TEXT|@id, type @id TEXT,
 * back, allow|deny (a permission request), wait SECONDS, show, quit. Started screens are opened and finished
 * ones closed, with their results handed back, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
  private final Deque<Step> stack = new ArrayDeque<>();

  private static class Step {
    ActivityController<? extends Activity> controller;
    int requestCode = -1;
  }

  @Test
  public void run() throws Exception {
    HttpSharedUtils.setSelectorHost(System.getProperty("stub.url", "http://127.0.0.1:8686/truck-market-app/"));
    open(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
        "com.nordero.merchant.WelcomeActivity"), -1);
    settle(1);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
      String[] w = line.trim().split(" ", 3);
      try {
        command(w);
      } catch (RuntimeException e) {
        System.out.println("! " + e);
      }
      settle(1);
    }
  }

  private void command(String[] w) throws Exception {
    Activity top = top();
    switch (w[0]) {
      case "tap":
        View v = find(window(), w[1]);
        if (v instanceof Checkable && !v.hasOnClickListeners()) {
          ((Checkable) v).toggle();
        } else {
          v.performClick();
        }
        break;
      case "type":
        ((EditText) find(window(), w[1])).setText(w.length > 2 ? w[2] : "");
        break;
      case "back":
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
          d.onBackPressed();
        } else {
          top.onBackPressed();
        }
        break;
      case "allow":
      case "deny":
        String[] asked = shadowOf(top).getLastRequestedPermission().requestedPermissions;
        int[] answers = new int[asked.length];
        if (w[0].equals("allow")) {
          shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } else {
          java.util.Arrays.fill(answers, PackageManager.PERMISSION_DENIED);
        }
        top.onRequestPermissionsResult(shadowOf(top).getLastRequestedPermission().requestCode, asked, answers);
        break;
      case "wait":
        settle(Double.parseDouble(w[1]));
        break;
      case "show":
        break;
      default:
        System.out.println("! commands: tap TEXT|@id, type @id TEXT, back, allow, deny, wait SECONDS, show, quit");
    }
  }

  /** Runs the main looper for a while (replies arrive on other threads), doing the system's screen changes. */
  private void settle(double seconds) throws Exception {
    long end = System.currentTimeMillis() + (long) (seconds * 1000);
    do {
      shadowOf(Looper.getMainLooper()).idle();
      ShadowActivity.IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
      Intent next = forResult != null ? forResult.intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null && next.getComponent() != null) {
        open(next, forResult != null ? forResult.requestCode : -1);
      } else if (top().isFinishing() && stack.size() > 1) {
        Step done = stack.pop();
        ShadowActivity s = shadowOf(done.controller.get());
        done.controller.pause().stop().destroy();
        if (done.requestCode != -1) {
          Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
          m.setAccessible(true);
          m.invoke(top(), done.requestCode, s.getResultCode(), s.getResultIntent());
        }
        stack.peek().controller.restart().resume();
      } else {
        Thread.sleep(50);
      }
    } while (System.currentTimeMillis() < end);
    print();
  }

  private void open(Intent intent, int requestCode) throws ClassNotFoundException {
    if (!stack.isEmpty()) {
      stack.peek().controller.pause().stop();
    }
    Step s = new Step();
    s.requestCode = requestCode;
    s.controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
        .asSubclass(Activity.class), intent).setup();
    stack.push(s);
  }

  private Activity top() {
    return stack.peek().controller.get();
  }

  private View window() {
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
  }

  private View find(View root, String key) {
    View v = key.startsWith("@") ? root.findViewById(root.getResources().getIdentifier(key.substring(1), "id",
        root.getContext().getPackageName())) : match(root, key);
    if (v == null) {
      throw new IllegalArgumentException("nothing on screen shows " + key);
    }
    return v;
  }

  private static View match(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View m = match(((ViewGroup) v).getChildAt(i), text);
        if (m != null) {
          return m;
        }
      }
    }
    return null;
  }

  private void print() {
    StringBuilder sb = new StringBuilder("== ").append(top().getClass().getSimpleName());
    Dialog d = ShadowDialog.getLatestDialog();
    if (d != null && d.isShowing()) {
      sb.append(" + dialog");
    }
    dump(window(), sb);
    Toast t = ShadowToast.getLatestToast();
    if (t != null) {
      sb.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
    }
    System.out.println(sb);
  }

  private static void dump(View v, StringBuilder sb) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    String id = v.getId() > 0 ? "@" + v.getResources().getResourceEntryName(v.getId()) + " " : "";
    if (v instanceof TextView && (((TextView) v).length() > 0 || ((TextView) v).getHint() != null)
        || v instanceof RecyclerView) {
      sb.append("\n  ").append(id);
      if (v instanceof RecyclerView) {
        RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
        sb.append("[list of ").append(a == null ? 0 : a.getItemCount()).append("]");
      } else {
        TextView t = (TextView) v;
        sb.append(t instanceof EditText ? "[" + t.getText() + "] " + (t.length() == 0 ? t.getHint() : "") : t.getText());
        if (t instanceof Checkable) {
          sb.append(((Checkable) t).isChecked() ? " (on)" : " (off)");
        }
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        dump(((ViewGroup) v).getChildAt(i), sb);
      }
    }
  }
}
