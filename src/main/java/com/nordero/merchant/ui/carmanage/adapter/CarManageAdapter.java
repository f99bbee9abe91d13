/*
 * Fills one car row of a management list whose tab is chosen by the CarManageTypeEnum given at
 * construction. Each bind loads the photo, title, info line and price. It then shows the company
 * and merchant names according to the stored user type. The tab then decides the status image,
 * bottom action bar, time label and parking-space bind label. Three tabs share the same bind-label
 * rule, and the sold tab adds a cancel check. Taps on commit, edit and the bind label are
 * registered as child clicks for the hosting screen.
 */
package com.nordero.merchant.ui.carmanage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.CarManageTypeEnum;
import com.nordero.merchant.ui.carmanage.entity.CarListEntity;
import com.nordero.merchant.utils.SharedUtils;

import utils.ImageLoaderUtils;
import utils.StringUtils;

public class CarManageAdapter extends BaseQuickAdapter<CarListEntity, BaseViewHolder> {
    /**
     * Fixed per adapter, so every row is formatted by the same switch branch.
     */
    private CarManageTypeEnum mType;

    public CarManageAdapter(CarManageTypeEnum type) {
        super(R.layout.item_carmanage_layout);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListEntity item) {
        ImageView imageView = helper.getView(R.id.car_icon);
        View view_line = helper.getView(R.id.view_line);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvInfo = helper.getView(R.id.tv_info);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvCompany = helper.getView(R.id.tv_company);
        TextView mechantName = helper.getView(R.id.tv_merchant_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView status_iv = helper.getView(R.id.iv_status);
        TextView tvEdit = helper.getView(R.id.tv_edit);
        TextView tvRelease = helper.getView(R.id.tv_commit);
        TextView tvBindType = helper.getView(R.id.tv_bindtype);
        LinearLayout layoutBottom = helper.getView(R.id.ll_bottom);

        // Uses the left-front photo, with def_list_icon as the default image.
        ImageLoaderUtils.displayImage(item.getVLeftFrontDegrees(), imageView, R.drawable.def_list_icon);
        // Brand and series are joined with no space; model and horsepower follow, each after a
        // single space.
        tvTitle.setText(item.getVBrandInfo() + item.getVSeriesInfo() + " " + item.getVModelsInfo() + " " + StringUtils.trim(item.getVHorsePower(), "匹", ""));
        tvInfo.setText(item.getVRegDate() + " " + StringUtils.trim(item.getVDrivWayInf()) + " " + StringUtils.trim(item.getVCity(), ""));
        // Appends 万 to the raw price value without any formatting.
        StringUtils.setCustomText("车辆价格：", item.getNPrice() + "万", tvPrice, 13, false);
        // User type "1" shows only the company, "2" only the merchant registrant, and "3" both;
        // the company line is hidden whenever its name is empty. Any other type leaves both views
        // as they were.
        String userType = SharedUtils.getUserType();
        if ("1".equals(userType)) {
            mechantName.setVisibility(View.GONE);
            if (StringUtils.isEmpty(item.getVCompanyName())) {
                tvCompany.setVisibility(View.GONE);
            } else {
                tvCompany.setText("所属公司：" + item.getVCompanyName());
                tvCompany.setVisibility(View.VISIBLE);
            }
        } else if ("2".equals(userType)) {
            tvCompany.setVisibility(View.GONE);
            mechantName.setVisibility(View.VISIBLE);
            mechantName.setText("商户：" + item.getVRegistor());
        } else if ("3".equals(userType)) {
            if (StringUtils.isEmpty(item.getVCompanyName())) {
                tvCompany.setVisibility(View.GONE);
            } else {
                tvCompany.setText("所属公司：" + item.getVCompanyName());
                tvCompany.setVisibility(View.VISIBLE);
            }
            mechantName.setVisibility(View.VISIBLE);
            mechantName.setText("商户：" + item.getVRegistor());
        }
        // Hidden up front so that branches which never set it, including the default branch, carry
        // no label over from a recycled row.
        tvBindType.setVisibility(View.GONE);
        switch (mType) {
            case TYPE_CHECKING:
                // Rows still awaiting review get the committed badge and no actions. Rows whose
                // status differs show the bottom action bar only when they belong to the current
                // merchant.
                if (CarManageTypeEnum.TYPE_CHECKING.getValue().equals(item.getNStatus())) {
                    status_iv.setImageResource(R.drawable.manage_commited);
                    status_iv.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.GONE);
                    // Bind rule: nPlid 2 with nSpownerId 0 shows the bindbg label, but only for
                    // the current merchant's own car. nPlid 2 with nSpownerId above 0 shows the
                    // bindbged label for any merchant, and anything else hides it. Example: nPlid
                    // 2, nSpownerId 0 and another merchant's id gives no label.
                    if (item.getnPlid() == 2 && item.getnSpownerId() == 0 && item.getnMerchantId().equals(SharedUtils.getMerchantId()) ) {
                        tvBindType.setVisibility(View.VISIBLE);
                        tvBindType.setText("绑定西区车位");
                        tvBindType.setBackgroundResource(R.drawable.bindbg);
                    } else if (item.getnPlid() == 2 && item.getnSpownerId() > 0) {
                        tvBindType.setVisibility(View.VISIBLE);
                        tvBindType.setText("已绑定车位");
                        tvBindType.setBackgroundResource(R.drawable.bindbged);
                    } else {
                        tvBindType.setVisibility(View.GONE);
                    }
                } else {
                    // Both branches hide the status badge and divider line; only the owner sees
                    // the actions.
                    if (item.getnMerchantId().equals(SharedUtils.getMerchantId())) {
                        status_iv.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                        layoutBottom.setVisibility(View.VISIBLE);
                    } else {
                        status_iv.setVisibility(View.GONE);
                        layoutBottom.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                    }
                }
                // The time label depends on the tab: registration time here, and enter, out or
                // sold time in the others.
                tvTime.setText("申请时间：" + item.getVRegTime());
                break;
            // Entered cars show no badge or actions, only the enter time and the bind rule above.
            case TYPE_APPROACH:
                status_iv.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                tvTime.setText("进场时间：" + item.getVEnterTime());

                if (item.getnPlid() == 2 && item.getnSpownerId() == 0 && item.getnMerchantId().equals(SharedUtils.getMerchantId()) ) {
                    tvBindType.setVisibility(View.VISIBLE);
                    tvBindType.setText("绑定西区车位");
                    tvBindType.setBackgroundResource(R.drawable.bindbg);
                } else if (item.getnPlid() == 2 && item.getnSpownerId() > 0) {
                    tvBindType.setVisibility(View.VISIBLE);
                    tvBindType.setText("已绑定车位");
                    tvBindType.setBackgroundResource(R.drawable.bindbged);
                } else {
                    tvBindType.setVisibility(View.GONE);
                }
                break;
            // Same layout as the approach tab, with the out time instead.
            case TYPE_APPEARANCE:
                status_iv.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                tvTime.setText("出场时间：" + item.getVOutTime());

                if (item.getnPlid() == 2 && item.getnSpownerId() == 0 && item.getnMerchantId().equals(SharedUtils.getMerchantId()) ) {
                    tvBindType.setVisibility(View.VISIBLE);
                    tvBindType.setText("绑定西区车位");
                    tvBindType.setBackgroundResource(R.drawable.bindbg);
                } else if (item.getnPlid() == 2 && item.getnSpownerId() > 0) {
                    tvBindType.setVisibility(View.VISIBLE);
                    tvBindType.setText("已绑定车位");
                    tvBindType.setBackgroundResource(R.drawable.bindbged);
                } else {
                    tvBindType.setVisibility(View.GONE);
                }
                break;
            // Sold cars always show the sold badge and never the action bar.
            case TYPE_SOLD:
                status_iv.setImageResource(R.drawable.manage_sold);
                status_iv.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                tvTime.setText("售出时间：" + item.getVSoldTime());

                // Same bind rule, but only while nIsCancel is 0; any other value hides the label
                // even when a space is bound.
                if (item.getnIsCancel() == 0 && item.getnPlid() == 2 && item.getnSpownerId() == 0 && item.getnMerchantId().equals(SharedUtils.getMerchantId()) ) {
                    tvBindType.setVisibility(View.VISIBLE);
                    tvBindType.setText("绑定西区车位");
                    tvBindType.setBackgroundResource(R.drawable.bindbg);
                } else if (item.getnIsCancel() == 0 && item.getnPlid() == 2 && item.getnSpownerId() > 0) {
                    tvBindType.setVisibility(View.VISIBLE);
                    tvBindType.setText("已绑定车位");
                    tvBindType.setBackgroundResource(R.drawable.bindbged);
                } else {
                    tvBindType.setVisibility(View.GONE);
                }

                break;
            // Other types change none of the status, line, bottom bar or time views.
            default:
                break;
        }

        // Registered on every bind so the adapter's child-click listener receives taps on these
        // views along with the row position.
        helper.addOnClickListener(R.id.tv_commit);
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_bindtype);

    }
}
