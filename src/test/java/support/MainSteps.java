package support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import altavik.BaseQuickAdapter;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.login.LoginActivity;
import com.nordero.merchant.ui.sortrecyclerview.SortModel;

import java.time.Duration;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the main area's tests: log in through LoginActivity into MainActivity, reach a tab, answer a dialog. */
public abstract class MainSteps extends AppTestCase {

    protected static void tap(Dialog d, int id) {
        tap(d.getWindow().getDecorView(), id);
    }

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tab(MainActivity main, int button, Class<T> cls) {
        click(main, button);
        return (T) main.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    protected static int rows(View page) {
        return rows((RecyclerView) page.findViewById(R.id.recyclerView));
    }

    /** Taps the row at pos, or a child view of it when child != 0. */
    protected static void clickRow(RecyclerView list, int pos, int child) {
        View row = row(list, pos);
        (child == 0 ? row : row.findViewById(child)).performClick();
        idle();
    }

    /** Taps the picker entry with this name. */
    protected static void pick(RecyclerView list, String name) {
        BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int i = 0;
        while (!name.equals(((SortModel) a.getItem(i)).getName())) {
            i++;
        }
        clickRow(list, i, 0);
    }

    /** Answers the latest AlertView (first choice or cancel); returns its message. */
    protected static String answer(boolean confirm) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String msg = String.valueOf(shadowOf(d).getMessage());
        d.getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        return msg;
    }

    /** The last dialog of this class that was shown, or null. */
    protected static <T extends Dialog> T shown(Class<T> cls) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = cls.isInstance(d) ? cls.cast(d) : found;
        }
        return found;
    }

    protected static String alertTitle() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    protected static boolean alertShown() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void later(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
