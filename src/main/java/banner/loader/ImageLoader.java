package banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one of the banner's images (whatever object was handed to Banner.setImages) into a page.
 */
public interface ImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
