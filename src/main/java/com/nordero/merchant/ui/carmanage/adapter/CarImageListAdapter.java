/*
 * Binds each BannerEntity to an item_car_image row: it adjusts the image height through ViewUtils
 * using the activity kept from construction, then loads the entity's pic with def_list_icon as the
 * default.
 */
package com.nordero.merchant.ui.carmanage.adapter;

import android.app.Activity;
import android.widget.ImageView;

import banner.BannerEntity;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;

import utils.ImageLoaderUtils;
import utils.ViewUtils;

public class CarImageListAdapter extends BaseQuickAdapter<BannerEntity, BaseViewHolder> {
    private Activity mActivity;

    public CarImageListAdapter(Activity context) {
        // Passes null as the initial list, so rows appear only once data is supplied later.
        super(R.layout.item_car_image, null);
        this.mActivity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerEntity item) {
        ImageView iv = helper.getView(R.id.iv);
        ViewUtils.setViewHeight(iv, mActivity);
        ImageLoaderUtils.displayImage(item.pic, iv, R.drawable.def_list_icon);
    }
}
