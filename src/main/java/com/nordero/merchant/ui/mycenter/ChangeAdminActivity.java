/*
 * Lets an admin change the admin name and phone. The Next button checks both fields locally and
 * asks the presenter to verify them with the server. The presenter reports back through
 * changeAdminResult, which submits the change directly, submits it after a confirmation dialog, or
 * does nothing. Both fields are read again at submit time, so the values sent are those in the
 * fields when the reply arrives, not necessarily the ones that were checked.
 */
package com.nordero.merchant.ui.mycenter;

import alertview.AlertViewUtils;
import alertview.OnItemClickListener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordero.merchant.R;

import utils.StringUtils;

public class ChangeAdminActivity extends BaseActivity<ChangeAdminView, ChangeAdminPresenter> implements ChangeAdminView {

    @BindView(R.id.et_admin)
    EditText etAdmin;
    @BindView(R.id.et_tell)
    EditText etTell;
    @BindView(R.id.tv_admin)
    TextView tvAdmin;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.tv_tell)
    TextView tvTell;

    /**
     * Opens this screen from any activity; no extras are passed.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangeAdminActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void init() {
        initTitle("修改管理员信息");
    }

    @Override
    public ChangeAdminView createView() {
        return this;
    }

    @Override
    public ChangeAdminPresenter createPresenter() {
        return new ChangeAdminPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_admin;
    }

    /**
     * Nothing is sent unless the name passes StringUtils.isNameNo and the phone passes
     * StringUtils.isMobileNO; a failed check gives no feedback here.
     */
    @OnClick(R.id.bt_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                if (StringUtils.isNameNo(etAdmin.getText().toString()) && StringUtils.isMobileNO(etTell.getText().toString())) {
                    getPresenter().checkAdminInfo(etAdmin.getText().toString(), etTell.getText().toString());
                }
                break;
        }
    }

    /**
     * Status "1" and "2" submit at once; "3" shows msg and submits only if the first button
     * (position 0) is chosen; any other status does nothing.
     */
    @Override
    public void changeAdminResult(String status, String msg) {
        if ("2".equals(status)) {
            getPresenter().changeAdminInfo(etAdmin.getText().toString(), etTell.getText().toString());
        } else if ("3".equals(status)) {
            // ask for confirmation before changing
            AlertViewUtils.showAlertDouble(this, "提示", msg, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        getPresenter().changeAdminInfo(etAdmin.getText().toString(), etTell.getText().toString());
                    }
                }
            });
        } else if ("1".equals(status)) {
            getPresenter().changeAdminInfo(etAdmin.getText().toString(), etTell.getText().toString());
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
