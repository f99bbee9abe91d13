/*
 * The owner list comes through the presenter: init shows a loading dialog and requests the list,
 * and getCarInfo fills the adapter and closes the dialog. Tapping a row stores that owner in
 * mOwner, the one piece of state that sendCode and bind share; neither calls the server until it
 * is set. sendCode starts the button countdown only on a response that parses, and bind posts vId,
 * the owner and the typed code together.
 */
package com.nordero.merchant.ui.parkowner;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import com.nordero.merchant.R;
import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.carmanage.SelectBelongView;
import com.nordero.merchant.ui.carmanage.SelectCarBelongPresenter;
import com.nordero.merchant.ui.carmanage.entity.BelongList;
import com.nordero.merchant.ui.login.SelBelongAdapter;
import com.nordero.merchant.utils.JsonUtils;

import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.LoadingDialogUtil;
import utils.StringUtils;
import utils.TimeDataUtils;
import utils.ToastUtil;

/**
 * Binds the car "vId" to a west-lot parking-space owner: pick the owner from the list, send the
 * owner an SMS code, type it and bind. A successful bind returns RESULT_OK.
 */
public class ParkOwnerActivity extends BaseActivity<SelectBelongView, SelectCarBelongPresenter> implements SelectBelongView {
    private SelBelongAdapter mAdapter;
    /**
     * Replaced on every row tap and never cleared, so bind uses whichever owner is selected now,
     * even if the code went to an earlier one.
     */
    private BelongList.DataBean mOwner;
    private TextView tvOwner;
    private TextView tvGetcode;
    private EditText etCode;

    @Override
    public SelectCarBelongPresenter createPresenter() {
        return new SelectCarBelongPresenter();
    }

    @Override
    public SelectBelongView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_owner;
    }

    @Override
    public void init() {
        initTitle("绑定西区车位");
        tvOwner = findViewById(R.id.tv_owner);
        tvGetcode = findViewById(R.id.tv_getcode);
        etCode = findViewById(R.id.et_code);
        RecyclerView rcOwner = findViewById(R.id.rc_owner);
        mAdapter = new SelBelongAdapter();
        rcOwner.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mOwner = mAdapter.getItem(position);
            // Shows the name, a space, then the phone masked by changeTellXing.
            tvOwner.setText(mOwner.getVOwner() + " " + StringUtils.changeTellXing(mOwner.getVTel()));
        });
        tvGetcode.setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_bind).setOnClickListener(v -> bind());
        LoadingDialogUtil.showLoading(this);
        getPresenter().requestCarBelongList("");
    }

    @Override
    public void getCarInfo(BelongList belongList) {
        // Replaces the whole list but keeps mOwner, so an owner tapped earlier stays selected.
        mAdapter.setNewData(belongList.getData());
        LoadingDialogUtil.closeDialog();
    }

    private void sendCode() {
        if (mOwner == null) {
            ToastUtil.showShortToast("请选择车位所有人");
            return;
        }
        Api.doHttpRequest(Api.getApiService().requestHttpGetCarBelongPhoneCode(mOwner.getNId(), mOwner.getVTel()), new BaseObserver<String>(this, false) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (JsonUtils.parseJson(s) != null) {
                    // The countdown on tvGetcode starts only when the response parses to a JSON
                    // object; otherwise this handler does nothing further.
                    TimeDataUtils.startCountDownTime(tvGetcode);
                }
            }
        });
    }

    private void bind() {
        // Trimmed first, so a code of only spaces counts as empty.
        String code = etCode.getText().toString().trim();
        if (mOwner == null) {
            ToastUtil.showShortToast("请选择车位所有人");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("请输入验证码");
            return;
        }
        // vId is read from the launching Intent at send time; if the extra is absent,
        // getStringExtra gives null and that null is what gets sent.
        Api.doHttpRequest(Api.getApiService().requestHttpPostBingdMsg(getIntent().getStringExtra("vId"), mOwner.getNId(), mOwner.getVTel(), code), new BaseObserver<String>(this, false) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                JSONObject object = JsonUtils.parseJson(s);
                if (object != null) {
                    ToastUtil.showShortToast(object.optString("resMsg"));
                    // Set before finish so the caller sees RESULT_OK; leaving by back gives the
                    // default RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
