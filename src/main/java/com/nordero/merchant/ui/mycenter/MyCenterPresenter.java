package com.nordero.merchant.ui.mycenter;

import base.BasePresenter;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.mycenter.entity.UserCenterEntity;
import com.nordero.merchant.utils.JsonUtils;

import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.GsonUtils;

/**
 * Loads the profile shown in the my-center tab. Every outcome reaches getCenterData (null on a
 * failure), because the fragment's loading dialog is closed only there.
 */
public class MyCenterPresenter extends BasePresenter<MyCenterView> {

    /**
     * id is the user id for personal users and the company id for the others.
     */
    public void getUserInfo(String id, String userType) {
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetPersonalInfo(id, userType), new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                UserCenterEntity entity = null;
                JSONObject object = JsonUtils.parseJson(s);
                if (object != null && object.optJSONObject("data") != null) {
                    entity = GsonUtils.parseJSON(object.optJSONObject("data").toString(), UserCenterEntity.class);
                }
                showData(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showData(null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    private void showData(UserCenterEntity entity) {
        // An earlier request may answer after the fragment is gone.
        if (getView() != null) {
            getView().getCenterData(entity);
        }
    }
}
