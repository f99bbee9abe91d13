package utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One shared modal progress dialog.
 */
public class LoadingDialogUtil {
    private static Dialog sDialog;

    /** Shows the dialog on activity, replacing an earlier one. */
    public static void showLoading(Activity activity) {
        closeDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        sDialog = new Dialog(activity);
        sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sDialog.setContentView(new ProgressBar(activity));
        sDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    /** Dismisses it; safe to repeat and after its activity has gone. */
    public static void closeDialog() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sDialog = null;
        }
    }
}
