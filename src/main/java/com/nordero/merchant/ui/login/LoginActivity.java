/*
 * Views are bound by ButterKnife, and createPresenter and createView hand LoginPresenter and this
 * screen to BaseActivity. init restores the remembered account, picks the tab, builds the
 * agreement text and creates the reusable agreement dialog. Clicks go through onViewClicked; login
 * validates the fields of the tab chosen by isPwdMode, checks the agreement tick and calls the
 * presenter's userLogin or login. The presenter calls back startCountDownTime and isSaveUserName,
 * and a "homeFinish" event closes the screen.
 */
package com.nordero.merchant.ui.login;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseEventMsg;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.commit.dialog.LoginAgreeDialog;
import com.nordero.merchant.ui.web.WebViewActivity;
import com.nordero.merchant.utils.SharedUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.BindEventBus;
import utils.StringUtils;
import utils.TimeDataUtils;
import utils.ToastUtil;

/**
 * Log in by SMS code (personal users, code type "2") or by account name and password (company
 * accounts), with the agreement tick, the links to register and to find the password, and the
 * update check. Back leaves the app, also when a logged-out MainActivity is underneath.
 */
@BindEventBus
public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView {
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.ll_code_login)
    LinearLayout llCodeLogin;
    @BindView(R.id.ll_pwd_login)
    LinearLayout llPwdLogin;
    @BindView(R.id.et_tell)
    EditText etTell;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_isopen)
    ImageView ivIsopen;
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    @BindView(R.id.iscb)
    CheckBox iscb;
    @BindView(R.id.xieyitv)
    TextView xieyitv;
    /**
     * Selects which fields login validates and which presenter call it makes; changed only through
     * setPwdMode.
     */
    private boolean isPwdMode;
    /**
     * Whether the password shows as plain text; starts false, matching the hiding transformation
     * set in init.
     */
    private boolean isOpen = false;
    /**
     * Kept as one instance so login can tell whether it is already showing.
     */
    private LoginAgreeDialog loginAgreeDialog;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login_layout;
    }

    @Override
    public void init() {
        // A remembered account name opens the password tab with the name filled in.
        String name = SharedUtils.getCheckUserName();
        // An empty saved name leaves remember unticked and the SMS-code tab open.
        etAccount.setText(name);
        cbRemember.setChecked(!StringUtils.isEmpty(name));
        setPwdMode(!StringUtils.isEmpty(name));
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Each setForegroundColor and setClickSpan applies to the segment appended just before it,
        // so only the two agreement titles are blue and clickable.
        SpanUtils.with(xieyitv).append("我已阅读并同意")
                .append("《用户服务协议》")
                .setForegroundColor(getResources().getColor(R.color.main_blue))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        startWebViewActivity("用户服务协议", "https://agreement.example/fuwu.html");
                    }
                })
                .append("及")
                .append("《示例商城商户APP隐私协议》")
                .setForegroundColor(getResources().getColor(R.color.main_blue))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        startWebViewActivity("隐私协议", "https://agreement.example/yinshi.html");
                    }
                })
                .create();
        loginAgreeDialog = LoginAgreeDialog.newInstance();
        // The update check runs only when the stored flag asks for it.
        if (SharedUtils.getIsUpDataVersion()) {
            getPresenter().getPayGetUpdateVersion();
        }
    }

    /**
     * Shows one panel and hides the other; the active tab title turns blue, the other grey.
     */
    private void setPwdMode(boolean pwdMode) {
        isPwdMode = pwdMode;
        llPwdLogin.setVisibility(pwdMode ? View.VISIBLE : View.GONE);
        llCodeLogin.setVisibility(pwdMode ? View.GONE : View.VISIBLE);
        int blue = getResources().getColor(R.color.main_blue);
        int grey = getResources().getColor(R.color.col_999);
        tvPwdLogin.setTextColor(pwdMode ? blue : grey);
        tvCodeLogin.setTextColor(pwdMode ? grey : blue);
    }

    /**
     * The extras use the keys "title" and "Url", with the case as written.
     */
    protected void startWebViewActivity(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("Url", url);
        startActivity(intent);
    }

    @OnClick({R.id.tv_code_login, R.id.tv_pwd_login, R.id.tv_getcode, R.id.iv_isopen, R.id.bt_login,
            R.id.tv_regist, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code_login:
                setPwdMode(false);
                break;
            case R.id.tv_pwd_login:
                setPwdMode(true);
                break;
            case R.id.tv_getcode:
                // As on the register screen, a code is asked only for a valid number.
                if (StringUtils.isMobileNO(etTell.getText().toString())) {
                    getPresenter().sendMsgCode(etTell.getText().toString(), "2");
                }
                break;
            case R.id.iv_isopen:
                // Each tap flips between visible and hidden text and swaps the eye icon.
                isOpen = !isOpen;
                if (isOpen) {
                    ivIsopen.setImageResource(R.drawable.login_pass_open_image);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivIsopen.setImageResource(R.drawable.login_pass_close_image);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the switch, e.g. at 8 for an 8-character
                // password.
                etPassword.setSelection(etPassword.getText().toString().length());
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_regist:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, FindPassWorldActivity.class));
                break;
        }
    }

    /**
     * Checks the current tab's fields, then the agreement tick (unticked toggles LoginAgreeDialog, as
     * on the register screen), then logs in.
     */
    private void login() {
        // Only the account is trimmed; the password, phone and code are used as typed.
        String account = etAccount.getText().toString().trim();
        if (isPwdMode) {
            // Password tab: an empty account stops with a toast, and a false result from
            // isPassworNo, given the empty-field message, stops as well.
            if (StringUtils.isEmpty(account)) {
                ToastUtil.showShortToast("账号不能为空");
                return;
            }
            if (!StringUtils.isPassworNo(etPassword.getText().toString(), "密码不能为空")) {
                return;
            }
        } else if (!(StringUtils.isMobileNO(etTell.getText().toString(), "手机号不能为空")
                && StringUtils.isCodeNo(etCode.getText().toString()))) {
            return;
        }
        // Unticked: the tap toggles the dialog, closing it when it is added under its tag and
        // showing it otherwise; either way no login is sent.
        if (!iscb.isChecked()) {
            if (loginAgreeDialog.isAdded() && "SELIMAGEDIALOG".equals(loginAgreeDialog.getTag())) {
                loginAgreeDialog.dismiss();
            } else {
                loginAgreeDialog.show(getSupportFragmentManager(), "SELIMAGEDIALOG");
            }
            return;
        }
        // Both checks passed; the same tab flag picks the login call.
        if (isPwdMode) {
            getPresenter().userLogin(account, etPassword.getText().toString());
        } else {
            getPresenter().login(etTell.getText().toString(), etCode.getText().toString());
        }
    }

    /**
     * Called by LoginPresenter after a password login: keeps the account name when "remember" is
     * ticked, otherwise forgets it.
     */
    public void isSaveUserName() {
        // Unticked stores an empty name, which init reads as no remembered account.
        SharedUtils.setCheckUserName(cbRemember.isChecked() ? etAccount.getText().toString().trim() : "");
    }

    @Override
    public void startCountDownTime() {
        // Starts the resend countdown on the get-code button.
        TimeDataUtils.startCountDownTime(tvGetcode);
    }

    /**
     * A login finished elsewhere (register, find password) closes this screen too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg msg) {
        // Other message types are ignored.
        if ("homeFinish".equals(msg.getType())) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A MainActivity left underneath by account deletion closes on "homeFinish", so Back leaves the app.
        EventBus.getDefault().post(new BaseEventMsg("homeFinish", ""));
        finish();
    }
}
