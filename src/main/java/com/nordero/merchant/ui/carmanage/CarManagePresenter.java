/*
 * Loads paged car lists with per-status counts and submits cars for review, reporting results
 * through CarManageView. getCarList calls onCancel on the observer it saved last before it starts
 * a new list request. commitCar reports success for a row position and shows a toast on failure.
 */
package com.nordero.merchant.ui.carmanage;

import base.BaseFragment;
import base.BasePresenter;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.carmanage.entity.CarListEntity;
import com.nordero.merchant.utils.JsonUtils;
import com.nordero.merchant.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.StringUtils;
import utils.ToastUtil;

/**
 * 车辆管理
 */
public class CarManagePresenter extends BasePresenter<CarManageView> {

    /**
     * Holds the observer of the latest list request so the next getCarList call can cancel it.
     */
    public BaseObserver mCarBaseObserver;

    /**
     * The caller's map is changed in place, with paging and identity keys added to its filters. A
     * null map is replaced with a new one. Pages hold 10 cars, and pageStart is sent exactly as
     * given.
     */
    public void getCarList(int pageStart,CarManageTypeEnum type, HashMap< String, String> map) {
        if (map==null){
            map=new HashMap<>();
        }
        // The status code comes from the enum. For example, TYPE_SOLD sends nStatus "4".
        map.put("nStatus", type.getValue());
        map.put("nMerchantId", SharedUtils.getMerchantId());
        map.put("pageSize", 10+"");
        map.put("pageStart", pageStart + "");
        // The company id is added only when the user logged in with a password.
        if (SharedUtils.isLoginByPwd()){
            map.put("nCompanyId", SharedUtils.getCompanyId());
        }
        try {
            if (mCarBaseObserver != null) {
                mCarBaseObserver.onCancel();
            }
            mCarBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetCarMangeList(map), new BaseObserver<String>(getView()) {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    JSONObject jsonObject = JsonUtils.parseJson(s, getView());
                    if (jsonObject != null) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        ArrayList<CarListEntity> list = new ArrayList<>();
                        // The counts are kept in tab order: unaudited, entered, out and sold.
                        // optInt gives 0 for a missing key, and all four stay 0 when "data" is
                        // absent.
                        int[] count = new int[4];
                        if (dataObject != null) {
                            String infoListString = dataObject.optString("infoList");
                            if (!StringUtils.isEmpty(infoListString)) {
                                list = JsonUtils.getArrayList(infoListString, CarListEntity.class);
                            }

                            count[0] = dataObject.optInt("unAuditedCount");
                            count[1] = dataObject.optInt("enterCount");
                            count[2] = dataObject.optInt("outCount");
                            count[3] = dataObject.optInt("soldCount");

                        }
                        // The view may have detached while the request ran, so it is checked
                        // before being used.
                        if (getView() != null) {
                            getView().setNewData(list, count);
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    if (getView() != null) {
                        // Tells the view the request has finished so it can end its refresh or
                        // load-more state.
                        getView().onComplete();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交车辆
     * @param nVehicleId
     * @param position
     */
    public void commitCar(String nVehicleId, final int position) {
        // The observer gets the fragment's activity and the flag true, and is stored in the base
        // presenter's mBaseObserver.
        mBaseObserver=Api.doHttpRequest(Api.getApiService().requestHttpCommitCarCheck(nVehicleId), new BaseObserver<String>(((BaseFragment)getView()).getActivity(),true) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("resMsg");
                    // optInt also parses the string "1", so both a number and a string resCode
                    // count as success. On success the position goes back to the view so it can
                    // update that row.
                    if (1 == jsonObject.optInt("resCode")) {
                        //成功
                        getView().getCommitCarResult(position);
                    } else {
                        ToastUtil.showShortToast(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
