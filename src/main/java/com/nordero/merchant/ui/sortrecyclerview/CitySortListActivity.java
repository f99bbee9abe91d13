/*
 * City picker on the shared sort-list screen: started with only a level extra, it sets the title
 * and has SortPresenter parse the city data, with no refresh override, keyboard listener or
 * callback view.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import android.app.Activity;
import android.content.Intent;

import base.BaseView;

public class CitySortListActivity extends SortRecyclerActivity<BaseView, SortPresenter> {
    @Override
    public SortPresenter createPresenter() {
        return new SortPresenter();
    }

    //用于startActivity
    public static void newStartActivity(Activity activity, int level) {
        Intent intent = new Intent(activity, CitySortListActivity.class);
        intent.putExtra("level", level);
        activity.startActivity(intent);
    }

    @Override
    public void init() {
        super.init();
        initTitle("选择城市");
        getPresenter().parseCityData();
    }

    @Override
    public BaseView createView() {
        return this;
    }
}
