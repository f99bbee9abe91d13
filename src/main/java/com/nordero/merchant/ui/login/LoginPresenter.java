/*
 * Sends the merchant app's account requests (sending and checking codes, code and password login,
 * registration, password and mobile changes, listing and adding companies, checking for updates)
 * and acts on their JSON replies. Each public method builds a string map or id and passes the
 * service call and an anonymous BaseObserver to Api.doHttpRequest, storing the result in
 * mBaseObserver and overwriting the previous value. Successful logins go through savaUserInfo,
 * which writes the reply's data into SharedUtils and HttpSharedUtils, then post a homeFinish event
 * and open MainActivity. The callbacks cast the attached view to the activity they expect, so each
 * method must be called while that screen is the view.
 */
package com.nordero.merchant.ui.login;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import base.BaseEventMsg;
import base.BasePresenter;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.home.UpdateVersionDialog;
import com.nordero.merchant.ui.mycenter.entity.UserTypeEnum;
import com.nordero.merchant.utils.JsonUtils;
import com.nordero.merchant.utils.SharedUtils;

import download.CustomDownloadListener;
import download.DownloadUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.BaseObserver;
import retrofit.HttpSharedUtils;

import utils.MD5Utils;
import utils.StringUtils;
import utils.SystemUtils;
import utils.ToastUtil;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * @param mobile
     * @param type
     */
    public void sendMsgCode(final String mobile, final String type) {
        // The digest is MD5 over mobile, then type, then a fixed suffix, joined with no separator.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        map.put("digest", MD5Utils.EncoderByMd5(mobile + type + "DIGEST_SALT_PLACEHOLDER"));
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpSendLoginCode(map),
                new BaseObserver<String>((FragmentActivity) getView(), false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // The countdown starts only when parseJson returns an object; a null
                        // result leaves the view unchanged.
                        JSONObject jsonObject = JsonUtils.parseJson(s);
                        if (jsonObject != null) {
                            getView().startCountDownTime();
                        }
                    }

                    // onError and onComplete here and in the other requests only delegate to
                    // BaseObserver.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    /**
     * @param type 3修改密码，5修改手机号
     */
    public void verifyMsgCode(final String code, final String type, final String mobile) {
        // Besides the code, the current userId from SharedUtils is sent along with the mobile and
        // type.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        map.put("code", code);
        map.put("userId", SharedUtils.getUserId());
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpVerifyCode(map),
                new BaseObserver<String>((FragmentActivity) getView(), false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJson(s);
                        if (jsonObject != null) {
                            // type picks the next screen: "5" opens ChangeTellActivity with 1, "3"
                            // opens ChangePassWordActivity with 2, and any other type does nothing
                            // after a successful check.
                            switch (type) {
                                case "5":
                                    ChangeTellActivity.startActivity((FragmentActivity) getView(), 1);
                                    break;
                                case "3":// 修改密码
                                    ChangePassWordActivity.startActivity((FragmentActivity) getView(), 2);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * @param companyId
     * @param mobile
     * @param code
     * @param newPassword
     * @param confirmPassword
     */
    public void findPassword(String companyId, final String mobile, String code, String newPassword,
                             String confirmPassword) {
        // All five values are sent as given, and the reply's data then becomes the logged-in
        // user's stored profile.
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("code", code);
        map.put("mobile", mobile);
        map.put("newPassword", newPassword);
        map.put("confirmPassword", confirmPassword);
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpFindPassword(map), new BaseObserver<String>((FragmentActivity) getView(), false) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                JSONObject jsonObject = JsonUtils.parseJson(s);
                if (jsonObject != null) {
                    // The server message is toasted first. Then data is saved with the mobile as
                    // login name, the password-login flag is set, homeFinish is posted and
                    // MainActivity is started from the application context. This screen is not
                    // finished here.
                    ToastUtil.showShortToast(jsonObject.optString("resMsg"));
                    JSONObject data = jsonObject.optJSONObject("data");
                        savaUserInfo(data, mobile);
                        SharedUtils.setIsLoginByPwd(true);
                        EventBus.getDefault().post(new BaseEventMsg("homeFinish", ""));
                        ((FragmentActivity) getView()).startActivity(new Intent(((FragmentActivity) getView()).getApplicationContext(), MainActivity.class));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Copies the reply's user fields into SharedUtils. optString gives empty text for a missing
     * string, and a missing changeVersion becomes 0.
     */
    private void savaUserInfo(JSONObject data, String mobile) {
        SharedUtils.setLoginName(mobile);
        SharedUtils.setUserId(data.optString("userId"));
        // Reads the id back from SharedUtils, so it must follow setUserId to hand the new id to
        // the HTTP layer.
        HttpSharedUtils.setUserId(SharedUtils.getUserId());
        HttpSharedUtils.setUserTag(data.optInt("changeVersion", 0));
        SharedUtils.setMerchantId(data.optString("merchantId"));
        SharedUtils.setUserType(data.optString("userType"));
        SharedUtils.setUserName(data.optString("userName"));
        SharedUtils.setAllowState(data.optString("allow"));
        SharedUtils.setUserMobile(data.optString("mobile"));
        SharedUtils.setCompanyName(data.optString("companyName"));
        // companyId is stored only when userType differs from USER_MOBILE's value, so for that
        // type the previously stored companyId is kept.
        if (!UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
            SharedUtils.setCompanyId(data.optString("companyId"));
        }
        // Every save also marks consent as agreed.
        SharedUtils.setIsAgreeConsent(true);
    }


    /**
     * 登录
     *
     * @param tell
     * @param code
     */
    public void login(final String tell, final String code) {
        // Code login sends only mobile and code.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", tell);
        map.put("code", code);
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpLogin(map),
                new BaseObserver<String>((FragmentActivity) getView(), false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            // The body is parsed directly rather than through JsonUtils, so
                            // resCode is checked here. "1" logs in, "4" opens RegistActivity
                            // without finishing this screen, and any other code only shows the
                            // message.
                            JSONObject jsonObject = new JSONObject(s);
                            if ("1".equals(jsonObject.optString("resCode"))) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // For code login the password flag is false, and homeFinish is
                                // posted before the user data is saved and MainActivity opens.
                                SharedUtils.setIsLoginByPwd(false);
                                EventBus.getDefault().post(new BaseEventMsg("homeFinish", ""));
                                savaUserInfo(data, tell);
                                ((LoginActivity) getView()).startActivity(new Intent(((LoginActivity) getView()).getApplicationContext(), MainActivity.class));
                                ((LoginActivity) getView()).finish();
                            } else if ("4".equals(jsonObject.optString("resCode"))) {
                                ((LoginActivity) getView()).startActivity(new Intent(((LoginActivity) getView()).getApplicationContext(), RegistActivity.class));
                            }
                            // resMsg is toasted for every parsed reply; a body that is not JSON is
                            // only logged.
                            ToastUtil.showShortToast(jsonObject.optString("resMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * @param loginname
     * @param password
     */
    public void userLogin(final String loginname, String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginname", loginname);
        map.put("password", password);
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpUserLogin(map),
                new BaseObserver<String>((FragmentActivity) getView(), false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJson(s);
                        if (jsonObject != null) {
                            // Password login saves data under loginname, sets the password flag
                            // and posts homeFinish. The activity then records whether to keep the
                            // user name before starting MainActivity and finishing.
                            JSONObject data = jsonObject.optJSONObject("data");
                                savaUserInfo(data, loginname);
                                SharedUtils.setIsLoginByPwd(true);
                                EventBus.getDefault().post(new BaseEventMsg("homeFinish", ""));
                                // The view must be a LoginActivity here.
                                LoginActivity loginActivity = (LoginActivity) getView();
                                loginActivity.isSaveUserName();
                                loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
                                loginActivity.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    /**
     * @param loginname
     * @param code
     * @param realName
     * @param cardNumber
     * @param idImages
     * @param companyInfos
     */
    public void userRegist(final String loginname, String code, String realName, String cardNumber,
                           String idImages, String companyInfos) {
        // The identity fields and companyInfos are sent as the caller formatted them.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginname", loginname);
        map.put("code", code);
        map.put("realName", realName);
        map.put("cardNumber", cardNumber);
        map.put("idImages", idImages);
        map.put("companyInfos", companyInfos);
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpUserRegist(map),
                new BaseObserver<String>((FragmentActivity) getView(), false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJson(s);
                        if (jsonObject != null) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // A reply without data returns before any toast or navigation.
                            if (data == null) {
                                return;
                            }
                            // isPass "1" logs the user in the same way as code login and opens
                            // MainActivity; any other value only closes the registration screen.
                            // Either way resMsg is then shown as a long toast.
                            if ("1".equals(data.optString("isPass"))) {
                                SharedUtils.setIsLoginByPwd(false);
                                savaUserInfo(data, loginname);
                                EventBus.getDefault().post(new BaseEventMsg("homeFinish", ""));
                                ((RegistActivity) getView()).startActivity(new Intent(((RegistActivity) getView()).getApplicationContext(), MainActivity.class));
                                ((RegistActivity) getView()).finish();
                            } else {
                                ((RegistActivity) getView()).finish();
                            }
                            ToastUtil.showLongToast(jsonObject.optString("resMsg"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    /**
     * @param confirmPassword
     * @param newPassword
     */
    public void updatePassword(String confirmPassword, String newPassword) {
        // The stored companyId identifies the account; only the new password and its confirmation
        // are sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", SharedUtils.getCompanyId());
        map.put("confirmPassword", confirmPassword);
        map.put("newPassword", newPassword);
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpUpdatePassword(map),
                new BaseObserver<String>((FragmentActivity) getView(), false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJson(s);
                        if (jsonObject != null) {
                            // After the toast, MainActivity is started from the application; the
                            // stored login data is left as it is.
                            ToastUtil.showShortToast(jsonObject.optString("resMsg"));
                            ((FragmentActivity) getView()).startActivity(new Intent(((FragmentActivity) getView()).getApplication(), MainActivity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 更新手机号码
     * @param mobile
     * @param code
     */
    public void updateMobile(final String mobile, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("userId", SharedUtils.getUserId());
        map.put("code", code);
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpUpdateMobile(map),
                new BaseObserver<String>((FragmentActivity) getView(), false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJson(s);
                        if (jsonObject != null) {
                            // The new mobile becomes the stored login name and is posted with the
                            // message_change_mobile event, then MainActivity opens.
                            SharedUtils.setLoginName(mobile);
                            EventBus.getDefault().post(new BaseEventMsg("message_change_mobile", mobile));
                            ((FragmentActivity) getView()).startActivity(new Intent(((FragmentActivity) getView()).getApplication(), MainActivity.class));

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * @param password 修改密码先验证密码
     */
    public void verifyPassword(String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", SharedUtils.getCompanyId());
        map.put("password", password);
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpUpdateVerifyPassword(map),
                new BaseObserver<String>((FragmentActivity) getView(), false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJson(s);
                        if (jsonObject != null) {
                            // The reply's data.mobile is handed to
                            // ChangePassWordActivity.startActivity, so the view must be that
                            // activity and data must be present.
                            String mobile = jsonObject.optJSONObject("data").optString("mobile");
                            ((ChangePassWordActivity) getView()).startActivity(mobile);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 个人更换企业
     */
    public void getUserCompanyList() {
        // The userId goes straight into the service call. This request uses the view-only
        // BaseObserver constructor and the parseJson overload that also takes the view.
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetUserCompanyList(SharedUtils.getUserId()),
                new BaseObserver<String>(getView()) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJson(s, getView());
                        if (jsonObject != null) {
                            JSONArray array = jsonObject.optJSONArray("data");
                            ArrayList<RegistImageEntity> registImageEntityList = new ArrayList<>();
                            // Each element of data becomes one RegistImageEntity carrying
                            // companyId, companyName, status and view, in array order. An empty
                            // array still hands an empty list to ChangeCompanyActivity.
                            for (int i = 0; i < array.length(); i++) {
                                RegistImageEntity entity = new RegistImageEntity();
                                JSONObject company = array.optJSONObject(i);
                                entity.setId(company.optString("companyId"));
                                entity.setName(company.optString("companyName"));
                                entity.setStatus(company.optString("status"));
                                entity.setView(company.optString("view"));
                                registImageEntityList.add(entity);
                            }
                            ((ChangeCompanyActivity) getView()).setData(registImageEntityList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 添加公司
     */
    public void addCompany(String companyInfos) {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyInfos", companyInfos);
        map.put("userId", SharedUtils.getUserId());
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpAddCompany(map),
                new BaseObserver<String>((FragmentActivity) getView(), false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJson(s);
                        if (jsonObject != null) {
                            // On success the message is toasted and the ChangeCompanyActivity
                            // closes.
                            ToastUtil.showShortToast(jsonObject.optString("resMsg"));
                            ((ChangeCompanyActivity) getView()).finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 获取升级信息
     */
    public void getPayGetUpdateVersion() {
        HashMap<String, String> map = new HashMap<>();
        // The request carries only mobileType, with the fixed value "2".
        map.put("mobileType", "2");
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpUpdateVersion(map),
                new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("1".equals(jsonObject.optString("resCode"))) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                //客户端APK 下载地址
                                final String mUrl = data.optString("url");
                                //版本号
                                int versionCode = data.optInt("versionCode");
                                //更新标识
                                String updateFlag = data.optString("updateFlag");
                                //版本名称
                                String versionName = data.optString("name");
                                // isCancel defaults to true. updateFlag "0" makes it false, while
                                // "1" or any other value leaves it true, and the result is passed
                                // to the dialog.
                                boolean isCancel = true;
                                if ("0".equals(updateFlag)) {
                                    isCancel = false;
                                } else if ("1".equals(updateFlag)) {
                                    isCancel = true;
                                }
                                //升级内容
                                String content = data.optString("description");
                                // Each "%%" in the description becomes a line break, so "a%%b"
                                // shows as two lines.
                                content = content.replace("%%", "\n");

                                // A name starting with 版本 loses those two characters, so 版本2.1
                                // becomes 2.1.
                                if (versionName.startsWith("版本")) {
                                    versionName = versionName.substring(2, versionName.length());
                                }
                                // The dialog appears only when the server's versionCode is greater
                                // than SystemUtils.getVersion(); an equal or lower code shows
                                // nothing. Update starts the download from mUrl, and close sets
                                // the update flag in SharedUtils to false.
                                if (versionCode > SystemUtils.getVersion()) {
                                    final UpdateVersionDialog dialog = new UpdateVersionDialog((FragmentActivity) getView(), content, isCancel, versionName);
                                    dialog.setOnUpdateClickListener(new UpdateVersionDialog.OnUpdateClickListener() {
                                        @Override
                                        public void onUpdate() {
                                            upDateApk(mUrl);
                                        }

                                        @Override
                                        public void onClose() {
                                            SharedUtils.setIsUpDataVersion(false);
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, such as a missing data object, is caught and logged,
                            // and no dialog is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("LoginPresenter:", "555");
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("LoginPresenter:", "6666");
                        super.onComplete();
                    }
                });
    }


    /**
     * 下载安装包
     *
     * @param path
     */
    public void upDateApk(String path) {
        // An empty path does nothing.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        try {
            String first = path.substring(0, path.indexOf("/", path.indexOf("/") + 2) + 1);//协议与主机部分
            String second = path.replace(first, "");
            // DownloadUtils takes the scheme-and-host part as its base and downloads the remaining
            // path into the external storage root; any exception is only logged.
            DownloadUtils downloadUtils = new DownloadUtils(first,
                    new CustomDownloadListener((FragmentActivity) getView()));
            downloadUtils.download(second, Environment.getExternalStorageDirectory().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
