/*
 * Hands WeChat a pay request whose every field comes from the builder as the server issued it.
 * toWXPayNotSign creates an IWXAPI, registers it under the appId argument, copies the seven
 * builder fields into a PayReq and sends it. Nothing is validated or computed, and the pay result
 * arrives elsewhere.
 */
package com.nordero.merchant.pay.weixinpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands server-signed app-pay parameters to WeChat; the result comes back in WXPayEntryActivity.
 */
public class WXPayUtils {

    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * Sends the pay request as given: the server has already signed it, so nothing is signed here.
     */
    public void toWXPayNotSign(Context context, String appId) {
        // The appId argument registers the API object, while builder.appId is what goes into the
        // request; the code never compares the two.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        // The signature covers these exact values, so any field changed here would no longer match
        // it.
        req.sign = builder.sign;
        api.sendReq(req);
    }

    /**
     * Plain holder for the server's fields; each setter returns this for chaining, and unset
     * fields stay null in the request.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
