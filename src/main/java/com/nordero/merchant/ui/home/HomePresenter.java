/*
 * Fetches data for HomeFragment from the server and pushes the results back to it. The vehicle
 * counts go through setData and setPersonData, and the app update check can open
 * UpdateVersionDialog and start downloading the package. Each request stores its observer in the
 * shared mBaseObserver field, so the most recent request replaces the earlier one there. getView()
 * is cast to HomeFragment throughout, so this presenter works only with that view.
 */
package com.nordero.merchant.ui.home;

import android.os.Environment;

import base.BasePresenter;
import base.BaseView;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.mycenter.entity.UserTypeEnum;
import com.nordero.merchant.utils.JsonUtils;
import com.nordero.merchant.utils.SharedUtils;

import download.CustomDownloadListener;
import download.DownloadUtils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.StringUtils;
import utils.SystemUtils;

public class HomePresenter extends BasePresenter<BaseView> {
    /**
     * 条件："在售"或者"已售"的车辆
     */
    public void getPayGetIndexCount(boolean isShowLoading) {
        // Sends the merchant ID and an account type of "1" for password login or "0" otherwise.
        // Only type "1" also sends the company ID. The observer gets the fragment's activity when
        // isShowLoading is true, and null otherwise.
        HashMap<String, String> map = new HashMap<>();
        map.put("nMerchantId", SharedUtils.getMerchantId());//商户ID
        map.put("nAccountType", SharedUtils.isLoginByPwd() ? "1" : "0");//登录账号的类型
        if (SharedUtils.isLoginByPwd()) {
            map.put("nCompanyId", SharedUtils.getCompanyId());//nAccountType 传 1 时传公司ID
        }
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetIndexCount(map), new BaseObserver<String>(isShowLoading ? ((HomeFragment) getView()).getActivity() : null) {
            @Override
            public void onNext(String result) {
                super.onNext(result);
                JSONObject jsonResult = JsonUtils.parseJson(result);
                // When parseJson returns null, nothing is updated and the placeholders stay. A
                // missing count comes back from optString as an empty string, so the fragment
                // shows only the unit.
                if (jsonResult != null) {
                    JSONObject data = jsonResult.optJSONObject("data");
                    String onSaleCount = data.optString("onSaleCount");
                    String saleCount = data.optString("saleCount");
                    ((HomeFragment) HomePresenter.this.getView()).setData(onSaleCount, saleCount);
                    // Personal counts are read and shown for every user type except USER_MOBILE.
                    if (!UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
                        //个人在售、已售
                        String personOnSaleCount = data.optString("personOnSaleCount");
                        String personSaleCount = data.optString("personSaleCount");
                        ((HomeFragment) HomePresenter.this.getView()).setPersonData(personOnSaleCount, personSaleCount);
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

    public void getPayGetUpdateVersion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobileType", "2");
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpUpdateVersion(map), new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String resCode = jsonObject.optString("resCode");
                    // Only resCode "1" is handled. Any other code, or an exception caught below,
                    // ends here without a dialog.
                    if ("1".equals(resCode)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String mUrl = data.optString("url");
                        int versionCode = data.optInt("versionCode");
                        String updateFlage = data.optString("updateFlag");
                        String mName = data.optString("name");
                        boolean mUpdateFlage;
                        // Only "0" yields false. "1", any other value and a missing flag all pass
                        // true to the dialog.
                        if ("0".equals(updateFlage)) {
                            mUpdateFlage = false;
                        } else if ("1".equals(updateFlage)) {
                            mUpdateFlage = true;
                        } else {
                            mUpdateFlage = true;
                        }

                        //弹出对话框
                        String mDescription = data.optString("description");
                        mDescription = mDescription.replace("%%", "\n");//回车换行
                        if (mName.startsWith("版本")) {
                            //去除 版本 前缀，只剩版本号
                            mName = mName.substring(2, mName.length());
                        }
                        // A missing versionCode reads as 0 from optInt. The dialog appears only
                        // when the server's code is greater than SystemUtils.getVersion().
                        if (versionCode > SystemUtils.getVersion()) {
                            //提示更新
                            UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(((HomeFragment) HomePresenter.this.getView()).getContext(), mDescription, mUpdateFlage, mName);
                            updateVersionDialog.setOnUpdateClickListener(new UpdateVersionDialog.OnUpdateClickListener() {
                                @Override
                                public void onUpdate() {
                                    upDateApk(mUrl);
                                }

                                @Override
                                public void onClose() {
                                    // Closing clears the flag that HomeFragment.init checks, so
                                    // the check is not repeated. Choosing update leaves the flag
                                    // set.
                                    SharedUtils.setIsUpDataVersion(false);//下次启动app不再检查版本
                                }
                            });
                            updateVersionDialog.show();
                        }

                    }
                } catch (Exception e) {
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
     * 正式更新版本
     *
     * @param mUrl 安装包下载地址
     */
    public void upDateApk(String mUrl) {
        // A null or empty URL starts no download.
        if (StringUtils.isEmpty(mUrl)) {
            return;
        }
        // 拆分为主机地址和路径
        try {
            String baseUrl = mUrl.substring(0, mUrl.indexOf("/", mUrl.indexOf("/") + 2) + 1);
            mUrl = mUrl.replace(baseUrl, "");
            DownloadUtils download = new DownloadUtils(baseUrl, new CustomDownloadListener(((HomeFragment) getView()).getActivity()));
            // The package is saved under the external storage root, with the activity handed to
            // CustomDownloadListener. Exceptions from splitting or starting the download are
            // printed and not rethrown.
            download.download(mUrl, Environment.getExternalStorageDirectory().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
