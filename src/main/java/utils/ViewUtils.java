package utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /** Height = screen width * 7 / 10, the 10:7 ratio photos are cropped to. */
    public static void setViewHeight(View v, Activity a) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = a.getResources().getDisplayMetrics().widthPixels * 7 / 10;
        v.setLayoutParams(lp);
    }
}
