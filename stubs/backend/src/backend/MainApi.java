// Backend stand-in for the app's missing server: home counts, my center, admin change, people of a
// company (list, status, add), own identity data and address, account cancel, info sharing.
package backend;

import static backend.Store.obj;
import static backend.Store.s;
import static backend.StubServer.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class MainApi {
    static final int PEOPLE_PAGE = 10;

    static void register(StubServer srv) {
        Store st = srv.store;

        // on sale = entered ("3"), sold = "4"; nAccountType "1" counts the company of the account
        srv.on("api/vehicle/v1/getIndexCount", r -> {
            JsonObject u = st.userByMerchant(r.need("nMerchantId", "商户不能为空"));
            if (u == null) throw fail("商户不存在");
            List<JsonObject> cars = st.scope(u);
            if ("1".equals(r.p("nAccountType"))) {
                String company = r.need("nCompanyId", "公司不能为空");
                if (!Store.isAccount(u) || !company.equals(s(u, "companyId"))) throw fail("账号与公司不符");
                cars = Store.filter(st.cars, c -> company.equals(s(c, "nCompanyId")));
            }
            List<JsonObject> own = Store.filter(st.cars, c -> st.own(u, c));
            return obj("onSaleCount", count(cars, "3"), "saleCount", count(cars, "4"),
                    "personOnSaleCount", count(own, "3"), "personSaleCount", count(own, "4"));
        });

        // id is the userId for userType "1", else the companyId
        srv.on("api/user/v1/personalInfo", r -> {
            String id = r.p("id"), type = r.need("userType", "用户类型不能为空");
            if ("1".equals(type)) {
                JsonObject u = LoginApi.user(st, id);
                List<JsonObject> cs = st.joined(u);
                return obj("userMobile", s(u, "mobile"), "userName", s(u, "realName"), "companyName", cs.isEmpty() ? "" : s(cs.get(0), "name"));
            }
            JsonObject c = company(st, id);
            String name = "2".equals(type) ? s(st.account(id), "loginName") : s(st.userByMobile(s(c, "managerMobile")), "realName");
            return obj("userMobile", s(c, "managerMobile"), "userName", name, "companyName", s(c, "name"));
        });

        // code "1": phone not registered (a user is created), "2": registered with this name, "3": another name (confirm)
        srv.on("api/user/v1/validAdmin", r -> {
            JsonObject c = adminCheck(st, r);
            JsonObject u = st.userByMobile(r.p("phone"));
            if (u == null) return obj("code", "1", "msg", "");
            if (s(u, "realName").equals(r.p("userName"))) return obj("code", "2", "msg", "");
            return obj("code", "3", "msg", "该手机号已注册，姓名为" + s(u, "realName") + "，确定将其设为" + s(c, "name") + "的管理员吗？");
        });

        srv.on("api/user/v1/changeAdmin", r -> {
            JsonObject c = adminCheck(st, r);
            String phone = r.p("phone");
            JsonObject u = st.userByMobile(phone);
            if (u == null) u = st.newUser(phone, r.p("userName"), "");
            JsonObject before = st.userByMobile(s(c, "managerMobile"));
            c.addProperty("managerMobile", phone);
            JsonObject m = st.member(s(c, "id"), s(u, "id"));
            if (m == null) st.members.add(LoginApi.newMember(st, s(c, "id"), s(u, "id"), "1"));
            else m.addProperty("status", "1");
            // the old and the new manager's sessions hold a stale user type and companies: they log in again
            for (JsonObject x : new JsonObject[] {before, u}) {
                if (x != null) x.addProperty("changeVersion", Store.i(x, "changeVersion") + 1);
            }
            if (r.user != null && (r.user == before || r.user == u)) throw new StubServer.Fail("100", "管理员已更换，请重新登录");
            r.msg = "管理员已更换";
            return null;
        });

        // companyId (account login) or userId (the companies that user administers); status "1" also lists frozen ("3")
        srv.on("api/companyuser/v1/getCompanyUser", r -> {
            String status = r.need("status", "状态不能为空");
            List<JsonObject> cs = r.p("companyId").isEmpty() ? st.managed(LoginApi.user(st, r.p("userId")))
                    : Collections.singletonList(company(st, r.p("companyId")));
            int page = Math.max(1, (int) number(r.p("page").isEmpty() ? "1" : r.p("page"), "页码"));
            Predicate<JsonObject> shown = m -> {
                JsonObject c = st.company(s(m, "companyId")), u = st.user(s(m, "userId"));
                return cs.contains(c) && u != null && !s(u, "mobile").equals(s(c, "managerMobile"))
                        && (status.equals(s(m, "status")) || "1".equals(status) && "3".equals(s(m, "status")));
            };
            JsonArray out = new JsonArray();
            st.members.stream().filter(shown).sorted(Comparator.comparing((JsonObject m) -> s(m, "applyTime")).reversed())
                    .skip((long) (page - 1) * PEOPLE_PAGE).limit(PEOPLE_PAGE).forEach(m -> {
                        JsonObject u = st.user(s(m, "userId"));
                        out.add(obj("name", s(u, "realName"), "mobile", s(u, "mobile"), "cardNumber", s(u, "cardNumber"),
                                "companyName", s(st.company(s(m, "companyId")), "name"), "companyUserId", s(m, "companyUserId"),
                                "userId", s(u, "id"), "status", s(m, "status"), "filingTime", s(m, "filingTime"), "applyTime", s(m, "applyTime"),
                                "handCardImg", r.url(card(u, "handCardImg")), "address", s(u, "address"), "detailAddress", region(st, u)));
                    });
            return out;
        });

        // "0" → "1" pass / "2" refuse; "2" → "1" pass (refused tab); "1" → "3" freeze; "3" → "1" unfreeze
        srv.on("api/companyuser/v1/updateUserStatus", r -> {
            JsonObject m = Store.find(st.members, "companyUserId", r.need("companyUserId", "人员不能为空"));
            if (m == null) throw fail("人员不存在");
            if (!st.manages(r.caller(), s(m, "companyId"))) throw fail("无权操作");
            String from = s(m, "status"), to = r.need("status", "状态不能为空");
            if (!(from + to).matches("01|02|21|13|31")) throw fail("当前状态不能执行该操作");
            m.addProperty("status", to);
            if ("1".equals(to) && s(m, "filingTime").isEmpty()) m.addProperty("filingTime", Store.now());
            r.msg = "3".equals(from) ? "已解冻" : "1".equals(to) ? "已通过" : "2".equals(to) ? "已拒绝" : "已冻结";
            return null;
        });

        // people added by an admin are passed at once
        srv.on("api/companyuser/v1/addUser", r -> {
            JsonObject c = company(st, r.need("companyId", "请选择公司"));
            if (!st.manages(r.caller(), s(c, "id"))) throw fail("无权操作");
            String mobile = r.need("mobile", "手机号不能为空"), name = r.need("realName", "姓名不能为空");
            if (!mobile.matches(LoginApi.MOBILE)) throw fail("手机号格式不正确");
            JsonObject u = st.userByMobile(mobile);
            if (u != null && !s(u, "realName").equals(name)) throw fail("该手机号已注册，姓名不一致");
            JsonObject m = u == null ? null : st.member(s(c, "id"), s(u, "id"));
            if (m != null && s(m, "status").matches("[13]")) throw fail("该人员已在本公司");
            if (u == null) u = st.newUser(mobile, name, "");
            if (m == null) st.members.add(LoginApi.newMember(st, s(c, "id"), s(u, "id"), "1"));
            else {
                m.addProperty("status", "1");
                m.addProperty("filingTime", Store.now());
            }
            r.msg = "添加成功";
            return null;
        });

        srv.on("api/user/v1/getUserInfo", r -> {
            JsonObject u = LoginApi.user(st, r.p("userId"));
            return obj("realName", s(u, "realName"), "mobile", s(u, "mobile"), "cardNumber", s(u, "cardNumber"),
                    "address", s(u, "address"), "provinceName", st.regionName.getOrDefault(s(u, "provinceId"), ""),
                    "cityName", st.regionName.getOrDefault(s(u, "cityId"), ""), "districtName", st.regionName.getOrDefault(s(u, "districtId"), ""),
                    "handCardImg", r.url(card(u, "handCardImg")), "backCardImg", r.url(card(u, "backCardImg")),
                    "provinceId", Store.i(u, "provinceId"), "cityId", Store.i(u, "cityId"), "districtId", Store.i(u, "districtId"));
        });

        srv.on("api/user/v1/updateUserAddress", r -> {
            JsonObject u = LoginApi.user(st, r.p("userId"));
            String p = r.p("provinceId"), c = r.p("cityId"), d = r.p("districtId");
            if (!st.regionParent.containsKey(p) || !"".equals(st.regionParent.get(p)) || !p.equals(st.regionParent.get(c))
                    || !c.equals(st.regionParent.get(d))) throw fail("请选择正确的省市区");
            String address = r.need("address", "详细地址不能为空");
            u.addProperty("provinceId", Integer.parseInt(p));
            u.addProperty("cityId", Integer.parseInt(c));
            u.addProperty("districtId", Integer.parseInt(d));
            u.addProperty("address", address);
            r.msg = "保存成功";
            return null;
        });

        srv.on("api/user/v1/cancelUser", r -> {
            JsonObject u = LoginApi.user(st, r.p("id"));
            if (r.user != null && r.user != u) throw fail("只能注销自己的账号");
            st.users.remove(u);
            st.members.removeIf(m -> s(m, "userId").equals(s(u, "id")));
            r.msg = "账号已注销";
            return null;
        });

        srv.on("api/user/v1/allow", r -> {
            JsonObject u = LoginApi.user(st, r.p("id"));
            String allow = r.need("allow", "参数错误");
            if (!allow.matches("[01]")) throw fail("参数错误");
            u.addProperty("allow", allow);
            r.msg = "1".equals(allow) ? "已开启" : "已关闭";
            return null;
        });
    }

    static long count(List<JsonObject> cars, String status) {
        return cars.stream().filter(c -> status.equals(s(c, "nStatus"))).count();
    }

    static JsonObject company(Store st, String id) {
        JsonObject c = st.company(id);
        if (c == null) throw fail("公司不存在");
        return c;
    }

    /** validAdmin/changeAdmin: the caller administers the company; the new admin's name and phone are valid. */
    static JsonObject adminCheck(Store st, StubServer.Req r) {
        JsonObject c = company(st, r.need("companyId", "公司不能为空"));
        if (!st.manages(r.caller(), s(c, "id"))) throw fail("无权操作");
        r.need("userName", "管理员姓名不能为空");
        String phone = r.need("phone", "手机号不能为空");
        if (!phone.matches(LoginApi.MOBILE)) throw fail("手机号格式不正确");
        if (phone.equals(s(c, "managerMobile"))) throw fail("该手机号已是本公司管理员");
        return c;
    }

    static String card(JsonObject u, String key) {
        String v = s(u, key);
        return v.isEmpty() ? ("handCardImg".equals(key) ? "files/gen/8c9bb0.png" : "files/gen/b0a58c.png") : v;
    }

    static String region(Store st, JsonObject u) {
        return Stream.of("provinceId", "cityId", "districtId").map(k -> st.regionName.getOrDefault(s(u, k), ""))
                .collect(Collectors.joining());
    }

    static double number(String v, String what) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw fail(what + "格式不正确");
        }
    }
}
