/*
 * Sends permission-related requests for the PermissionView and turns each reply into a single view
 * callback. DelUser and SetAllow each build a request from Api and run it through
 * Api.doHttpRequest with a BaseObserver. Each keeps the returned observer in the inherited
 * mBaseObserver field, so a later call replaces the earlier one. Success is reported as "1" and
 * failure as null. SetAllow also saves the new allow type in SharedUtils before notifying the
 * view.
 */
package com.nordero.merchant.ui;

import base.BaseActivity;
import base.BasePresenter;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.utils.JsonUtils;
import com.nordero.merchant.utils.SharedUtils;

import org.json.JSONObject;

import retrofit.BaseObserver;

public class PermissionPresenter extends BasePresenter<PermissionView>{

    public void DelUser(String id){
        // The view is cast to BaseActivity for the observer, so this presenter must be attached to
        // a view that is a BaseActivity, or the cast throws.
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpDelPerson(id), new BaseObserver<String>((BaseActivity) getView(), true) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                try {
                    JSONObject object = JsonUtils.parseJson(s);
                    // If the parsed object is non-null but resCode is not "1", no callback reaches
                    // the view.
                    if(object!=null){
                        // parseJson returns the reply only for resCode "1", so this always holds.
                        if(object.optString("resCode").equals("1")){
                            getView().getCenterData("1");
                        }
                    }else{
                        // Null here means any other resCode, or a reply that is not JSON.
                        getView().getCenterData(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getCenterData(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().getCenterData(null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    public void SetAllow(String id, final  int type){
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpSetAllow(id,type), new BaseObserver<String>((BaseActivity) getView(), true) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                try {
                    JSONObject object = JsonUtils.parseJson(s);
                    if(object!=null){
                        if(object.optString("resCode").equals("1")){
                            // The type is stored as text, so 2 becomes "2", before the view hears
                            // of success.
                            SharedUtils.setAllowState(type+"");
                            getView().SetAllow("1");
                        }
                    }else{
                        getView().SetAllow(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().SetAllow(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().SetAllow(null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
