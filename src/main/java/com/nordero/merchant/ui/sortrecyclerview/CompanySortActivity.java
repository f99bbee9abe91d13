/*
 * Company picker on the shared sort-list screen that lists either the user's car-related companies
 * or a company list filtered by ids. The start overloads pass a level, an entity list, a position,
 * and either a source code or an extra id. init builds a comma-joined id string and picks the
 * request, and refresh repeats that choice using the stored values.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import android.app.Activity;
import android.content.Intent;

import base.BaseView;

import com.nordero.merchant.ui.login.RegistImageEntity;
import com.nordero.merchant.utils.SharedUtils;

import java.io.Serializable;
import java.util.List;

import utils.StringUtils;

public class CompanySortActivity extends SortRecyclerActivity<BaseView, SortPresenter> {
    private String mId = "";
    /**
     * Source code taken from the "type" extra: 2 selects the user's car-company list and any other
     * value selects the id-filtered list. The String-id overload never sets it, so it stays 1.
     */
    private int mFrom = 1;

    //用于startActivity
    public static void newStartActivity(Activity activity, int level, List<RegistImageEntity> entitys, int position) {
        newStartActivity(activity, level, entitys, position, 1);
    }

    //用于startActivity
    public static void newStartActivity(Activity activity, int level, List<RegistImageEntity> entitys, int position, int from) {
        Intent intent = new Intent(activity, CompanySortActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("entitys", (Serializable) entitys);
        intent.putExtra("position", position);
        intent.putExtra("type", from);
        activity.startActivity(intent);
    }

    //用于startActivity
    public static void newStartActivity(Activity activity, int level, List<RegistImageEntity> entitys, int position, String id) {
        Intent intent = new Intent(activity, CompanySortActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("entitys", (Serializable) entitys);
        intent.putExtra("position", position);
        intent.putExtra("id", id);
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
        initCallbackView(mLlBase);
        setKeyboardListener();
        String id = getIntent().getStringExtra("id");
        mFrom = getIntent().getIntExtra("type", 1);
        // Joins the inherited entity ids with commas and no trailing comma, e.g. ids "a" and "b"
        // give "a,b". Because init appends to mId, it must run once per instance, and mEntitys
        // must not be null.
        for (int i = 0; i < mEntitys.size(); i++) {
            if (i != mEntitys.size() - 1) {
                mId += mEntitys.get(i).getId() + ",";
            } else {
                mId += mEntitys.get(i).getId();
            }
        }
        // An extra id is appended after a comma, or used alone when the list was empty: with "c",
        // "a,b" becomes "a,b,c" and "" becomes "c".
        if (!StringUtils.isEmpty(id)) {
            if (StringUtils.isEmpty(mId)) {
                mId = id;
            } else {
                mId +=  "," +id;
            }
        }
        if (mFrom == 2) {
            getPresenter().getUserCarCompanyList(SharedUtils.getUserId());
        } else {
            getPresenter().getCompanyList(mId);
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        if (mFrom == 2) {
            getPresenter().getUserCarCompanyList(SharedUtils.getUserId());
        } else {
            getPresenter().getCompanyList(mId);
        }
    }

    @Override
    public BaseView createView() {
        return this;
    }
}
