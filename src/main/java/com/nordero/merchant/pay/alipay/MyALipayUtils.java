/*
 * Builds an Alipay app-pay order on the device and runs it through the Alipay SDK. The nested
 * builder collects the app id, key, amount, title, trade number and notify URL, and build() wraps
 * them unchanged. toALiPay signs the order string on the calling thread, runs the SDK call on a
 * new thread and posts the outcome back with runOnUiThread. The callback fires only on success;
 * cancel and failure produce toasts.
 */
package com.nordero.merchant.pay.alipay;

import android.app.Activity;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import utils.ToastUtil;

/**
 * Alipay app payment: builds the order string on the client, signs it with the RSA2 key and hands it
 * to the Alipay SDK. Only resultStatus "9000" counts as paid.
 */
public class MyALipayUtils {

    private final ALiPayBuilder builder;

    private MyALipayUtils(ALiPayBuilder builder) {
        this.builder = builder;
    }

    public void toALiPay(final Activity activity, final PayResultCallback callback) {
        // Built before the thread starts; a signing failure gives an unsigned string, not an
        // exception.
        final String orderInfo = buildOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Toasts and the callback must run on the UI thread, so the result is posted back.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        // A missing status is null, which matches neither branch and so shows the
                        // failure toast; "6001" gets its own toast.
                        if ("9000".equals(status)) {
                            callback.onPaySuccess();
                        } else if ("6001".equals(status)) {
                            ToastUtil.showShortToast("支付取消");
                        } else {
                            ToastUtil.showShortToast("支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The app-pay parameters sorted by name; the signed content is "k=v&..." with raw values, the
     * order string carries URL-encoded values plus the sign. When the key cannot be used the string
     * goes unsigned.
     */
    private String buildOrderInfo() {
        // TreeMap keeps the keys in ascending order (app_id, biz_content, charset, method,
        // notify_url, sign_type, timestamp, version), which fixes the order of both the signed
        // content and the order string.
        TreeMap<String, String> params = new TreeMap<>();
        try {
            JSONObject biz = new JSONObject();
            biz.put("total_amount", builder.money);
            biz.put("subject", builder.title);
            biz.put("out_trade_no", builder.orderTradeId);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            params.put("biz_content", biz.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("app_id", builder.appid);
        params.put("method", "alipay.trade.app.pay");
        params.put("charset", "utf-8");
        params.put("sign_type", "RSA2");
        // Formatted in the device's default time zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        params.put("notify_url", builder.notifyUrl);

        StringBuilder content = new StringBuilder();
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // An unset builder field becomes an empty value, e.g. "notify_url=" in both strings.
            String value = e.getValue() == null ? "" : e.getValue();
            if (content.length() > 0) {
                content.append('&');
                order.append('&');
            }
            content.append(e.getKey()).append('=').append(value);
            // Only the order string is URL-encoded, so the space inside the timestamp stays a
            // space in the signed content but becomes "+" here.
            order.append(e.getKey()).append('=').append(encode(value));
        }
        String sign = sign(content.toString());
        if (sign != null) {
            // The Base64 signature can contain '+', '/' and '=', so it is URL-encoded as well.
            order.append("&sign=").append(encode(sign));
        }
        return order.toString();
    }

    private String sign(String content) {
        try {
            // The key is Base64 PKCS#8 text; any decoding or key error returns null, and the order
            // then goes out without a sign.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(builder.rsa2, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps line breaks out of the signature.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // Unreachable in practice because Java always supports UTF-8; the raw value is the
            // fallback.
            return value;
        }
    }

    /**
     * No field is checked; every setter returns this for chaining.
     */
    public static class ALiPayBuilder {
        private String appid;
        private String rsa2;
        private String money;
        private String title;
        private String orderTradeId;
        private String notifyUrl;

        public ALiPayBuilder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        public ALiPayBuilder setRsa2(String rsa2) {
            this.rsa2 = rsa2;
            return this;
        }

        public ALiPayBuilder setMoney(String money) {
            this.money = money;
            return this;
        }

        public ALiPayBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ALiPayBuilder setOrderTradeId(String orderTradeId) {
            this.orderTradeId = orderTradeId;
            return this;
        }

        public ALiPayBuilder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public MyALipayUtils build() {
            return new MyALipayUtils(this);
        }
    }
}
