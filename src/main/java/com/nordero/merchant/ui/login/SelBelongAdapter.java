/*
 * Lists owners together with their phone numbers, partly hidden.
 */
package com.nordero.merchant.ui.login;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.entity.BelongList;

public class SelBelongAdapter extends BaseQuickAdapter<BelongList.DataBean, BaseViewHolder> {
    public SelBelongAdapter() {
        super(R.layout.belongto_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BelongList.DataBean item) {
        helper.setText(R.id.tv_belong_name, item.getVOwner());
        // For an 11-digit number, keeps the first three and last four digits and shows **** in
        // place of the characters at indices 3 to 6.
        helper.setText(R.id.tv_belong_phone, item.getVTel().substring(0, 3) + "****" +
                item.getVTel().substring(7, item.getVTel().length()));
    }
}
