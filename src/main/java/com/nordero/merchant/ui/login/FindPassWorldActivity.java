/*
 * Runs a password-reset screen for a company account. The user picks a company in
 * CompanySortActivity, and the pick comes back as an EventBus message with type
 * "findpassselectback". That message fills companyEntity and shows the masked phone number. The
 * verification code (type "4") goes to that stored phone number, and the entity's id and phone
 * number go into findPassword with the typed code and new password. Two eye icons each toggle
 * masking on one password field, and LoginPresenter calls back startCountDownTime once a code is
 * sent.
 */
package com.nordero.merchant.ui.login;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseEventMsg;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.sortrecyclerview.CompanySortActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.BindEventBus;
import utils.StringUtils;
import utils.TimeDataUtils;
import utils.ToastUtil;

@BindEventBus
public class FindPassWorldActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView {
    @BindView(R.id.rl_select_company)
    RelativeLayout rlSelectCompany;
    @BindView(R.id.tv_tell)
    TextView tvTell;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_newPass)
    EditText etNewPass;
    @BindView(R.id.iv_isopen)
    ImageView ivIsopen;
    @BindView(R.id.et_newPass2)
    EditText etNewPass2;
    @BindView(R.id.iv_isopen_two)
    ImageView ivIsopenTwo;
    @BindView(R.id.bt_login)
    Button btLogin;
    /**
     * True while the matching password field shows plain text. Both start false, which matches the
     * masking that init applies.
     */
    private boolean isOpen = false;
    private boolean isOpenTwo = false;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void init() {
        initTitle("找回密码");
        // Both password fields start masked; the eye handlers flip them from this state.
        etNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etNewPass2.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Set only in onEventBus. The get-code and submit branches read it only when tvCompany has
     * text, and only onEventBus fills that text.
     */
    private RegistImageEntity companyEntity;

    @OnClick({R.id.tv_getcode, R.id.rl_select_company, R.id.iv_isopen, R.id.iv_isopen_two, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // The company label, not a typed number, gates the request, and the code is sent
                // to the chosen company's stored phone number.
                if (!StringUtils.isEmpty(tvCompany.getText().toString())) {
                    //发送验证码
                    getPresenter().sendMsgCode(companyEntity.getTell(), "4");
                } else {
                    ToastUtil.showShortToast("请选择所属公司");
                }
                break;
            case R.id.rl_select_company:
                // The selection is not returned as an activity result; it arrives later through
                // onEventBus.
                CompanySortActivity.newStartActivity(FindPassWorldActivity.this, 1, new ArrayList<>(), 0);
                break;
            case R.id.iv_isopen:
                // Each tap flips the state. HideReturnsTransformationMethod shows the characters
                // and PasswordTransformationMethod masks them, with the icon changed to match.
                isOpen = !isOpen;
                if (isOpen) {
                    ivIsopen.setImageResource(R.drawable.login_pass_open_image);
                    etNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivIsopen.setImageResource(R.drawable.login_pass_close_image);
                    etNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back after
                // the last character.
                etNewPass.setSelection(etNewPass.getText().toString().length());
                break;
            case R.id.iv_isopen_two:
                isOpenTwo = !isOpenTwo;
                if (isOpenTwo) {
                    ivIsopenTwo.setImageResource(R.drawable.login_pass_open_image);
                    etNewPass2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivIsopenTwo.setImageResource(R.drawable.login_pass_close_image);
                    etNewPass2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etNewPass2.setSelection(etNewPass2.getText().toString().length());
                break;
            case R.id.bt_login:
                // Checks run in order: company, code, new password, then confirmation. The &&
                // short-circuits, so only the first failing check is reported before the match
                // test.
                if (StringUtils.isEmpty(tvCompany.getText().toString())) {
                    ToastUtil.showShortToast("请选择所属公司");
                } else if (StringUtils.isCodeNo(etCode.getText().toString()) && StringUtils.isPassworNo(etNewPass.getText().toString(), "新密码不能为空") && StringUtils.isPassworNo(etNewPass2.getText().toString(), "确认密码不能为空")) {
                    if (etNewPass.getText().toString().equals(etNewPass2.getText().toString())) {
                        // Sent only when both password entries are equal, together with the
                        // selected company's id and phone number and the typed code.
                        getPresenter().findPassword(companyEntity.getId(), companyEntity.getTell(), etCode.getText().toString(), etNewPass.getText().toString(), etNewPass.getText().toString());
                    } else {
                        ToastUtil.showShortToast("您两次输入的密码不一致");
                    }
                }
                break;
        }
    }

    /**
     * Runs on the main thread so it can update views. Message types other than
     * "findpassselectback" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg msg) {
        switch (msg.getType()) {
            case "findpassselectback":
                companyEntity = (RegistImageEntity) msg.getObject();
                tvCompany.setText(companyEntity.getName());
                // The phone number is shown in masked form through changeTellXing, and the label
                // becomes visible only once a company has been chosen.
                StringUtils.setCustomText("动态验证码将发送到手机号：", StringUtils.changeTellXing(companyEntity.getTell()), tvTell, 15, false);
                tvTell.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void startCountDownTime() {
        TimeDataUtils.startCountDownTime(tvGetcode);
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_find_pw_layout;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
