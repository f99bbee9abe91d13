/*
 * Loads one user's details and saves a new address for the current user. Both requests cast the
 * view to PeopleManageDetailActivity, so the presenter works only with that activity as its view.
 * getUserInfo hands the parsed UserInfoEntity to the activity's setData. commitUserData shows the
 * server message and then closes that activity.
 */
package com.nordero.merchant.ui.peoplemanage;

import android.support.v4.app.FragmentActivity;

import base.BasePresenter;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.utils.JsonUtils;
import com.nordero.merchant.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.GsonUtils;
import utils.ToastUtil;

/**
 * 人员管理----个人详情
 */
public class PeopleDetailPresenter extends BasePresenter<PeopleDetailView> {

    /**
     * Parses the "data" object of the reply into a UserInfoEntity with Gson; nothing reaches the
     * view when parseJson returns null.
     */
    public void getUserInfo(String userId){
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetUserInfo(userId), new BaseObserver<String>(getView()) {
            @Override
            public void onNext(String result) {
                super.onNext(result);
                // This call also passes the view to parseJson, unlike the one in commitUserData.
                JSONObject jsonObject = JsonUtils.parseJson(result,getView());
                if (jsonObject != null) {
                    UserInfoEntity infoEntity = GsonUtils.parseJSON(jsonObject.optJSONObject("data").toString(), UserInfoEntity.class);
                    ((PeopleManageDetailActivity)getView()).setData(infoEntity);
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


    public void commitUserData(String provinceId, String cityId, String districtId, String address) {
        // The request body is a flat string map. userId comes from saved login data rather than a
        // parameter, so the address is written for the logged-in user.
        HashMap<String, String> entityMap = new HashMap<>();
        entityMap.put("provinceId", provinceId);
        entityMap.put("cityId", cityId);
        entityMap.put("districtId", districtId);
        entityMap.put("address", address);
        entityMap.put("userId", SharedUtils.getUserId());
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpUpdateUserAddress(entityMap), new BaseObserver<String>((FragmentActivity) getView(), false) {
            @Override
            public void onNext(String result) {
                super.onNext(result);
                JSONObject jsonObject = JsonUtils.parseJson(result);
                if (jsonObject != null) {
                    // Shows the server's resMsg text and then finishes the activity.
                    ToastUtil.showShortToast(jsonObject.optString("resMsg"));
                    ((PeopleManageDetailActivity) getView()).finish();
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
