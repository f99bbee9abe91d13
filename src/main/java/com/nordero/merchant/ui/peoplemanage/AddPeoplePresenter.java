/*
 * Sends the add-person request and tells the view when it succeeds. The observer is built with the
 * view cast to BaseActivity, so only an activity-based view such as AddPeopleActivity can use this
 * presenter.
 */
package com.nordero.merchant.ui.peoplemanage;

import base.BaseActivity;
import base.BasePresenter;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.utils.JsonUtils;

import org.json.JSONObject;

import retrofit.BaseObserver;

public class AddPeoplePresenter extends BasePresenter<AddPeopleView> {
    /**
     * 添加人员
     * @param companyId 公司ID
     * @param phone 手机号
     * @param name 姓名
     */
    public void AddPerson(String companyId, String phone, String name) {
        // The observer is stored in the inherited mBaseObserver field, replacing any observer of
        // an earlier request.
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpAddPerson(companyId,phone,name), new BaseObserver<String>((BaseActivity) getView(), false) {
            @Override
            public void onNext(String result) {
                super.onNext(result);
                JSONObject jsonObject = JsonUtils.parseJson(result);
                // addSuccess runs only when JsonUtils.parseJson returns a non-null object.
                if (jsonObject != null) {
                    getView().addSuccess();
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
