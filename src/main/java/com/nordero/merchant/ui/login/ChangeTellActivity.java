/*
 * Runs a two-step phone-number change screen, where the "position" extra picks the step and the
 * labels shown. Step 0 checks a verification code against the number typed in and calls
 * verifyMsgCode. Step 1 relabels the form for the new number and submits updateMobile. User
 * actions go through LoginPresenter, which calls back startCountDownTime so the get-code label can
 * count down. ButterKnife binds the views in onCreate, after the base class has run its own
 * onCreate.
 */
package com.nordero.merchant.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordero.merchant.R;

import utils.StringUtils;
import utils.TimeDataUtils;

public class ChangeTellActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView{


    @BindView(R.id.tv_tell)
    TextView tvTell;
    @BindView(R.id.et_tell)
    EditText etTell;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * Step selector read from the "position" extra. A missing extra gives 0, the verify step. Any
     * nonzero value submits updateMobile, but only 1 relabels the form in init.
     */
    private  int mPostion;
    /**
     * Prefix ("old", or "new" once init sees step 1) put in front of the empty-number message, so
     * the message names which number is missing.
     */
    private String mHintStr="旧";

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }
    /**
     * Launcher: the position given here is the value init reads back into mPostion.
     */
    public static void startActivity(Activity activity,int position){
        Intent intent=new Intent(activity,ChangeTellActivity.class);
        intent.putExtra("position",position);
        activity.startActivity(intent);
    }
    @Override
    public void init() {
         mPostion=getIntent().getIntExtra("position",0);
        initTitle("修改手机号");
        if(mPostion==1){
            mHintStr="新";
            tvTell.setText("新手机号码");
            etTell.setHint("请输入新手机号码");
            btNext.setText("确认");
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
                // A code is requested only when the typed number passes isMobileNO; otherwise the
                // tap does nothing here. The same type "5" is sent here and to verifyMsgCode, so
                // the code that is checked is of the type that was requested.
                if(StringUtils.isMobileNO(etTell.getText().toString())){
                    getPresenter().sendMsgCode(etTell.getText().toString(),"5");
                }
                break;
            case R.id.bt_next:
                // The && short-circuits, so the code is checked only after the number passes.
                // Which presenter call runs then depends on mPostion alone.
                if(StringUtils.isMobileNO(etTell.getText().toString(),mHintStr+"手机号不能为空")&&StringUtils.isCodeNo(etCode.getText().toString())){
                    if(mPostion==0){
                        getPresenter().verifyMsgCode(etCode.getText().toString(),"5",etTell.getText().toString());
                    }else {
                        getPresenter().updateMobile(etTell.getText().toString(),etCode.getText().toString());
                    }

                }
                break;
        }
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    public void startCountDownTime() {
        TimeDataUtils.startCountDownTime(tvGetcode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_changetell_layout;
    }

    private String mCode;

    public void setCode(String code) {
        mCode = code;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
