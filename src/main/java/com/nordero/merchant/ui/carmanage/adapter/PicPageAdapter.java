/*
 * Pages through a fixed list of prebuilt views: a page's view is added to the container when
 * instantiated, returned as its own key, and removed when destroyed.
 */
package com.nordero.merchant.ui.carmanage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PicPageAdapter extends PagerAdapter {
    private List<View> mViewList;

    public PicPageAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    /**
     * 当划到下一个时，销毁上一个
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because instantiateItem returns the view itself as the key, an identity comparison is
        // enough to match a page to its object.
        return view == object;
    }
}
