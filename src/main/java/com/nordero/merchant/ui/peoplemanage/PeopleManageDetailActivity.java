/*
 * Shows a person's verification details in one of two modes, chosen by the "isEdit" extra. In edit
 * mode it loads the stored user's info through the presenter and lets only the address be changed
 * and committed. Otherwise it fills locked fields from the PeopleListEntity passed in. The address
 * is picked in CitySortListActivity and comes back as an EventBus "city" message, which updates
 * the shown text and the ids kept on mEntity. mEntity is null until setData runs, and both the
 * commit branch and the city event read it.
 */
package com.nordero.merchant.ui.peoplemanage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseEventMsg;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.peoplemanage.entity.PeopleListEntity;
import com.nordero.merchant.ui.sortrecyclerview.CitySortListActivity;
import com.nordero.merchant.utils.SharedUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.BindEventBus;
import utils.ImageLoaderUtils;
import utils.StringUtils;
import utils.ToastUtil;

@BindEventBus
public class PeopleManageDetailActivity extends BaseActivity<PeopleDetailView, PeopleDetailPresenter>
        implements PeopleDetailView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.tv_cardtype)
    TextView tvCardtype;
    @BindView(R.id.rl_cardtype)
    RelativeLayout rlCardtype;
    @BindView(R.id.et_card_code)
    EditText etCardCode;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.et_mobile)
    TextView etMobile;
    @BindView(R.id.iv_hold)
    ImageView ivHold;
    @BindView(R.id.btn_commit)
    Button btCommit;
    @BindView(R.id.load_view)
    View loadView;

    /**
     * Defaults to true, so a launch without the extra opens edit mode; init overwrites it from the
     * intent.
     */
    private boolean mEnableEdit = true;
    /**
     * Filled by setData; its province, city and district ids are what commit sends.
     */
    private UserInfoEntity mEntity;
    private PeopleListEntity mPeopleListEntity;

    /**
     * isEnableEdit true gives the editable form. false with a non-null entity gives the read-only
     * view; init reads the entity back with getSerializableExtra.
     */
    public static void newStartActivity(Context context, boolean isEnableEdit, PeopleListEntity entity) {
        Intent intent = new Intent(context, PeopleManageDetailActivity.class);
        intent.putExtra("isEdit", isEnableEdit);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    public PeopleDetailPresenter createPresenter() {
        return new PeopleDetailPresenter();
    }

    @Override
    public void init() {
        mEnableEdit = getIntent().getBooleanExtra("isEdit", true);
        mPeopleListEntity = (PeopleListEntity) getIntent().getSerializableExtra("entity");

        if (mEnableEdit) {  //修改人员信息的时候
            initTitle("修改认证资料");
            initCallbackView(loadView);

            // The card number stays locked even in edit mode, so only the address can change
            // before commit.
            etCardCode.setEnabled(false);
            // Requests the stored user id's data, not the data of the entity passed in.
            getPresenter().getUserInfo(SharedUtils.getUserId());
            btCommit.setVisibility(View.VISIBLE);
        } else if (mPeopleListEntity != null) {
            etName.setEnabled(false);
            etAddressDetail.setEnabled(false);
            etCardCode.setEnabled(false);
            etAddressDetail.setEnabled(false);
            rlAddress.setClickable(false);
            rlCardtype.setClickable(false);

            initTitle("资料详情");
            etName.setText(mPeopleListEntity.getName());
            etMobile.setText(mPeopleListEntity.getMobile());
            etCardCode.setText(StringUtils.trim(mPeopleListEntity.getCardNumber(), "-"));
            // Clearing the compound drawables leaves the card type and address rows as plain text
            // in read-only mode.
            tvCardtype.setCompoundDrawables(null, null, null, null);
            tvCardtype.setText("身份证");
            tvAddress.setCompoundDrawables(null, null, null, null);
            tvAddress.setText(StringUtils.trim(mPeopleListEntity.getDetailAddress(), "-"));
            etAddressDetail.setText(StringUtils.trim(mPeopleListEntity.getAddress(), "-"));
        }

    }

    /**
     * The address text joins the province, city and district names with no separator, so "A", "B"
     * and "C" show as "ABC". Each image falls back to its bundled drawable through
     * ImageLoaderUtils.
     */
    public void setData(UserInfoEntity entity) {
        mEntity = entity;
        tvAddress.setText(mEntity.getProvinceName() + mEntity.getCityName()
                + mEntity.getDistrictName());
        etName.setText(mEntity.getRealName());
        etMobile.setText(mEntity.getMobile());
        etCardCode.setText(mEntity.getCardNumber());
        etAddressDetail.setText(mEntity.getAddress());
        String handCardImg = mEntity.getHandCardImg();
        String backCardImg = mEntity.getBackCardImg();
        ImageLoaderUtils.displayImage(handCardImg, ivHold, R.drawable.user_hold_id);
        ImageLoaderUtils.displayImage(backCardImg, ivBack, R.drawable.user_id_back);
    }

    /**
     * Commit checks only that the address text is not empty. Each id becomes text by appending ""
     * (12 becomes "12") and is sent with the trimmed detail address.
     */
    @OnClick({R.id.btn_commit, R.id.rl_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                //判断地址是否选择
                if (StringUtils.isEmpty(tvAddress.getText().toString())) {
                    ToastUtil.showShortToast("请选择地址");
                } else {
                    getPresenter().commitUserData(mEntity.getProvinceId() + "",
                            mEntity.getCityId() + "", mEntity.getDistrictId() + "", etAddressDetail.getText().toString().trim());
                }
                break;
            case R.id.rl_address:
                // The chosen city returns through onEventBus as a "city" message, not as an
                // activity result.
                CitySortListActivity.newStartActivity(this, 3);
                break;
        }
    }

    /**
     * Runs on the main thread. Only "city" messages are handled. The event's address is shown, but
     * only its three ids are copied into mEntity, so those are what the next commit sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg baseEventMsg) {
        switch (baseEventMsg.getType()) {
            case "city":
                UserInfoEntity entity = (UserInfoEntity) baseEventMsg.getObject();
                tvAddress.setText(entity.getAddress());
                mEntity.setProvinceId(entity.getProvinceId());
                mEntity.setCityId(entity.getCityId());
                mEntity.setDistrictId(entity.getDistrictId());
                break;
        }
    }

    /**
     * A refresh repeats the user-info request that edit-mode init makes.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
        getPresenter().getUserInfo(SharedUtils.getUserId());
    }

    @Override
    public PeopleDetailView createView() {
        return PeopleManageDetailActivity.this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_people_manage_detail;
    }
}
