// A small stand-in for the unserved outside library Alipay SDK (com.alipay.sdk.app.PayTask): a billing
// stand-in. No payment service is reachable here, so every payment answers NOT PAID (never "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Not-paid code: the payment failed (no payment service to reach). */
    private static final String NOT_PAID = "4000";

    public PayTask(Activity activity) {
    }

    /** Answers like the SDK's payV2: resultStatus, result and memo; here always unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", NOT_PAID);
        result.put("result", "");
        result.put("memo", "支付服务在此不可用 (payment service not available here)");
        return result;
    }
}
