/*
 * Single-choice list of strings: position holds the selected index, or -1 for none, and convert
 * paints that row with the selected background. setPosition refreshes the old and new rows, and
 * getSelectData returns the selected string or null.
 */
package com.nordero.merchant.ui.carmanage.adapter;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;

import java.util.List;

public class ScreenAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int position = -1;
    /**
     * Last selection seen by convert; setPosition uses it to repaint the row that loses the
     * highlight.
     */
    private int odlPosition = -1;

    public ScreenAdapter(List<String> data) {
        super(R.layout.item_screen_view, data);
    }

    //设置点击某条数据后的postion，并更新
    public void setPosition(int position) {
        this.position = position;
        if (odlPosition != position) {
            notifyItemChanged(odlPosition);
        }
        notifyItemChanged(position);
    }

    public String getSelectData() {
        if (position != -1) {
            return getData().get(position);
        }
        return null;
    }

    public void setSelectItem(String item) {
        // indexOf gives -1 when the item is absent, so an unknown string clears the selection.
        // This only sets the index and does not notify.
        position = (item == null || mData == null || mData.isEmpty()) ? -1 : mData.indexOf(item);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.content, item);
        if (this.position == position) {
            helper.setBackgroundRes(R.id.content, R.drawable.screen_item_select_back);
        } else {
            helper.setBackgroundRes(R.id.content, R.drawable.screen_item_back);
        }
        odlPosition = this.position;
    }
}
