/*
 * Reads build version values and wraps common platform services: hiding the soft keyboard,
 * converting dp to pixels, checking connectivity, and launching another app or a phone call.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nordero.merchant.BuildConfig;

public class SystemUtils {

    public static int getVersion() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /** Hides the soft keyboard of the activity's window. */
    public static void softKeyClose(Activity activity) {
        closeSoftMode(activity.getWindow().getDecorView());
    }

    /**
     * Any view in the window serves, because hiding goes through the view's window token;
     * softKeyClose passes the activity's decor view.
     */
    public static void closeSoftMode(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and the absence of an active network both yield false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Starts the installed app pkg, or toasts that it is not installed. */
    public static void openAppByPackageName(Context context, String pkg) {
        // Returns null when the package is not installed or has no launcher activity, which the
        // toast below covers.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            ToastUtil.showShortToast("您还没有安装该应用");
            return;
        }
        context.startActivity(intent);
    }

    /** Places the call (CALL_PHONE already granted). */
    public static void phoneNumberDef(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }
}
