/*
 * Drives the fee tab through the FeesSteps helpers. It selects unpaid receipt rows on page "0",
 * opens the order center with the go-pay button, and checks the total and what each payment route
 * leaves behind. The first two tests use the real SDK entry points and only ever see unpaid
 * outcomes. The third swaps Alipay's PayTask for PaidPayTask, which posts a success notice to the
 * order's notify URL before answering. orderCenter is the shared step: it taps go-pay, waits for
 * main to record the start, and builds that activity.
 */
package com.nordero.merchant.ui.paymanage;

import android.support.v4.view.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.nordero.merchant.R;
import com.nordero.merchant.wxapi.WXPayEntryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import support.FeesSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying: the order center, both payment routes answering unpaid, and a paid answer made by test code. */
@RunWith(RobolectricTestRunner.class)
public class FeePayTest extends FeesSteps {

    @Test
    public void payReachesStandInsThatAnswerUnpaid() {
        openFeeTab();
        // Paid-tab row count before paying, so the end can show that an unpaid answer adds nothing
        // there.
        int paid = rows("1");
        tap(row("0", 0).findViewById(R.id.iv_select));
        tap(row("0", 1).findViewById(R.id.iv_select));
        PayManagePayActivity pay = orderCenter();
        assertEquals("订单中心", text(pay, R.id.title_content));
        // The two selected rows sum to this total, so a wrong selection or sum fails here before
        // any payment route is tried.
        assertEquals("550.00元", text(pay, R.id.order_money));

        // The WeChat route ends in a toast, and the order center stays open.
        click(pay, R.id.ll_wxpay);
        assertEquals("您的手机没有安装微信", toast());
        click(pay, R.id.ll_alipay);
        // Alipay's answer arrives after a background call, so the toast is polled rather than read
        // at once.
        await("Alipay's answer", () -> "支付失败".equals(toast()));
        // unpaid: the order center stays, nothing moves to the paid tab
        assertFalse(pay.isFinishing());
        idle();
        // The selection survives the failed payment: go-pay still counts both rows, and the first
        // row is unchanged.
        assertEquals("去结算(2)", text(page("0"), R.id.bt_go_pay));
        assertEquals("福田欧曼EST 牵引车", text(row("0", 0), R.id.tv_title1));
        assertEquals(paid, rows("1"));
    }

    @Test
    public void weChatAnswersOtherThanPaidKeepTheOrder() {
        openFeeTab();
        tap(row("0", 2).findViewById(R.id.iv_select));
        PayManagePayActivity pay = orderCenter();
        assertEquals("150.00元", text(pay, R.id.order_money));
        // WeChat hands its answer to WXPayEntryActivity, which passes it to the order center and closes
        String[] shown = {"支付取消", "支付失败"};
        // Parallel to shown, so codes[i] must produce the toast shown[i].
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        for (int i = 0; i < codes.length; i++) {
            // A fresh entry activity for each answer, since each one finishes after handling its
            // response.
            WXPayEntryActivity entry = start(WXPayEntryActivity.class);
            PayResp answer = new PayResp();
            answer.errCode = codes[i];
            entry.onResp(answer);
            idle();
            assertTrue(entry.isFinishing());
            assertEquals(shown[i], toast());
            assertFalse(pay.isFinishing());
        }
        // After two non-paid answers, the single selected row is still counted.
        assertEquals("去结算(1)", text(page("0"), R.id.bt_go_pay));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidAnswerMovesReceiptsToPaidTab() {
        openFeeTab();
        ((SmartRefreshLayout) page("0").findViewById(R.id.refreshLayout)).autoLoadMore();
        await("page 2", () -> rows("0") == 11);
        settle();
        tap(row("0", 10).findViewById(R.id.iv_select)); // R24030001
        PayManagePayActivity pay = orderCenter();
        assertEquals("250.00元", text(pay, R.id.order_money));
        click(pay, R.id.ll_alipay);
        // PaidPayTask answers 9000 only when the server accepted the notice, and the order center
        // finishing is the sign of that.
        await("paid", pay::isFinishing);
        // The paid receipt leaves the unpaid list, which reloads to ten rows, and the paid tab
        // grows to four.
        await("both tabs reloaded", () -> rows("0") == 10 && rows("1") == 4);
        ViewPager pager = feeTab().findViewById(R.id.viewpager);
        // The pager switches itself to the paid tab, index 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("去结算(0)", text(page("0"), R.id.bt_go_pay));
        tap(row("1", 0).findViewById(R.id.tv_check_order));
        // The paid row's order button starts a screen carrying the receipt number as the "id"
        // extra.
        assertEquals("R24030001", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    private PayManagePayActivity orderCenter() {
        tap(page("0").findViewById(R.id.bt_go_pay));
        await("order", () -> shadowOf(main).peekNextStartedActivity() != null);
        return startNext(main, PayManagePayActivity.class);
    }

    /**
     * Test code only: Alipay as if the payment went through. Like the payment service, it first calls the
     * order's notify URL (out_trade_no, total_amount, TRADE_SUCCESS), then answers "9000" if the server took it.
     */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showPayLoading) throws Exception {
            // orderInfo is an &-joined list of key=value pairs; splitting with limit 2 keeps any
            // '=' inside a value, and each value is URL-decoded.
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                String[] kv = pair.split("=", 2);
                order.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            // biz_content is a JSON object whose trade number and amount are echoed back in the
            // notice.
            JSONObject biz = new JSONObject(order.get("biz_content"));
            // The parameters ride on the query string of a POST with no body; only out_trade_no is
            // re-encoded, and total_amount goes as received.
            HttpURLConnection c = (HttpURLConnection) new URL(order.get("notify_url") + "?trade_status=TRADE_SUCCESS&out_trade_no="
                    + URLEncoder.encode(biz.getString("out_trade_no"), "UTF-8") + "&total_amount=" + biz.getString("total_amount"))
                    .openConnection();
            c.setRequestMethod("POST");
            String answer = new String(c.getInputStream().readAllBytes(), "UTF-8");
            Map<String, String> result = new HashMap<>();
            // Any reply body other than exactly "success" yields resultStatus 4000 instead of
            // 9000.
            result.put("resultStatus", "success".equals(answer) ? "9000" : "4000");
            return result;
        }
    }
}
