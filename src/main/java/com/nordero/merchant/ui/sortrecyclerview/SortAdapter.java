/*
 * Binds a list of SortModel names for an index list and highlights at most one row in blue, with
 * the rest drawn in black. It also maps between a row and its index letter: the section for a row
 * is the character code of its letter, and the lookup back scans for the first row with that
 * letter.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import android.widget.TextView;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;

public class SortAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> {
    /**
     * -1 means no row is highlighted.
     */
    private int mSelectorPosition = -1;
    private int mBlackColor = -1;
    private int mBlueColor = -1;


    public SortAdapter() {
        super(R.layout.item_recy_siort_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {
        int position = helper.getAdapterPosition();
        int section = getSectionForPosition(position);
        TextView name = helper.getView(R.id.name);
        name.setText(mData.get(position).getName());
        // The two colours are looked up once, on the first bind, and reused after that.
        if (mBlackColor == -1) {
            mBlackColor = mContext.getResources().getColor(R.color.col_000000);
            mBlueColor = mContext.getResources().getColor(R.color.main_blue);
        }
        if (mSelectorPosition == helper.getAdapterPosition()) {
            name.setTextColor(mBlueColor);
        } else {
            name.setTextColor(mBlackColor);
        }
    }

    /**
     * Returns the character code of the row's first letter, e.g. "B" gives 66 and "#" gives 35.
     */
    public int getSectionForPosition(int position) {
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * 根据ASCII值的不同，返回首字母第一次出现位置
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top. Letters are upper-cased before comparing, so section must be
        // an uppercase code. Returns -1 when no row has that letter.
        for (int i = 0; i < getItemCount(); i++) {
            SortModel sortModel = mData.get(i);
            if (sortModel.getLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebinds every row so the old highlight is cleared and the new one drawn.
     */
    public void setSelectorPosition(int position) {
        mSelectorPosition = position;
        notifyDataSetChanged();
    }
}
