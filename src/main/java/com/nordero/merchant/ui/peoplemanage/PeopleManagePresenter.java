/*
 * Sends two requests for the people-management view: a paged, status-filtered list of people, and
 * a status change for one person. The list reply's data array becomes PeopleListEntity objects
 * handed to setNewData. A successful status change is reported with its list position and the
 * status mapped to PeopleStatusEnum. Each call replaces mBaseObserver with its own request.
 */
package com.nordero.merchant.ui.peoplemanage;

import base.BasePresenter;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.peoplemanage.entity.PeopleListEntity;
import com.nordero.merchant.ui.peoplemanage.entity.PeopleStatusEnum;
import com.nordero.merchant.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.StringUtils;

public class PeopleManagePresenter extends BasePresenter<PeopleManageView> {

    public void getPersonList(String userId, String companyId, String status, int page) {
        HashMap<String, Object> map = new HashMap<>();
        // A non-empty userId wins; companyId is sent only when userId is empty, and never together
        // with it.
        if (StringUtils.isEmpty(userId)) {
            map.put("companyId", companyId);
        } else {
            map.put("userId", userId);
        }
        map.put("status", status);
        map.put("page", page);

        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetPersonMangeList(map), new BaseObserver<String>(getView()) {
            @Override
            public void onNext(String response) {
                super.onNext(response);
                // The list request gives parseJson the view, the status change does not; a null
                // result skips the update.
                JSONObject object = JsonUtils.parseJson(response, PeopleManagePresenter.this.getView());
                if (object != null) {
                    // A reply without a data array is an empty page.
                    JSONArray data = object.optJSONArray("data");
                    // A missing array becomes "[]", so setNewData still runs, with an empty list.
                    ArrayList<PeopleListEntity> list = JsonUtils.getArrayList(data == null ? "[]" : data.toString(), PeopleListEntity.class);
                    PeopleManagePresenter.this.getView().setNewData(list);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs only from onComplete, so the view's onComplete is not called after onError.
                PeopleManagePresenter.this.getView().onComplete();
            }
        });
    }

    public void changePeopleStatus(String id, String status, int position) {
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpChangePersonStatus(id, status), new BaseObserver<String>(getView()) {
            @Override
            public void onNext(String response) {
                super.onNext(response);
                JSONObject object = JsonUtils.parseJson(response);
                if (object != null) {
                    // position is passed back unchanged so the view can update that row; the
                    // status string is mapped through getPeopleStatusEnumByValue.
                    PeopleManagePresenter.this.getView().changeStatusSuccess(position, PeopleStatusEnum.getPeopleStatusEnumByValue(status));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
