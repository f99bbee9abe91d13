package support;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.paymanage.PayManageFraggment;

import java.time.Duration;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the fee tests: log in as a company account and open the fee tab with both pages loaded. */
public abstract class FeesSteps extends AppTestCase {
    protected MainActivity main;

    protected void openFeeTab() {
        main = logIn("anda");
        click(main, R.id.rb_my_pay);
        await("both fee pages", () -> rows("0") > 0 && rows("1") > 0);
    }

    private Fragment fees() {
        return main.getSupportFragmentManager().findFragmentByTag(PayManageFraggment.class.getName());
    }

    protected View feeTab() {
        return fees().getView();
    }

    /** The page of status "0" (unpaid) or "1" (paid). */
    protected View page(String status) {
        for (Fragment f : fees().getChildFragmentManager().getFragments()) {
            if (status.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + status);
    }

    protected RecyclerView list(String status) {
        return page(status).findViewById(R.id.recyclerView);
    }

    protected int rows(String status) {
        return rows(list(status));
    }

    /** Row i of a page, laid out so that its views can be tapped. */
    protected View row(String status, int i) {
        return row(list(status), i);
    }

    /** Lets the refresh layout's animations end (they run on the main looper's clock). */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    protected void tap(View v) {
        v.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
