/*
 * Shows each ValueEntity as a key/value row, putting "-" in place of an empty value and appending
 * the unit directly when one is present.
 */
package com.nordero.merchant.ui.carmanage.adapter;

import android.content.Context;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.entity.ValueEntity;

import utils.StringUtils;

public class CarInfoAdapter extends BaseQuickAdapter<ValueEntity, BaseViewHolder> {

    public CarInfoAdapter(Context context) {
        super(R.layout.item_simple_value, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, ValueEntity item) {
        helper.setText(R.id.tv_key, item.key);
        // The unit is still appended to the placeholder: an empty value with unit "km" shows
        // "-km".
        String value = StringUtils.isEmpty(item.value) ? "-" : item.value;
        if (StringUtils.isEmpty(item.unit)) {
            helper.setText(R.id.tv_value, value);
        } else {
            helper.setText(R.id.tv_value, value + item.unit);
        }
    }
}
