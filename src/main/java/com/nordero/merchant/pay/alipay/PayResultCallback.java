/*
 * Listener with one callback, run when a payment succeeds.
 */
package com.nordero.merchant.pay.alipay;

public interface PayResultCallback{
    /*支付成功*/
    void onPaySuccess();
}
