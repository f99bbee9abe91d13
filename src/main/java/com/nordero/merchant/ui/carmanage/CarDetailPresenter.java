/*
 * Loads one car's details and changes its price through the Api service, reporting results to a
 * CarDetailView. Each method starts a request with Api.doHttpRequest and an anonymous BaseObserver
 * whose onNext parses the JSON reply and calls back into the view. Both methods share the
 * mBaseObserver handle from BasePresenter.
 */
package com.nordero.merchant.ui.carmanage;

import android.app.Activity;

import base.BasePresenter;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.carmanage.entity.CarDetailEntity;
import com.nordero.merchant.utils.JsonUtils;

import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.ToastUtil;

public class CarDetailPresenter extends BasePresenter<CarDetailView> {

    //车辆详情
    public void requestCarDetail(String vId, String merchantId, String status) {
        // Each call replaces mBaseObserver, so only the latest request is held. status is passed
        // before merchantId, the reverse of this method's parameters.
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetCarDetail
                        (vId, status, merchantId),
                new BaseObserver<String>(getView()) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // This runs before parsing, so a detached view gets no parse call;
                        // parseJson here also receives the view, unlike in updatePrice.
                        if (CarDetailPresenter.this.getView() == null) return;
                        JSONObject object = JsonUtils.parseJson(s, CarDetailPresenter.this.getView());
                        if (object != null) {
                            // Only the reply's "data" object is mapped to CarDetailEntity.
                            CarDetailEntity entity = JsonUtils.getData(object.optJSONObject("data").
                                    toString(), CarDetailEntity.class);
                            CarDetailPresenter.this.getView().getDetailData(entity);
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

    //更改车价
    public void updatePrice(String vId, String merchantId, final String price) {
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpUpdatePrice
                        (vId, price, merchantId),new BaseObserver<String>((Activity) getView(),false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);

                        JSONObject object = JsonUtils.parseJson(s);
                        if (CarDetailPresenter.this.getView() == null) return;
                        if (object != null) {
                            // The view is given the price this call sent, not a value read from
                            // the reply; price is final so this observer can capture it.
                            ToastUtil.showShortToast(object.optString("resMsg"));
                            CarDetailPresenter.this.getView().changePriceSuccess(price);
                        }
                    }

                    // Error and completion handling are left to BaseObserver.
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
