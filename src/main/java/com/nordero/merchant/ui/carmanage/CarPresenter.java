/*
 * Network side of the car form. Each method starts one request through Api.doHttpRequest and
 * stores its observer in mBaseObserver, replacing the previous one. A response reaches the CarView
 * only when JsonUtils.parseJson yields an object and the view is still attached. addCar and
 * editCar share commit(), which sends the form JSON as a map without null entries.
 */
package com.nordero.merchant.ui.carmanage;

import android.app.Activity;

import base.BasePresenter;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.carmanage.entity.CarDetailEntity;
import com.nordero.merchant.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.ToastUtil;

/**
 * The car form's requests: the record to edit, the ID numbers for autocomplete, the owner's SMS
 * code, add and edit.
 */
public class CarPresenter extends BasePresenter<CarView> {

    //车辆详情（编辑用，不传状态）
    public void requestCarDetail(String vId, String merchantId) {
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetCarDetail(vId, null, merchantId),
                new BaseObserver<String>(getView()) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // The view may have detached while the request was running.
                        if (getView() == null) return;
                        JSONObject object = JsonUtils.parseJson(s, getView());
                        if (object != null) {
                            JSONObject data = object.optJSONObject("data");
                            // A response without a data object ends here with no callback.
                            if (data == null) return;
                            CarDetailEntity entity = JsonUtils.getData(data.toString(), CarDetailEntity.class);
                            // The view gets both the mapped entity and the raw vehicleInfo object,
                            // which is null when absent.
                            getView().getCarInfo(entity, data.optJSONObject("vehicleInfo"));
                        }
                    }
                });
    }

    //用户用过的证件号码
    public void requestGetIdNumberByUser(String merchantId) {
        mBaseObserver = Api.doHttpRequest(Api.getApiService().getIdNumberByUser(merchantId),
                new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject object = JsonUtils.parseJson(s);
                        if (object == null || getView() == null) return;
                        ArrayList<String> list = new ArrayList<>();
                        JSONArray array = object.optJSONArray("data");
                        // A missing data array still delivers an empty list.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            list.add(array.optString(i));
                        }
                        getView().getIdCars(list);
                    }
                });
    }

    //车位所有人验证码
    public void sendCode(String nSpownerId, String vTel) {
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetCarBelongPhoneCode(nSpownerId, vTel),
                new BaseObserver<String>((Activity) getView(), false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (JsonUtils.parseJson(s) != null && getView() != null) {
                            // The countdown starts only after a response that parses.
                            getView().startCountDownTime();
                        }
                    }
                });
    }

    //新增车辆
    public void addCar(JSONObject object) {
        commit(Api.getApiService().requestHttpAddCar(toMap(object)));
    }

    //修改车辆
    public void editCar(String vId, JSONObject object) {
        Map<String, Object> map = toMap(object);
        // Added after conversion, so it overrides any vId key in the form.
        map.put("vId", vId);
        commit(Api.getApiService().requestHttpUpdate(map));
    }

    private void commit(io.reactivex.Observable<String> observable) {
        mBaseObserver = Api.doHttpRequest(observable, new BaseObserver<String>((Activity) getView(), false) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                JSONObject object = JsonUtils.parseJson(s);
                if (object != null && getView() != null) {
                    // optString gives "" when resMsg is absent; the toast shows before
                    // commitSuccess.
                    ToastUtil.showShortToast(object.optString("resMsg"));
                    getView().commitSuccess();
                }
            }
        });
    }

    /**
     * Retrofit refuses null @QueryMap values, so keys holding null are left out.
     */
    private static Map<String, Object> toMap(JSONObject object) {
        // Values keep their JSON types. For example, {"a":1,"b":null} becomes {a=1}.
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value != null && value != JSONObject.NULL) {
                map.put(key, value);
            }
        }
        return map;
    }
}
