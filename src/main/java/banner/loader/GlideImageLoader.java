/*
 * Banner image loader that loads each entry's pic URL into its page with Glide.
 */
package banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import banner.BannerEntity;

/**
 * Loads a {@link BannerEntity}'s pic URL with Glide.
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be a BannerEntity; any other object fails the cast.
        Glide.with(context).load(((BannerEntity) path).pic).into(imageView);
    }
}
