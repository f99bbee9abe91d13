/*
 * Binds each PayManageEntity to a row of the payment list and sets the row's controls from the
 * list type given at construction. For type "1", rows show the order-check link and a separator
 * and hide the selection box; for any other type, the selection box shows instead. Each bind
 * rebuilds the row's price lines from the entity's list and reflects its refund and selection
 * flags. Taps on the selection box and the check link are reported as child clicks to the
 * adapter's listener. setCheck sets every item's selection at once and redraws.
 */
package com.nordero.merchant.ui.paymanage;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;

import utils.ImageLoaderUtils;
import utils.StringUtils;

public class PayManageAdapter extends BaseQuickAdapter<PayManageEntity, BaseViewHolder> {


    /**
     * List type, fixed for the adapter's lifetime and compared against "1" in convert.
     */
    private String mType = "";
    /**
     * -1 marks the colour as not yet loaded; convert resolves it from resources on the first bind,
     * once mContext is available, and reuses it after that.
     */
    private int textColor = -1;
    public PayManageAdapter(String type) {
        super(R.layout.item_paymanage_layout);
        mType=type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayManageEntity item) {
        if(textColor == -1){
            textColor = mContext.getResources().getColor(R.color.col_333);
        }
        ImageView ivSelect = baseViewHolder.getView(R.id.iv_select);
        ImageView ivRefund = baseViewHolder.getView(R.id.iv_refund);
        ImageView icon = baseViewHolder.getView(R.id.iv_icon);
        TextView check=baseViewHolder.getView(R.id.tv_check_order);
        TextView titleView = baseViewHolder.getView(R.id.tv_title1);
        View view_line = baseViewHolder.getView(R.id.view_line);

        //只有完成缴费的才有这个按钮
        baseViewHolder.addOnClickListener(R.id.tv_check_order);

        titleView.setText(item.getTitle());
        //0待缴费1缴费完成
        if ("1".equals(mType)) {
            check.setVisibility(View.VISIBLE);
            ivSelect.setVisibility(View.GONE);
            view_line.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
            ivSelect.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.GONE);
        }

        //1退款0未退款
        if ("1".equals(item.getIsRefund())) {
            ivRefund.setVisibility(View.VISIBLE);
        } else {
            ivRefund.setVisibility(View.GONE);
        }

        LinearLayout ll_baseview = baseViewHolder.getView(R.id.ll_baseview);
        // Rows are recycled, so the old price lines must be removed or each rebind would append
        // another set.
        ll_baseview.removeAllViews();

        ImageLoaderUtils.displayImage(item.getIcon(), icon);

        // One TextView per price entry, so an entity with two prices gets two lines.
        for (int i = 0; i < item.getmLists().size(); i++) {
            PayManageEntity.PayManagePrice price = item.getmLists().get(i);
            TextView textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTextColor(textColor);
            ll_baseview.addView(textView);
            textView.setText(price.getPriceName()+price.getPrice());
            StringUtils.setCustomText(price.getPriceName(),price.getPrice(),textView,14,false);

        }


        baseViewHolder.addOnClickListener(R.id.iv_select);
        if (item.isSelect()) {
            ivSelect.setImageResource(R.drawable.check_checked_image);
        } else {
            ivSelect.setImageResource(R.drawable.check_unchecked_image);
        }

    }

    /**
     * Gives every loaded item the same selection state and redraws all rows; selection totals are
     * not recomputed here.
     */
    public void setCheck(boolean select) {

        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelect(select);
        }
        notifyDataSetChanged();
    }
}
