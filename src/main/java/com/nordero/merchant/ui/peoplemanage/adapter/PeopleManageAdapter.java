/*
 * Binds one person record per list row: the hand-held ID photo, name, mobile, ID number, company,
 * and either a filing time or an application time. It then chooses which action buttons and which
 * status badge appear. That choice comes from the list-wide PeopleStatusEnum given to the
 * constructor, and in the passed list also from each item's own status. Button texts are copied
 * into view tags and clicks on both buttons are registered, so a child-click listener on the
 * adapter can read which action the tapped button offers.
 */
package com.nordero.merchant.ui.peoplemanage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.peoplemanage.entity.PeopleListEntity;
import com.nordero.merchant.ui.peoplemanage.entity.PeopleStatusEnum;

import utils.ImageLoaderUtils;
import utils.StringUtils;

public class PeopleManageAdapter extends BaseQuickAdapter<PeopleListEntity, BaseViewHolder> {
    /**
     * Tab type of the whole list, fixed at construction, so every row in one adapter takes the
     * same branch of the switch below.
     */
    private PeopleStatusEnum mType;

    public PeopleManageAdapter(PeopleStatusEnum type) {
        super(R.layout.item_peoplemanage_layout);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleListEntity item) {

        ImageView iv = helper.getView(R.id.car_icon);
        helper.getView(R.id.view_line);
        TextView mUsername = helper.getView(R.id.tv_name);
        TextView mCompanName = helper.getView(R.id.tv_company);
        TextView mTelNumber = helper.getView(R.id.tv_mobile);
        TextView mIdcardCode = helper.getView(R.id.tv_idcard_code);
        TextView mTimeStr = helper.getView(R.id.tv_time);
        ImageView ivStatus = helper.getView(R.id.iv_status);
        TextView btnRefuse = helper.getView(R.id.tv_red);
        TextView btnPass = helper.getView(R.id.tv_blue);

        ImageLoaderUtils.displayImage(item.getHandCardImg(), iv, R.drawable.user_hold_id);
        mUsername.setText("姓　　名：" + item.getName());
        mTelNumber.setText("手  机  号：" + item.getMobile());
        mIdcardCode.setText("身份证号：" + StringUtils.trim(item.getCardNumber(), "-"));
        mCompanName.setText("所属公司：" + StringUtils.trim(item.getCompanyName(), "-"));
        // A missing user id or the value "0" selects the filing time; any other id, e.g. "1024",
        // selects the application time.
        if (StringUtils.isEmpty(item.getUserId()) || "0".equals(item.getUserId())) {
            mTimeStr.setText("备案时间：" + StringUtils.trim(item.getFilingTime(), "-"));
        } else {
            mTimeStr.setText("申请时间：" + StringUtils.trim(item.getApplyTime(), "-"));
        }

        switch (mType) {
            case TYPE_CHECKING:
                btnRefuse.setText(mContext.getString(R.string.people_manage_refuse));
                btnPass.setText(mContext.getString(R.string.people_manage_pass));
                btnRefuse.setVisibility(View.VISIBLE);
                btnPass.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                break;
            case TYPE_REFUSED:
                btnPass.setText(mContext.getString(R.string.people_manage_pass));
                btnRefuse.setVisibility(View.GONE);
                btnPass.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                break;
            case TYPE_PASSED:
                // Only here does the item's own status matter: a passed person whose status equals
                // the freeze code "3" gets an unfreeze button and the freezing badge, and any
                // other status gets a freeze button.
                if (PeopleStatusEnum.TYPE_FREEZE.getValue().equals(item.getStatus())) {
                    btnPass.setText(mContext.getString(R.string.people_manage_unfreeze));
                    btnRefuse.setVisibility(View.GONE);
                    btnPass.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.manage_freezing);
                    ivStatus.setVisibility(View.VISIBLE);
                } else {
                    btnRefuse.setText(mContext.getString(R.string.people_manage_freeze));
                    btnRefuse.setVisibility(View.VISIBLE);
                    btnPass.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.GONE);
                }
                break;
            // The enum has four constants, so only TYPE_FREEZE reaches this branch, which hides
            // both buttons and the badge.
            default:
                btnPass.setVisibility(View.GONE);
                btnRefuse.setVisibility(View.GONE);
                ivStatus.setVisibility(View.GONE);
                break;
        }
        // Tags carry each button's current text, so the click handler can tell pass, unfreeze,
        // refuse and freeze apart without knowing the list type.
        btnPass.setTag(btnPass.getText().toString());
        btnRefuse.setTag(btnRefuse.getText().toString());
        // Registering both ids routes their clicks to the adapter's child-click listener; buttons
        // set to GONE receive no taps.
        helper.addOnClickListener(R.id.tv_red);
        helper.addOnClickListener(R.id.tv_blue);
    }
}
