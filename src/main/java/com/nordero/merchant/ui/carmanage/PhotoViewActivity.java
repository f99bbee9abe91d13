/*
 * Builds one ImageView page for each entry before showing anything, starts each image loading from
 * its URL with a default drawable, and puts the pages in a ViewPager. Each page change, and the
 * first page, goes through showPage, which sets the title and counter. A missing or empty list
 * closes the screen at once.
 */
package com.nordero.merchant.ui.carmanage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import banner.BannerEntity;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.adapter.PicPageAdapter;

import java.util.ArrayList;
import java.util.List;

import utils.ImageLoaderUtils;

/**
 * Full-screen photo viewer. Extras: "images" (ArrayList of BannerEntity: pic = URL, title = the
 * photo's location name) and "position" (the page shown first). Shows the title and "n/N".
 */
public class PhotoViewActivity extends AppCompatActivity {
    /**
     * Never null or empty once onCreate gets past the check.
     */
    private ArrayList<BannerEntity> mImages;
    private TextView mTvTitle;
    private TextView mTvCount;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        mImages = (ArrayList<BannerEntity>) getIntent().getSerializableExtra("images");
        if (mImages == null || mImages.isEmpty()) {
            finish();
            return;
        }
        mTvTitle = findViewById(R.id.tv_photo_title);
        mTvCount = findViewById(R.id.tv_photo_count);
        findViewById(R.id.iv_photo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All pages are created up front, so the number of views grows with the list.
        List<View> pages = new ArrayList<>();
        for (BannerEntity image : mImages) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoaderUtils.displayImage(image.pic, iv, R.drawable.def_list_icon);
            pages.add(iv);
        }
        ViewPager pager = findViewById(R.id.vp_photo);
        pager.setAdapter(new PicPageAdapter(pages));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // ViewPager clamps an out-of-range start position, and showPage then reads the actual
        // current item, so the labels match the page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        // The labels for the starting page are set here directly instead of relying on a
        // page-change call.
        showPage(pager.getCurrentItem());
    }

    private void showPage(int position) {
        mTvTitle.setText(mImages.get(position).title);
        // Position is 0-based; the first of three pages shows "1/3".
        mTvCount.setText((position + 1) + "/" + mImages.size());
    }
}
