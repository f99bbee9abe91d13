/*
 * Receives WeChat callbacks. onCreate and onNewIntent pass the incoming intent to the WeChat API,
 * which dispatches responses to onResp. Pay results go to the static listener, and then the
 * activity finishes.
 */
package com.nordero.merchant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordero.merchant.utils.DataUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Started by WeChat (never by the app) with the result of a pay request; hands it to the listener
 * the pay screen set and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so a single listener is shared across instances, and each call to setOnPayCallBack
     * replaces it.
     */
    private static PayCallBackListener listener;

    public static void setOnPayCallBack(PayCallBackListener l) {
        listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, DataUtils.WXAPPID).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the activity is reused.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, DataUtils.WXAPPID).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && listener != null) {
            listener.BtConClick(resp);
        }
        // Finishes for every response type, whether or not a listener is set.
        finish();
    }
}
