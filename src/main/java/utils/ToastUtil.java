/*
 * Shows short, long or centered toasts through the context held in MyApplication.mContext, so
 * callers need no Context of their own.
 */
package utils;

import android.view.Gravity;
import android.widget.Toast;

import base.MyApplication;

public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int resId) {
        Toast.makeText(MyApplication.mContext, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_LONG).show();
    }

    public static void showCenter(String msg) {
        Toast toast = Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets puts the toast in the middle of the screen instead of
        // its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
