/*
 * Binds the child SortModel names, drawing the selected row in blue and the other rows in gray.
 * Only the item's own name is read, and the selection is a single adapter position.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import android.widget.TextView;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;

public class SortChildAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> {
    /**
     * -1 means nothing is selected.
     */
    private int mSelectorPosition = -1;
    private int mGrayColor = -1;
    private int mBlueColor = -1;

    public SortChildAdapter() {
        super(R.layout.item_recy_child_siort_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());
        // Both colours are resolved together on the first bind; the blue value alone serves as the
        // "not yet loaded" marker.
        if (mBlueColor == -1) {
            mGrayColor = mContext.getResources().getColor(R.color.col_999);
            mBlueColor = mContext.getResources().getColor(R.color.main_blue);
        }
        if (mSelectorPosition == helper.getAdapterPosition()) {
            name.setTextColor(mBlueColor);
        } else {
            name.setTextColor(mGrayColor);
        }

    }

    /**
     * notifyDataSetChanged rebinds all rows so only the new position shows blue.
     */
    public void setSelectorPosition(int position) {
        mSelectorPosition = position;
        notifyDataSetChanged();
    }
}
