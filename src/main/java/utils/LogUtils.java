/*
 * Logs debug messages under one fixed tag, and only when BuildConfig.DEBUG is set at build time.
 */
package utils;

import android.util.Log;

import com.nordero.merchant.BuildConfig;

public class LogUtils {
    private static final String TAG = "merchant";

    /** Debug builds only. */
    public static void d(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
