/*
 * Sends the two admin-change requests for ChangeAdminView. checkAdminInfo posts the company id
 * from SharedUtils with the given name and phone, then hands the code and msg from the response's
 * data object to changeAdminResult. changeAdminInfo posts the same fields and then either toasts
 * the server message or closes the screen. Each call replaces mBaseObserver with its new observer,
 * and both cast the view to FragmentActivity, so the view must be one.
 */
package com.nordero.merchant.ui.mycenter;

import android.support.v4.app.FragmentActivity;

import base.BasePresenter;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.utils.JsonUtils;
import com.nordero.merchant.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.ToastUtil;

public class ChangeAdminPresenter extends BasePresenter<ChangeAdminView> {


    /**
     * 验证管理员信息
     */
    public void checkAdminInfo(String userName, String tel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", SharedUtils.getCompanyId());
        params.put("userName", userName);
        params.put("phone", tel);
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpUpdateValidAdmin(params), new BaseObserver<String>((FragmentActivity) getView(), false) {
            @Override
            public void onNext(String json) {
                super.onNext(json);
                // Any exception thrown while parsing or handling the reply is caught and only
                // printed, so the view then gets no callback.
                try {
                    JSONObject response = JsonUtils.parseJson(json);
                    if (response != null) {
                        // optString yields a default instead of throwing when code or msg is
                        // missing; a code other than "1", "2" or "3" makes changeAdminResult do
                        // nothing.
                        JSONObject data = response.optJSONObject("data");
                        String status = data.optString("code");
                        String msg = data.optString("msg");
                        getView().changeAdminResult(status, msg);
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
     * 修改管理员信息
     */
    public void changeAdminInfo(String userName, String tel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", SharedUtils.getCompanyId());
        params.put("userName", userName);
        params.put("phone", tel);
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpUpdateChangeAdmin(params), new BaseObserver<String>((FragmentActivity) getView(), false) {
            @Override
            public void onNext(String json) {
                super.onNext(json);
                try {
                    JSONObject response = JsonUtils.parseJson(json);
                    // A parsed response only shows its resMsg as a toast. The screen closes only
                    // when parseJson gives null, the raw JSON's resCode is "100", and getView() is
                    // not null.
                    if (response != null) {
                        ToastUtil.showShortToast(response.optString("resMsg"));
                    } else if (response == null && "100".equals(new JSONObject(json).optString("resCode"))) {
                        if (getView() != null){
                            ((FragmentActivity) getView()).finish();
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
}
