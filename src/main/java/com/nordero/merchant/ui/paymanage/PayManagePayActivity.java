/*
 * Lets the user pay one order with WeChat Pay or Alipay, and closes the screen once payment
 * succeeds. init reads the order from a JSON intent extra and registers the screen as the static
 * WeChat result listener, and onDestroy clears it. A WeChat tap asks PayPresent for signed order
 * data, which returns through showWeiXinData to launch the WeChat app, and the outcome comes back
 * through BtConClick. An Alipay tap builds and starts the request directly. Both success paths end
 * in onRequestSuccess, which broadcasts a refresh event and finishes.
 */
package com.nordero.merchant.ui.paymanage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseEventMsg;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordero.merchant.R;
import com.nordero.merchant.pay.PayPresent;
import com.nordero.merchant.pay.PayView;
import com.nordero.merchant.pay.alipay.MyALipayUtils;
import com.nordero.merchant.pay.alipay.PayResultCallback;
import com.nordero.merchant.pay.weixinpay.WXPayUtils;
import com.nordero.merchant.pay.weixinpay.WeiXinEntity;
import com.nordero.merchant.wxapi.PayCallBackListener;
import com.nordero.merchant.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import utils.ToastUtil;

public class PayManagePayActivity extends BaseActivity<PayView,PayPresent> implements PayView, PayCallBackListener {

    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    /**
     * WeChat API handle created in init; onViewClicked uses it to check that the WeChat app is
     * installed before any order data is requested.
     */
    private IWXAPI api;
    @BindView(R.id.order_money)
    TextView orderMoney;
    /**
     * Order fields parsed from the "data" extra in init. They stay null if that JSON fails to
     * parse, and optString turns any absent key into an empty string.
     */
    private String totalAmount;
    private String mOrderId;
    private String mOrderNo;
    private String mCallBackUrl;

    @Override
    public PayPresent createPresenter() {
        return new PayPresent();
    }

    @Override
    public PayView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_layout;
    }

    @Override
    public void init() {
        initTitle("订单中心");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Registers this screen to receive WeChat payment results. onDestroy resets it to null so
        // the stored listener does not outlive the screen.
        WXPayEntryActivity.setOnPayCallBack(this);
        String data = getIntent().getStringExtra("data");
        // A malformed extra is caught below, which leaves the order fields and the amount label
        // unset.
        try {
            JSONObject jsonObject = new JSONObject(data);
             totalAmount = jsonObject.optString("totalAmount");
            // The amount is shown with a yuan suffix, so "88.00" is displayed as "88.00元".
            orderMoney.setText(totalAmount + "元");
            mOrderId = jsonObject.optString("orderId");
            mOrderNo = jsonObject.optString("orderNo");
            mCallBackUrl = jsonObject.optString("callbackUrl");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onRequestFailed() {

    }

    @OnClick({R.id.ll_wxpay, R.id.ll_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wxpay://微信
                // Without the WeChat app no request is made; only a toast is shown.
                if (api.isWXAppInstalled()) {
                      // The presenter's response arrives in showWeiXinData, which starts the
                      // actual WeChat payment.
                      getPresenter().getWeixinPay(mOrderId);
                } else {
                    ToastUtil.showShortToast("您的手机没有安装微信");
                }
                break;
            case R.id.ll_alipay://支付宝
                // Alipay needs no server round trip here. The amount, order number and notify URL
                // from the extra go straight into the request, and only the success callback is
                // handled.
                new MyALipayUtils.ALiPayBuilder()
                        .setAppid("YOUR_ALIPAY_APP_ID")
                        .setRsa2("YOUR_ALIPAY_RSA2_PRIVATE_KEY")
                        .setMoney(totalAmount)
                        .setTitle("支付服务费")
                        .setOrderTradeId(mOrderNo)
                        .setNotifyUrl(mCallBackUrl)
                        .build()
                        .toALiPay(this, new PayResultCallback() {
                            @Override
                            public void onPaySuccess() {
                                onRequestSuccess();
                            }
                        });
                break;
        }
    }

    @Override
    public void showWeiXinData(WeiXinEntity data) {
        new WXPayUtils.WXPayBuilder()
                .setAppId(data.getAppid())
                .setPartnerId(data.getPartnerid())
                .setPrepayId(data.getPrepayid())
                .setPackageValue(data.getPackageX())
                .setNonceStr(data.getNoncestr())
                .setTimeStamp(data.getTimestamp())
                .setSign(data.getSign())
                .build()
                .toWXPayNotSign(this, data.getAppid());
    }

    @Override
    public void onRequestSuccess() {
        EventBus.getDefault().post(new BaseEventMsg("paysuccessonrefresh",""));
        finish();
    }

    @Override
    public void showAliData(Object data) {

    }

    @Override
    public void BtConClick(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtil.showShortToast("成功");
                onRequestSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showShortToast("支付取消");
                break;
            case BaseResp.ErrCode.ERR_COMM: //支付请求失败返回的是-1
                ToastUtil.showShortToast("支付失败");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXPayEntryActivity.setOnPayCallBack(null);
    }
}
