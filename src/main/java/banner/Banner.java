/*
 * FrameLayout that stacks a ViewPager of image pages under a corner "n/N" text indicator. Setters
 * only store the loader, images and listeners. start() snapshots the image list into a fresh pager
 * adapter, so setImages changes nothing on screen until start() runs again. An internal page
 * listener and updateBannerStyle both refresh the indicator, which is hidden when the style is 0
 * or there are no pages. Page clicks pass the page's image index to the OnBannerListener.
 */
package banner;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import banner.listener.OnBannerListener;
import banner.loader.ImageLoader;

/**
 * Image pager: one page per image given to {@link #setImages}, drawn by the image loader. Page
 * positions are the images' indexes 0..N-1. Style 0 hides the "n/N" indicator.
 */
public class Banner extends FrameLayout {
    private static final int NOT_INDICATOR = 0;

    private final ViewPager mPager;
    private final TextView mIndicator;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mBannerListener;
    private ViewPager.OnPageChangeListener mPageListener;
    /**
     * Any value other than NOT_INDICATOR shows the indicator; the default 1 shows it.
     */
    private int mStyle = 1;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setBackgroundColor(0x66000000);
        // Padding and margins here are raw pixels, not dp.
        mIndicator.setPadding(12, 4, 12, 4);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(0, 0, 16, 16);
        addView(mIndicator, lp);
        // Keeps the counter in step with swipes and with programmatic page changes.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public Banner updateBannerStyle(int bannerStyle) {
        mStyle = bannerStyle;
        updateIndicator();
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mBannerListener = listener;
        return this;
    }

    /**
     * Replaces only the caller's listener; the indicator listener added in the constructor stays
     * attached.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mPageListener != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPageListener = listener;
        if (listener != null) {
            mPager.addOnPageChangeListener(listener);
        }
    }

    /** (Re)builds the pages from the current images, showing the first one. */
    public Banner start() {
        // The copy keeps later setImages calls from changing the list under the pager; a new
        // adapter starts on the first page.
        mPager.setAdapter(new BannerPagerAdapter(new ArrayList<>(mImages)));
        updateIndicator();
        return this;
    }

    public void releaseBanner() {
        // This also removes the constructor's indicator listener, so the counter no longer follows
        // page changes afterwards.
        mPager.clearOnPageChangeListeners();
        mPageListener = null;
        mBannerListener = null;
        mPager.setAdapter(null);
    }

    private void updateIndicator() {
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        mIndicator.setVisibility(mStyle == NOT_INDICATOR || count == 0 ? View.GONE : View.VISIBLE);
        // The text is set even while hidden: page 0 of 3 reads "1/3", and with no adapter it reads
        // "1/0".
        mIndicator.setText((mPager.getCurrentItem() + 1) + "/" + count);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        private final List<Object> mItems;

        BannerPagerAdapter(List<Object> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own ImageView, so the pager matches pages by identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Without a loader, the page stays blank but can still be clicked.
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mItems.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerListener != null) {
                        // position is fixed when the page is built and equals the image's index in
                        // the list given to setImages.
                        mBannerListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
