/*
 * Shows one image full screen, taking its url from the intent, with a delete button that reports
 * the deletion by event and then closes the screen.
 */
package com.nordero.merchant.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import base.BaseActivity;
import base.BaseEventMsg;
import base.BasePresenter;
import base.BaseView;

import butterknife.BindView;

import com.nordero.merchant.R;

import org.greenrobot.eventbus.EventBus;

import photoview.PhotoView;

import utils.GlideUtils;

/**
 * description： 预览页面<br>
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener  {
    @BindView(R.id.photoView)
    PhotoView photoView;

    @Override
    public void init() {
        initTitle("预览");
        // The right title button is shown with the delete icon and sends its clicks to onClick.
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setBackgroundResource(R.drawable.delete_image);
        mTitleRight.setOnClickListener(this);

        initData();
    }

    protected void initData() {
        // Expects the url extra that newStartActivity puts in the intent.
        String url = getIntent().getStringExtra("url");
        GlideUtils.displayImage(this, photoView, url);
    }

    public static void newStartActivity(Activity aty, String url) {
        Intent intent = new Intent(aty, PreviewActivity.class);
        intent.putExtra("url", url);
        aty.startActivity(intent);
    }

    /**
     * The screen has no presenter or view, so both factories return null.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_preview_image_layout;
    }

    @Override
    public void onClick(View v) {
        // Posts isDetele with true to any subscriber, then closes; the image itself is not removed
        // here.
        EventBus.getDefault().post(new BaseEventMsg("isDetele", true));
        finish();
    }
}
