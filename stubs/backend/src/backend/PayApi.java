// Backend stand-in for the app's missing server: fee receipts, payment orders and the payment
// notify URL. Nothing here pays: a receipt turns paid only when the notify URL is called the way
// the payment service would call it (out_trade_no + trade_status TRADE_SUCCESS/TRADE_FINISHED).
package backend;

import static backend.Store.obj;
import static backend.Store.s;
import static backend.StubServer.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

final class PayApi {
    static final String NOTIFY = "api/payfees/notify";
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_PARTNER = "STUB_PARTNER_ID", WX_KEY = "STUB_WXPAY_KEY";

    static void register(StubServer srv) {
        Store st = srv.store;

        srv.on("api/ServiceFee/paidList", r -> {
            JsonObject u = LoginApi.user(st, r.p("userId"));
            String status = r.need("status", "状态不能为空");
            int page = Math.max(1, (int) MainApi.number(r.p("page").isEmpty() ? "1" : r.p("page"), "页码"));
            int size = Math.max(1, (int) MainApi.number(r.p("pageSize").isEmpty() ? "10" : r.p("pageSize"), "pageSize"));
            Set<String> cars = st.scope(u).stream().map(c -> s(c, "vId")).collect(Collectors.toSet());
            List<JsonObject> list = Store.filter(st.receipts, x -> status.equals(s(x, "status")) && cars.contains(s(x, "vcarId")));
            list.sort(Comparator.comparing((JsonObject x) -> s(x, "vfeeReceiptNo")).reversed());
            JsonArray rows = new JsonArray();
            list.stream().skip((long) (page - 1) * size).limit(size).forEach(x -> {
                JsonObject c = CarApi.car(st, s(x, "vcarId"));
                JsonArray fees = new JsonArray();
                for (JsonElement e : items(st, x)) {
                    fees.add(obj("vfeeItemsName", s(e.getAsJsonObject(), "vfeeItemsName"), "nUnitPrice", s(e.getAsJsonObject(), "nUnitPrice")));
                }
                rows.add(obj("vcarId", s(c, "vId"), "vfeeReceiptNo", s(x, "vfeeReceiptNo"), "carImg", r.url(s(c, "vLeftFrontDegrees")),
                        "carInfo", s(c, "vBrandInfo") + s(c, "vSeriesInfo") + " " + s(c, "vModelsInfo"), "nTotalAmount", money(total(st, x)),
                        "isRefund", "1".equals(s(x, "isRefund")) ? "1" : "0", "receiptsFeeItems", fees));
            });
            return obj("total", list.size(), "receipts", rows);
        });

        // the voucher of a paid receipt
        srv.on("api/ServiceFee/getReceiptDetail", r -> {
            JsonObject x = Store.find(st.receipts, "vfeeReceiptNo", r.need("vFeeReceiptNo", "缴费单号不能为空"));
            if (x == null) throw fail("缴费单不存在");
            JsonObject c = CarApi.car(st, s(x, "vcarId"));
            if (r.user != null && !st.scope(r.user).contains(c)) throw fail("无权查看该缴费单");
            if (!"1".equals(s(x, "status"))) throw fail("该缴费单尚未缴费");
            JsonArray items = items(st, x);
            int num = 0;
            for (JsonElement e : items) num += Store.i(e.getAsJsonObject(), "nfeeNum");
            BigDecimal total = total(st, x);
            String payer = s(x, "vpayForUnit").isEmpty() ? st.merchantName(st.userByMerchant(s(c, "nMerchantId"))) : s(x, "vpayForUnit");
            return obj("vfeeReceiptNo", s(x, "vfeeReceiptNo"), "vpayForUnit", payer, "vvin", s(c, "vVin"),
                    "nTotalAmount", money(total), "vtotalAmountUpper", upper(total), "vchargeType", s(x, "vchargeType"),
                    "vchargingDate", s(x, "vchargingDate"), "ntotalFeeNum", String.valueOf(num), "vapproachNo", "JC" + s(c, "vId"),
                    "result", "1".equals(s(x, "isRefund")) ? "已退款" : "已缴费", "feeItems", items);
        });

        // one payment order for the chosen unpaid receipts of the user's cars
        srv.on("api/payfees/getRechargeAndCallback", r -> {
            JsonObject u = LoginApi.user(st, r.p("userId"));
            List<String> nos = Store.split(r.p("receiptNos"));
            if (nos.isEmpty()) throw fail("请选择您要缴费的车辆");
            List<JsonObject> scope = st.scope(u);
            BigDecimal sum = BigDecimal.ZERO;
            for (String no : nos) {
                JsonObject x = Store.find(st.receipts, "vfeeReceiptNo", no);
                if (x == null) throw fail("缴费单不存在：" + no);
                if (!"0".equals(s(x, "status"))) throw fail("缴费单已缴费：" + no);
                if (!scope.contains(CarApi.car(st, s(x, "vcarId")))) throw fail("无权缴纳该费用：" + no);
                sum = sum.add(total(st, x));
            }
            String id = st.nextId();
            String orderNo = "PAY" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id;
            st.orders.add(obj("orderId", id, "orderNo", orderNo, "receiptNos", String.join(",", nos), "totalAmount", money(sum),
                    "userId", s(u, "id"), "status", "0"));
            return obj("totalAmount", money(sum), "orderId", id, "orderNo", orderNo, "callbackUrl", r.base + NOTIFY);
        });

        // the app-pay parameters of a WeChat unified order, signed MD5-style with the stand-in's key
        srv.on("api/payfees/wxPayUnifiedOrder", r -> {
            JsonObject o = Store.find(st.orders, "orderId", r.need("orderId", "订单不能为空"));
            if (o == null || !s(o, "userId").equals(r.p("userId"))) throw fail("订单不存在");
            if (!"0".equals(s(o, "status"))) throw fail("订单已支付");
            TreeMap<String, String> m = new TreeMap<>();
            m.put("appid", WX_APP_ID);
            m.put("partnerid", WX_PARTNER);
            // The prepay id is made up here from random hex digits and the order id, and nothing
            // is sent to WeChat Pay, which issues a real prepay id only in the response to its
            // unified order request.
            m.put("prepayid", "wx" + Long.toHexString(st.random.nextLong() & Long.MAX_VALUE) + s(o, "orderId"));
            m.put("package", "Sign=WXPay");
            m.put("noncestr", Long.toHexString(st.random.nextLong() & Long.MAX_VALUE));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String plain = m.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
            m.put("sign", Store.md5(plain + "&key=" + WX_KEY).toUpperCase());
            o.addProperty("prepayid", m.get("prepayid"));
            return m;
        });

        // the notify URL handed out as callbackUrl: answers "success" or "fail" as a payment service expects
        srv.open(NOTIFY, r -> {
            JsonObject o = Store.find(st.orders, "orderNo", r.p("out_trade_no"));
            String status = r.p("trade_status");
            boolean paid = status.equals("TRADE_SUCCESS") || status.equals("TRADE_FINISHED");
            boolean amountOk = r.p("total_amount").isEmpty() || r.p("total_amount").matches("\\d+(\\.\\d+)?")
                    && new BigDecimal(r.p("total_amount")).compareTo(new BigDecimal(s(o, "totalAmount").isEmpty() ? "-1" : s(o, "totalAmount"))) == 0;
            String answer = "fail";
            if (o != null && paid && amountOk) {
                answer = "success";
                if (!"1".equals(s(o, "status"))) {
                    o.addProperty("status", "1");
                    JsonObject payer = st.user(s(o, "userId"));
                    for (String no : Store.split(s(o, "receiptNos"))) {
                        JsonObject x = Store.find(st.receipts, "vfeeReceiptNo", no);
                        if (!"0".equals(s(x, "status"))) continue;
                        x.addProperty("status", "1");
                        x.addProperty("vchargeType", "支付宝");
                        x.addProperty("vchargingDate", Store.now());
                        x.addProperty("vpayForUnit", payer == null ? "" : st.merchantName(payer));
                    }
                }
            }
            return new StubServer.Raw("text/plain;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The fee lines of a receipt: [{nfeeItemsId, vfeeItemsName, nUnitPrice, nfeeNum}]. */
    static JsonArray items(Store st, JsonObject receipt) {
        JsonArray out = new JsonArray();
        for (JsonElement e : receipt.getAsJsonArray("items")) {
            String id = e.getAsJsonArray().get(0).getAsString();
            JsonArray item = st.feeItems.getAsJsonArray(id);
            out.add(obj("nfeeItemsId", id, "vfeeItemsName", item.get(0).getAsString(), "nUnitPrice", item.get(1).getAsString(),
                    "nfeeNum", e.getAsJsonArray().get(1).getAsString()));
        }
        return out;
    }

    static BigDecimal total(Store st, JsonObject receipt) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : items(st, receipt)) {
            JsonObject item = e.getAsJsonObject();
            sum = sum.add(new BigDecimal(s(item, "nUnitPrice")).multiply(new BigDecimal(s(item, "nfeeNum"))));
        }
        return sum;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The amount in capital Chinese figures, e.g. 250.50 → 贰佰伍拾元伍角. */
    static String upper(BigDecimal amount) {
        String digits = "零壹贰叁肆伍陆柒捌玖";
        String[] units = {"", "拾", "佰", "仟"}, groups = {"", "万", "亿"};
        long fen = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue(), yuan = fen / 100;
        StringBuilder sb = new StringBuilder();
        String y = Long.toString(yuan);
        boolean zero = false;
        for (int n = 0; yuan > 0 && n < y.length(); n++) {
            int d = y.charAt(n) - '0', pos = y.length() - 1 - n;
            if (d == 0) {
                zero = true;
            } else {
                if (zero) sb.append('零');
                zero = false;
                sb.append(digits.charAt(d)).append(units[pos % 4]);
            }
            if (pos % 4 == 0 && pos > 0 && Long.parseLong(y.substring(Math.max(0, n - 3), n + 1)) > 0) sb.append(groups[pos / 4]);
        }
        if (yuan > 0) sb.append('元');
        int jiao = (int) (fen / 10 % 10), cent = (int) (fen % 10);
        if (jiao == 0 && cent == 0) return (yuan == 0 ? "零元" : sb.toString()) + "整";
        if (jiao > 0) sb.append(digits.charAt(jiao)).append('角');
        else if (yuan > 0) sb.append('零');
        if (cent > 0) sb.append(digits.charAt(cent)).append('分');
        return sb.toString();
    }
}
