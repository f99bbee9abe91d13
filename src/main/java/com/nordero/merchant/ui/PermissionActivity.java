/*
 * Shows the state of three runtime permissions, the personal-information sharing switch and an
 * account deletion entry. Tapping a permission row opens the system app settings, and onResume
 * re-reads the grants and the stored share state to relabel the rows. Deletion and share changes
 * each go through a confirm dialog before the presenter is called. The PermissionView callbacks
 * getCenterData and SetAllow act on a status string, and a "1" in getCenterData logs the user out
 * to LoginActivity.
 */
package com.nordero.merchant.ui;

import alertview.AlertViewUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.login.LoginActivity;
import com.nordero.merchant.utils.SharedUtils;

import retrofit.HttpSharedUtils;

public class PermissionActivity extends base.BaseActivity<PermissionView,PermissionPresenter> implements PermissionView{


    /**
     * Handles all six clickable ids; PermissionActivity_ViewBinding attaches each one's listener
     * to this method.
     */
    @OnClick({R.id.title_back, R.id.tv_carmer_state, R.id.tv_doic_state, R.id.tv_call_state, R.id.tv_del_state,R.id.tv_personmsg_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                    finish();
                break;
            case R.id.tv_carmer_state:
            case R.id.tv_doic_state:
            case R.id.tv_call_state:
                // All three permission rows open the same settings screen, and the new state
                // appears when onResume runs on return.
                PermissionUtils.launchAppDetailsSettings();
                break;
            case R.id.tv_del_state:
                //用户注销
                AlertViewUtils.showAlertDouble(this, "用户注销", "注销后将删除用户账号和信息，且不可恢复，请谨慎操作", (o, position) -> {
                    // Only position 0 sends the request; any other choice closes the dialog
                    // without a call.
                    if (position == 0) {
                        getPresenter().DelUser(SharedUtils.getUserId());
                    }
                });
                break;
            case R.id.tv_personmsg_state:
                // A stored "1" counts as on, so the dialog offers to switch it off (0); any other
                // value offers to switch it on (1).
                if (SharedUtils.getmAllowState().equals("1")){
                    AlertViewUtils.showAlertDouble(this, "提示", "关闭共享个人信息后将无法使用新车登记。其余功能可正常使用！是否要关闭？", (o, position) -> {
                        if (position == 0) {
                            getPresenter().SetAllow(SharedUtils.getUserId(),0);
                        }
                    });
                }else{
                    AlertViewUtils.showAlertDouble(this, "提示", "个人信息共享开启后用户个人信息仅用于使用新车登记功能。是否要开启？", (o, position) -> {
                        if (position == 0) {
                            getPresenter().SetAllow(SharedUtils.getUserId(),1);
                        }
                    });
                }

                break;
        }
    }

    /**
     * Assigned by id in PermissionActivity_ViewBinding and set back to null when it unbinds.
     */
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
    @BindView(R.id.tv_carmer_state)
    TextView tvCarmerState;
    @BindView(R.id.tv_doic_state)
    TextView tvDoicState;
    @BindView(R.id.tv_call_state)
    TextView tvCallState;
    @BindView(R.id.tv_del_state)
    TextView tvDelState;
    @BindView(R.id.rl_delperson)
    RelativeLayout rlDelperson;
    @BindView(R.id.tv_personmsg_state)
    TextView tvPersonmsgState;
    @BindView(R.id.rl_personmsg)
    RelativeLayout rlPersonmsg;

    @Override
    public PermissionPresenter createPresenter() {
        return new PermissionPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_manage_detail;
    }

    @Override
    public void init() {
        // Only fixed text is set here; the labels that can change are set in onResume.
        initTitle("系统权限和账号安全");
        tvDelState.setText("去注销");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a permission changed in system settings shows as soon as the
        // user comes back.
        RefreshViewState();
        // Only "0" shows the not-yet-enabled label; every other value shows it as enabled.
        if (SharedUtils.getmAllowState().equals("0")){
            tvPersonmsgState.setText("去开启");
        }else {
            tvPersonmsgState.setText("已开启");
        }

    }

    /*刷新view显示*/
    private void RefreshViewState() {
        //刷新权限视图状态,这里用三目运算的判断
        boolean request_status = PermissionUtils.isGranted(android.Manifest.permission.CAMERA);
        tvCarmerState.setText(request_status ? "已开启" : "去开启");
        request_status = PermissionUtils.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tvDoicState.setText(request_status ? "已开启" : "去开启");
        request_status = PermissionUtils.isGranted(android.Manifest.permission.CALL_PHONE);
        tvCallState.setText(request_status ? "已开启" : "去开启");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must already be in the window here, because each required lookup in
        // PermissionActivity_ViewBinding fails on a missing id.
        ButterKnife.bind(this);
    }

    @Override
    public PermissionView createView() {
        return this;
    }

    @Override
    public void getCenterData(String status) {
        // The constant goes first, so a null status skips the block instead of throwing.
        if ("1".equals(status)) {
            // finish() only schedules the close, so the clearing and the startActivity call below
            // still run.
            finish();
            SharedUtils.clear();
            HttpSharedUtils.setUserId("");
            HttpSharedUtils.setUserTag(0);
            startActivity(new Intent(PermissionActivity.this,LoginActivity.class));
        }
    }

    /**
     * On "1" it calls onResume again, which re-reads the stored share state and refreshes every
     * label; other replies leave the screen as it is.
     */
    @Override
    public void SetAllow(String s) {
        if ("1".equals(s)){
          onResume();
        }
    }
}
