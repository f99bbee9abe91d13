/*
 * Brand and series picker on the shared sort-list screen, started with level and action and
 * optionally a model id. Without a model id the presenter loads cached brands; with one it
 * requests the brand list for that model. Refresh repeats whichever request init chose, using the
 * same stored model id.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import android.app.Activity;
import android.content.Intent;

import base.BaseView;

import utils.StringUtils;

public class BrandSortActivity extends SortRecyclerActivity<BaseView, SortPresenter> {
    private String mModelId;

    //用于startActivity
    public static void newStartActivity(Activity activity, int level, String action) {
        Intent intent = new Intent(activity, BrandSortActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("action", action);
        activity.startActivity(intent);
    }

    //用于startActivity
    public static void newStartActivity(Activity activity, int level, String action, String modelId) {
        Intent intent = new Intent(activity, BrandSortActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("action", action);
        intent.putExtra("modelId", modelId);
        activity.startActivity(intent);
    }

    @Override
    public SortPresenter createPresenter() {
        return new SortPresenter();
    }

    @Override
    public void init() {
        super.init();
        initTitle("品牌车系");
        setKeyboardListener();
        mModelId = getIntent().getStringExtra("modelId");
        if (StringUtils.isEmpty(mModelId)) {
            getPresenter().getCacheBrand();
        } else {
            // The callback view is prepared only on the model-id path, not for cached brands.
            initCallbackView(mLlBase);
            getPresenter().getCarBrandList(mModelId);
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        if (StringUtils.isEmpty(mModelId)) {
            getPresenter().getCacheBrand();
        } else {
            getPresenter().getCarBrandList(mModelId);
        }
    }

    @Override
    public BaseView createView() {
        return this;
    }
}
