/*
 * Asks the server for the WeiXin pay parameters of one order and passes them to the bound PayView.
 * getWeixinPay sends the order id and the stored user id through Api.doHttpRequest and keeps the
 * returned observer in mBaseObserver. On a reply, onNext parses the JSON, maps its "data" object
 * to a WeiXinEntity with Gson and calls showWeiXinData.
 */
package com.nordero.merchant.pay;

import android.support.v4.app.FragmentActivity;

import base.BasePresenter;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.pay.weixinpay.WeiXinEntity;
import com.nordero.merchant.utils.JsonUtils;
import com.nordero.merchant.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.GsonUtils;

public class PayPresent extends BasePresenter<PayView> {

    /*获取微信支付的参数*/
    public void getWeixinPay(String orderId){
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("orderId",orderId);
        hashMap.put("userId", SharedUtils.getUserId());
        // The view is cast to FragmentActivity, so this presenter only works when attached to an
        // activity of that type; any other view type throws ClassCastException here.
        mBaseObserver= Api.doHttpRequest(Api.getApiService().requestHttpWxPayUnifiedOrder(hashMap),new BaseObserver<String>((FragmentActivity) getView(),false) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                JSONObject jsonObject= JsonUtils.parseJson(s);
                // A reply without a "data" object shows nothing either.
                if (jsonObject!=null && jsonObject.optJSONObject("data")!=null){
                    WeiXinEntity weiXinEntity= GsonUtils.parseJSON(jsonObject.optJSONObject("data").toString(),WeiXinEntity.class);
                    getView().showWeiXinData(weiXinEntity);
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
