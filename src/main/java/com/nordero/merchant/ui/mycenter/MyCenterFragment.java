/*
 * Shows the account page: the header name and company, which edit rows are visible for the stored
 * user type, and entries that open other screens, web pages, other apps, a support call or logout.
 * User info is fetched through the presenter from init, from onResume, from onHiddenChanged when
 * the fragment is shown, and on a MESSAGE_CHANGE_MOBILE event. Each fetch uses the user id for
 * USER_MOBILE users and the company id otherwise. The reply arrives in getCenterData, which closes
 * the loading dialog and rewrites the header and admin row. View binding is made in onCreateView
 * and released in onDestroyView.
 */
package com.nordero.merchant.ui.mycenter;

import alertview.AlertViewUtils;
import alertview.OnItemClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseEventMsg;
import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.PermissionUtils;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.PermissionActivity;
import com.nordero.merchant.ui.login.ChangeCompanyActivity;
import com.nordero.merchant.ui.login.ChangePassWordActivity;
import com.nordero.merchant.ui.login.ChangeTellActivity;
import com.nordero.merchant.ui.login.LoginActivity;
import com.nordero.merchant.ui.mycenter.entity.UserCenterEntity;
import com.nordero.merchant.ui.mycenter.entity.UserTypeEnum;
import com.nordero.merchant.ui.peoplemanage.PeopleManageDetailActivity;
import com.nordero.merchant.ui.web.WebViewActivity;
import com.nordero.merchant.utils.SharedUtils;
import com.nordero.merchant.widget.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.HttpSharedUtils;

import utils.BindEventBus;
import utils.LoadingDialogUtil;
import utils.StringUtils;
import utils.SystemUtils;

@BindEventBus
public class MyCenterFragment extends BaseFragment<MyCenterView, MyCenterPresenter> implements MyCenterView {

    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_edit_authinfo)
    RelativeLayout rlEditAuthinfo;
    @BindView(R.id.rl_edit_admin)
    RelativeLayout rlEditAdmin;
    @BindView(R.id.rl_edit_mobile)
    RelativeLayout rlEditMobile;
    @BindView(R.id.rl_edit_company)
    RelativeLayout rlEditCompany;
    @BindView(R.id.rl_edit_pwd)
    RelativeLayout rlEditPwd;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    /**
     * Holds the ButterKnife binding from onCreateView so onDestroyView can release the views.
     */
    Unbinder unbinder;
    @BindView(R.id.sc)
    NestedScrollView sc;
    @BindView(R.id.tv_appvname)
    TextView tvAppvname;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.rl_yinshi)
    RelativeLayout rl_yinshi;
    @BindView(R.id.rl_fuwu)
    RelativeLayout rl_fuwu;

    @BindView(R.id.rl_run_wn)
    RelativeLayout rlRunWn;
    @BindView(R.id.rl_run_wpch)
    RelativeLayout rlRunWpch;
    /**
     * Event type that triggers a user-info refresh in onEventBus when a BaseEventMsg carrying it
     * is posted.
     */
    public static final String MESSAGE_CHANGE_MOBILE = "message_change_mobile";

    @Override
    public MyCenterPresenter createPresenter() {
        return new MyCenterPresenter();
    }

    /**
     * ADMIN users see only the password row among these four; every other type sees the company
     * switch and loses the password row, with the auth-info and mobile rows left as the layout
     * sets them.
     */
    @Override
    public void init(View v) {
        setListener();
        if (UserTypeEnum.ADMIN.getValue().equals(SharedUtils.getUserType())) {
            rlEditAuthinfo.setVisibility(View.GONE);
            rlEditMobile.setVisibility(View.GONE);
            rlEditPwd.setVisibility(View.VISIBLE);
            rlEditCompany.setVisibility(View.GONE);
        } else {
            rlEditCompany.setVisibility(View.VISIBLE);
            rlEditPwd.setVisibility(View.GONE);
        }

        // The loading dialog is opened only here, yet getCenterData closes it on every reply, so
        // refreshes from onResume, events or visibility changes run without a dialog.
        LoadingDialogUtil.showLoading(getActivity());
        String userId;
        if (UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
            userId = SharedUtils.getUserId();
        } else {
            userId = SharedUtils.getCompanyId();
        }
        tvAppvname.setText("V " + SystemUtils.getVersionName());
        // Shows the cached login name until the server reply replaces it.
        if (tvName != null) {
            tvName.setText(SharedUtils.getLoginName());
        }

        getPresenter().getUserInfo(userId, SharedUtils.getUserType());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void setListener() {
    }


    /**
     * Only a change to visible (hidden is false) refetches user info; hiding the fragment does
     * nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            String userId;
            if (UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
                userId = SharedUtils.getUserId();
            } else {
                userId = SharedUtils.getCompanyId();
            }
            getPresenter().getUserInfo(userId, SharedUtils.getUserType());


        }
    }

    @OnClick({R.id.rl_edit_authinfo, R.id.rl_edit_pwd, R.id.rl_edit_admin, R.id.rl_edit_mobile, R.id.rl_edit_company,
            R.id.rl_run_wn, R.id.rl_run_wpch, R.id.rl_call, R.id.rl_callback, R.id.rl_fuwu, R.id.rl_yinshi,
            R.id.rl_permission, R.id.btn_logout, 2131690032})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_edit_authinfo: //修改认证信息
                PeopleManageDetailActivity.newStartActivity(mActivity, true, null);
                break;
            case R.id.rl_edit_pwd: //修改密码
                ChangePassWordActivity.startActivity(mActivity, 0);
                break;
            case R.id.rl_edit_admin: //修改管理员信息
                ChangeAdminActivity.startActivity(mActivity);
                break;
            case R.id.rl_edit_mobile: //修改手机号
                ChangeTellActivity.startActivity(mActivity, 0);
                break;
            case R.id.rl_edit_company: //切换企业
                startActivity(new Intent(mActivity, ChangeCompanyActivity.class));
                break;
            // Launches another installed app by its package name through SystemUtils.
            case R.id.rl_run_wn:
                SystemUtils.openAppByPackageName(mActivity,"com.nordero.woniu");
                break;
            case R.id.rl_run_wpch:
                SystemUtils.openAppByPackageName(mActivity,"com.android.woauctioncar");
                break;
//联系客服
            case R.id.rl_call:
            case R.id.rl_callback:
                // Both call entries show the same dialog. Choosing the first button (position 0)
                // requests CALL_PHONE and dials the number from R.string.service_tell only if
                // every requested permission is granted; otherwise nothing happens.
                AlertViewUtils.showAlertDouble(mActivity, "拨打电话", "拨打：" + getString(R.string.service_tell), new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            PermissionUtils.permission("android.permission.CALL_PHONE")
                                    .callback((isAllGranted, granted, deniedForever, denied) -> {
                                        if (isAllGranted) {
                                            SystemUtils.phoneNumberDef(mActivity, getString(R.string.service_tell));
                                        }
                                    })
                                    .request();
                        }
                    }
                });
                break;
            case R.id.rl_fuwu:
                startWebViewActivity("用户服务协议", "https://static.example/fuwu.html");
                break;
            case R.id.rl_yinshi:
                startWebViewActivity("隐私协议", "https://static.example/yinshi.html");
                break;
            case R.id.rl_permission:
                startActivity(new Intent(mActivity, PermissionActivity.class));
                break;
            case R.id.btn_logout: //退出登录
                // Clears stored session data and resets the HTTP user identity before opening
                // login, and closes the logged-in screen.
                SharedUtils.clear();
                HttpSharedUtils.setUserId("");
                HttpSharedUtils.setUserTag(0);
                startActivity(new Intent(mActivity, LoginActivity.class));
                // Finishing the host activity keeps Back from returning to the logged-in screen
                // once login opens.
                mActivity.finish();
                break;
        }
    }

    // 跳转 H5 页面
    protected void startWebViewActivity(String title, String url) {
        // Passes the page title under "title" and the address under "Url"; the key names are
        // case-sensitive.
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("Url",url);
        startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mycenter_layout;
    }

    @Override
    public MyCenterView createView() {
        return this;
    }

    /**
     * Handles the presenter's user-info reply; a null entity only closes the dialog and leaves the
     * header untouched. Otherwise the mobile is cached. For USER_MOBILE users the mobile becomes
     * both the login name and the header text, and the admin row is hidden.
     */
    @Override
    public void getCenterData(UserCenterEntity entity) {
        LoadingDialogUtil.closeDialog();
        if (entity != null) {
            SharedUtils.setUserMobile(entity.getUserMobile());

            if (UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
                SharedUtils.setLoginName(entity.getUserMobile());
                tvName.setText(entity.getUserMobile());
                rlEditAdmin.setVisibility(View.GONE);
            } else {
                // The admin row is shown only for ADMIN and hidden for ADMIN_MOBILE; any other
                // type keeps its current visibility.
                if (UserTypeEnum.ADMIN_MOBILE.getValue().equals(SharedUtils.getUserType())) {
                    rlEditAdmin.setVisibility(View.GONE);
                } else if (UserTypeEnum.ADMIN.getValue().equals(SharedUtils.getUserType())) {
                    rlEditAdmin.setVisibility(View.VISIBLE);
                }
                // The user name is cached as the login name even for ADMIN_MOBILE, whose header
                // shows the mobile instead.
                SharedUtils.setLoginName(entity.getUserName());

                // ADMIN_MOBILE shows the mobile at 20dp; with no company name, the login name
                // shows at 20dp. Otherwise the login name shows at 14dp with the company name on
                // a second line, styled at 20 in white.
                if (UserTypeEnum.ADMIN_MOBILE.getValue().equals(SharedUtils.getUserType())) {
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    tvName.setText(entity.getUserMobile());
                } else if (StringUtils.isEmpty(entity.getCompanyName())) {
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    tvName.setText(SharedUtils.getLoginName());
                } else {

                    // Example: login name "admin1" with company name "Shop" gives a header of
                    // "admin1" and, on the next line, "Shop" in the larger white style.
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                    StringUtils.setCustomText(SharedUtils.getLoginName() + "\n", entity.getCompanyName(), tvName, 20, Color.WHITE);
                }

            }

        }

    }


    /**
     * Delivered on the main thread; only MESSAGE_CHANGE_MOBILE triggers a refresh, and other
     * message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg msg) {
        if (MESSAGE_CHANGE_MOBILE.equals(msg.getType())) {
            String userId;
            if (UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
                userId = SharedUtils.getUserId();
            } else {
                userId = SharedUtils.getCompanyId();
            }
            getPresenter().getUserInfo(userId, SharedUtils.getUserType());
        }

    }

    /**
     * Refetches on every resume, so returning from the edit screens opened above shows updated
     * data.
     */
    @Override
    public void onResume() {
        super.onResume();
        String userId;
        if (UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
            userId = SharedUtils.getUserId();
        } else {
            userId = SharedUtils.getCompanyId();
        }
        getPresenter().getUserInfo(userId, SharedUtils.getUserType());
    }


    /**
     * Releases the ButterKnife bindings after the base class tears down the view; a second unbind
     * would throw IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
