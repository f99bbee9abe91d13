/*
 * Renders the receipt table's cells as plain text, one string per cell, and gives the first four
 * positions a different background from the rest.
 */
package com.nordero.merchant.ui.paymanage;

import android.support.annotation.Nullable;
import android.widget.TextView;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;

import java.util.List;

public class PayVoucherAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PayVoucherAdapter(@Nullable List<String> data) {
        super(R.layout.item_payvoucher_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = (TextView) helper.getView(R.id.textView);
        textView.setText(item);
        // Positions 0 to 3 hold the four column titles that PayVoucherFragment adds first, so they
        // get the f3f3f3 background; each later cell gets col_fff.
        if (helper.getAdapterPosition() > 3) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.col_fff));
        } else {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.col_f3f3f3));
        }
    }
}
