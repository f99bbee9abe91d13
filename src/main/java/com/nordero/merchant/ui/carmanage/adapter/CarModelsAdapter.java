/*
 * Lists CarModelEntity model names, coloring the checked entry col_ff5b5b and the rest col_262626.
 */
package com.nordero.merchant.ui.carmanage.adapter;

import android.support.v4.content.ContextCompat;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.entity.CarModelEntity;

import java.util.List;

public class CarModelsAdapter extends BaseQuickAdapter<CarModelEntity, BaseViewHolder> {
    public CarModelsAdapter(List<CarModelEntity> data) {
        super(R.layout.item_car_models, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CarModelEntity item) {
        helper.setText(R.id.tv_car_brand,item.getModelName());
        // Both branches set a color, so a recycled row never keeps the highlight from a previously
        // checked item.
        if (item.isChecked()){
            helper.setTextColor(R.id.tv_car_brand, ContextCompat.getColor(mContext,R.color.col_ff5b5b));
        }else {
            helper.setTextColor(R.id.tv_car_brand,ContextCompat.getColor(mContext,R.color.col_262626));
        }
    }
}
