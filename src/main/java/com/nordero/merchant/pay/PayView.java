/*
 * Callbacks a pay presenter uses to hand WeiXin or Ali parameters and request outcomes to a
 * screen.
 */
package com.nordero.merchant.pay;

import base.BaseView;

import com.nordero.merchant.pay.weixinpay.WeiXinEntity;

public interface PayView extends BaseView {

    /*获取微信支付的参数*/
    void showWeiXinData(WeiXinEntity weiXinEntity);

    /*获取支付宝支付的参数*/
    void showAliData(Object jsonObject);

    void onRequestSuccess();

    void onRequestFailed();

}
