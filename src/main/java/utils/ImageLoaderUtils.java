package utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads into an ImageView, with the view's context.
 */
public class ImageLoaderUtils {

    public static void displayImage(String url, ImageView iv) {
        Glide.with(iv.getContext()).load(url).into(iv);
    }

    /** placeholderRes shows while loading and when the URL is empty or fails. */
    public static void displayImage(String url, ImageView iv, int placeholderRes) {
        Glide.with(iv.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes))
                .into(iv);
    }
}
