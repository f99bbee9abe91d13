package utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    /** model: a URL, a file path or a drawable resource id. */
    public static void displayImage(Context context, ImageView iv, Object model) {
        Glide.with(context).load(model).into(iv);
    }
}
