/*
 * Runs a three-step password change, and each step is its own instance of this activity, chosen by
 * the "position" extra: 0 checks the current password, 1 checks an SMS code sent to the "tell"
 * number, 2 takes the new password twice. init shows only the inputs for the current step, and
 * bt_next checks them and calls the matching presenter request. startActivity(String) opens the
 * next step with the number to use. tv_getcode asks for an SMS code of type "3", and
 * startCountDownTime starts the resend countdown on that view.
 */
package com.nordero.merchant.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordero.merchant.R;

import utils.StringUtils;
import utils.TimeDataUtils;
import utils.ToastUtil;

public class ChangePassWordActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView {
    @BindView(R.id.tv_getcode)
    TextView tvCode;
    @BindView(R.id.ll_get_code)
    LinearLayout llGetCode;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.ll_newpassword)
    LinearLayout llNewpassword;
    @BindView(R.id.ll_newpassword_two)
    LinearLayout llNewpasswordTwo;
    @BindView(R.id.et_newPassTwo)
    EditText etNewPassTwo;
    @BindView(R.id.et_newPass)
    EditText etNewPass;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.tv_send_msg_to_tell)
    TextView tvSendMsgToTell;
    @BindView(R.id.et_passworld)
    EditText etPassworld;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Step index from the "position" extra; it defaults to 0 when the extra is missing.
     */
    private int mPostion;
    /**
     * Phone number from the "tell" extra; it is null when the screen is opened without one, as the
     * two-argument starter does.
     */
    private String mTell;
    private String mCode;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_content)
    TextView titleContent;
    @BindView(R.id.title_right2)
    TextView titleRight2;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_root)
    RelativeLayout titleRoot;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Opens a step with no phone number, as step 0 needs.
     */
    public static void startActivity(Activity activity, int type) {
        Intent in = new Intent(activity, ChangePassWordActivity.class);
        in.putExtra("position", type);
        activity.startActivity(in);
    }

    /**
     * Opens a step with a phone number, as step 1 needs in order to show and use it.
     */
    public static void startActivity(Activity activity, int type, String tell) {
        Intent in = new Intent(activity, ChangePassWordActivity.class);
        in.putExtra("position", type);
        in.putExtra("tell", tell);
        activity.startActivity(in);
    }

    @Override
    public void init() {
        mPostion = getIntent().getIntExtra("position", 0);
        mTell = getIntent().getStringExtra("tell");
        // HideReturnsTransformationMethod shows the characters as typed, without masking them.
        etPassworld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        etNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        etNewPassTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Any position other than 0, 1 or 2 sets no title and keeps the layout's default
        // visibility.
        switch (mPostion) {
            case 0:
                initTitle("修改密码");
                tvSendMsgToTell.setVisibility(View.GONE);
                llGetCode.setVisibility(View.GONE);
                llPassword.setVisibility(View.VISIBLE);
                llNewpassword.setVisibility(View.GONE);
                llNewpasswordTwo.setVisibility(View.GONE);
                break;
            case 1:
                initTitle("修改密码");
                tvSendMsgToTell.setVisibility(View.VISIBLE);
                // Shows the label followed by mTell, at size 15.
                StringUtils.setCustomText("动态验证码将发送到手机号：", mTell, tvSendMsgToTell, 15,
                        false);
                llGetCode.setVisibility(View.VISIBLE);
                llPassword.setVisibility(View.GONE);
                llNewpassword.setVisibility(View.GONE);
                llNewpasswordTwo.setVisibility(View.GONE);
                break;
            case 2:
                initTitle("设置新密码");
                llPassword.setVisibility(View.GONE);
                tvSendMsgToTell.setVisibility(View.GONE);
                llGetCode.setVisibility(View.GONE);
                llNewpasswordTwo.setVisibility(View.VISIBLE);
                llNewpassword.setVisibility(View.VISIBLE);
                // On the last step the button reads "confirm" instead of the layout's default
                // text.
                btNext.setText("确认");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_getcode, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // Uses type "3", the same type that step 1 sends to verifyMsgCode.
                getPresenter().sendMsgCode(mTell, "3");
                break;
            case R.id.bt_next:
                switch (mPostion) {
                    case 0:
                        //验证密码
                        if (StringUtils.isPassworNo(etPassworld.getText().toString(), "密码不能为空")) {
                            getPresenter().verifyPassword(etPassworld.getText().toString());
                        }
                        break;
                    case 1:
                        //验证短信验证码
                        if (StringUtils.isCodeNo(etCode.getText().toString())) {
                            getPresenter().verifyMsgCode(etCode.getText().toString(), "3", mTell);
                        }
                        break;
                    case 2:
                        //修改密码
                        if (StringUtils.isPassworNo(etNewPass.getText().toString(), "新密码不能为空")) {
                            if (StringUtils.isPassworNo(etNewPassTwo.getText().toString(), "确认密码不能为空")) {
                                // Both fields must pass their empty checks and then match exactly;
                                // if they differ, a toast is shown and no request is sent.
                                if (!etNewPass.getText().toString().equals(etNewPassTwo.getText().toString())) {
                                    ToastUtil.showShortToast("您两次输入的密码不一致");
                                } else {
                                    getPresenter().updatePassword(etNewPass.getText().toString(), etNewPass.getText().toString());
                                }
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void startCountDownTime() {
        // Runs the countdown on the get-code view.
        TimeDataUtils.startCountDownTime(tvCode);
    }

    public void startActivity(String mobile) {
        // Opens this screen at the next step, with mobile as the "tell" extra. For example, from
        // step 0 this opens step 1, which shows mobile and sends the SMS code to it.
        startActivity(ChangePassWordActivity.this, mPostion + 1, mobile);
    }

    public void setCode(String code) {
        mCode = code;
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_changepassword_layout;
    }
}
