/*
 * Screen for adding a person under a company. It collects a phone number, a name and a company id,
 * validates them locally, and hands them to AddPeoplePresenter. The company comes from saved login
 * data when the login was by password. Otherwise it comes from a company picker activity, whose
 * choice arrives as an EventBus message tagged ACTION_USERCOMPANY. When the presenter reports
 * success, the activity returns RESULT_OK to the fragment that started it and closes.
 */
package com.nordero.merchant.ui.peoplemanage;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseEventMsg;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.sortrecyclerview.AddPeopleCompanySortActivity;
import com.nordero.merchant.utils.SharedUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.BindEventBus;
import utils.StringUtils;
import utils.ToastUtil;

/**
 * Describe:人员管理添加人员到审核中的界面
 */
@BindEventBus
public class AddPeopleActivity extends BaseActivity<AddPeopleView, AddPeoplePresenter> implements AddPeopleView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;

    /**
     * Event type handed to the company picker, so onEventBus can tell the picker's reply apart
     * from other messages.
     */
    private static final String ACTION_USERCOMPANY = "action_usercompany";
    /**
     * Company id sent with the add request. It stays null until set from the saved login or a
     * picker event, and commit refuses to submit while it is empty.
     */
    private String mCompanyId;


    /**
     * Started from a fragment so the result goes to that fragment's onActivityResult with the
     * given requestCode.
     */
    public static void newStartActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddPeopleActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public AddPeoplePresenter createPresenter() {
        return new AddPeoplePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_people;
    }

    @Override
    public void init() {
        initTitle("添加人员");
        // Password logins fix the company to the saved one and disable the picker row so the
        // company cannot be changed.
        if (SharedUtils.isLoginByPwd()) {
            rlCompany.setEnabled(false);
            tvCompany.setText(SharedUtils.getCompanyName());
            mCompanyId = SharedUtils.getCompanyId();
        }
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        commit();
    }

    /**
     * 添加
     */
    private void commit() {
        final String phone = etPhone.getText().toString();
        String name = etName.getText().toString();
        // The checks run in order and stop at the first failure, so only one toast shows. For
        // example, a valid phone with an empty name shows only the name prompt.
        if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showShortToast("请输入有效手机号码");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(mCompanyId)) {
            ToastUtil.showShortToast("请选择所属公司");
        } else {
            getPresenter().AddPerson(mCompanyId, phone, name);
        }
    }

    @Override
    public void addSuccess() {
        // Lets the starting fragment know a person was added.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.rl_company)
    public void onCompanyViewClicked() {
        AddPeopleCompanySortActivity.newStartActivity(this, 1, ACTION_USERCOMPANY);
    }

    /**
     * Runs on the main thread because it writes to tvCompany.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg msg) {
        switch (msg.getType()) {
            case ACTION_USERCOMPANY:
                String payload = (String) msg.getObject();
                // The payload is read as "name|id": the text before the bar is shown, and the text
                // after it becomes mCompanyId.
                String[] company = payload.split("\\|");
                tvCompany.setText(company[0]);
                mCompanyId = company[1];
                break;
        }
    }

    @Override
    public AddPeopleView createView() {
        return this;
    }
}
