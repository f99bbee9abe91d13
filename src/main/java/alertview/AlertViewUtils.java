package alertview;

import android.content.Context;

/**
 * The app's common dialogs on top of {@link AlertView}.
 */
public class AlertViewUtils {

    /** Two buttons: "取消" (-1) and "确定" (0). */
    public static void showAlertDouble(Context context, String title, String msg, OnItemClickListener listener) {
        new AlertView(title, msg, "取消", null, new String[]{"确定"}, context, AlertView.Style.Alert, listener).show();
    }

    public static void showAlertDouble(Context context, String msg, OnItemClickListener listener) {
        showAlertDouble(context, "提示", msg, listener);
    }

    /** Bottom sheet: 0 "拍照" (camera), 1 "相册" (album), and "取消" (-1). */
    public static void showAlertBottom(Context context, OnItemClickListener listener) {
        new AlertView(null, null, "取消", null, new String[]{"拍照", "相册"}, context, AlertView.Style.ActionSheet, listener).show();
    }
}
