/*
 * Binds each identity photo tile: the label comes from the item, and the image is the chosen photo
 * or, when none is set, the default drawable with the add icon shown.
 */
package com.nordero.merchant.ui.login;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;

import java.util.List;

import utils.GlideUtils;
import utils.StringUtils;

public class RegistImageAdapter extends BaseQuickAdapter<RegistImageEntity, BaseViewHolder> {

    public RegistImageAdapter(@Nullable List<RegistImageEntity> data) {
        super(R.layout.item_regist_photo_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegistImageEntity item) {
        ImageView mImage = (ImageView) helper.getView(R.id.im_photo);
        ImageView mAdd = (ImageView) helper.getView(R.id.im_add);
        TextView mName = (TextView) helper.getView(R.id.tv_name);
        mName.setText(item.getName());
        // An empty path means there is no photo yet, which is also the state the activity sets
        // after a delete.
        if (StringUtils.isEmpty(item.getImagePath())) {
            mAdd.setVisibility(View.VISIBLE);
            GlideUtils.displayImage(mContext, mImage, item.getDefimage());
        } else {
            mAdd.setVisibility(View.GONE);
            GlideUtils.displayImage(mContext, mImage, item.getImagePath());
        }
    }
}
