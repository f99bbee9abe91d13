/*
 * Company picker used when adding a person. It is opened with level and action extras, titles the
 * shared sort-list screen, and asks SortPresenter for the current user's company list, both on
 * first load and on every refresh.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import android.app.Activity;
import android.content.Intent;

import base.BaseView;

import com.nordero.merchant.utils.SharedUtils;

public class AddPeopleCompanySortActivity extends SortRecyclerActivity<BaseView, SortPresenter> {
    //用于startActivity
    public static void newStartActivity(Activity activity, int level, String action) {
        Intent intent = new Intent(activity, AddPeopleCompanySortActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("action", action);
        activity.startActivity(intent);
    }

    @Override
    public SortPresenter createPresenter() {
        return new SortPresenter();
    }

    @Override
    public void init() {
        super.init();
        initTitle("所属公司");
        setKeyboardListener();
        initCallbackView(mLlBase);
        //获取公司列表
        getPresenter().getAddPeopleCompayList(SharedUtils.getUserId());
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Refresh repeats the same request, keyed only by the stored user id, so it needs no state
        // kept from init.
        getPresenter().getAddPeopleCompayList(SharedUtils.getUserId());
    }

    @Override
    public BaseView createView() {
        return this;
    }
}
