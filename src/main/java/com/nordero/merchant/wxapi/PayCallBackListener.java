package com.nordero.merchant.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Receives WeChat's pay result from WXPayEntryActivity.
 */
public interface PayCallBackListener {
    void BtConClick(BaseResp baseResp);
}
