// Backend stand-in for the app's missing server: account endpoints (SMS codes, log in by code or
// password, register, passwords, phone change, companies, the sorted pickers' lists, update check).
package backend;

import static backend.Store.group;
import static backend.Store.obj;
import static backend.Store.s;
import static backend.StubServer.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

final class LoginApi {
    static final String MOBILE = "1\\d{10}";

    static void register(StubServer srv) {
        Store st = srv.store;

        // digest = md5(mobile + type + salt); types: 1 register, 2 login, 3 change password, 4 find password, 5 change phone
        srv.open("api/user/v1/sendSMS", r -> {
            String mobile = r.need("mobile", "手机号不能为空"), type = r.need("type", "短信类型不能为空");
            if (!mobile.matches(MOBILE)) throw fail("手机号格式不正确");
            if (!type.matches("[1-5]")) throw fail("短信类型不正确");
            if (!Store.md5(mobile + type + "DIGEST_SALT_PLACEHOLDER").equalsIgnoreCase(r.p("digest"))) throw fail("签名校验失败");
            if ("1".equals(type) && st.userByMobile(mobile) != null) throw fail("该手机号已注册，请直接登录");
            if (type.matches("[34]") && Store.find(st.companies, "managerMobile", mobile) == null) throw fail("该手机号不是公司管理员手机号");
            st.sendCode(mobile, type);
            r.msg = "验证码已发送";
            return null;
        });

        srv.open("api/user/v1/LoginByCode", r -> {
            String mobile = r.need("mobile", "手机号不能为空");
            st.checkCode(mobile, "2", r.need("code", "验证码不能为空"));
            JsonObject u = st.userByMobile(mobile);
            if (u == null) throw new StubServer.Fail("4", "该手机号未注册，请先注册");
            r.msg = "登录成功";
            return st.login(u);
        });

        srv.open("api/user/v1/LoginByPassword", r -> {
            JsonObject u = Store.find(Store.filter(st.users, Store::isAccount), "loginName", r.need("loginname", "账号不能为空"));
            if (u == null || !s(u, "password").equals(r.need("password", "密码不能为空"))) throw fail("账号或密码错误");
            r.msg = "登录成功";
            return st.login(u);
        });

        // join requests are approved at once only where the new user is the company's manager phone
        srv.open("api/user/v1/regist", r -> {
            String mobile = r.need("loginname", "手机号不能为空");
            if (!mobile.matches(MOBILE)) throw fail("手机号格式不正确");
            if (st.userByMobile(mobile) != null) throw fail("该手机号已注册，请直接登录");
            String code = r.need("code", "验证码不能为空"), name = r.need("realName", "姓名不能为空"), card = r.p("cardNumber");
            if (!card.isEmpty() && !card.matches("\\d{17}[\\dXx]")) throw fail("身份证号格式不正确");
            List<JsonObject> rows = companyRows(st, r.p("companyInfos"));
            // idImages: the uploaded ID photo URLs in the app's tile order, "" for an empty tile
            JsonArray photos = r.p("idImages").isEmpty() ? new JsonArray() : JsonParser.parseString(r.p("idImages")).getAsJsonArray();
            st.checkCode(mobile, "1", code);
            JsonObject u = st.newUser(mobile, name, card);
            String[] keys = {"handCardImg", "backCardImg"};
            for (int i = 0; i < Math.min(keys.length, photos.size()); i++) u.addProperty(keys[i], photos.get(i).getAsString());
            boolean pending = false;
            for (JsonObject c : rows) {
                boolean manager = s(c, "managerMobile").equals(mobile);
                pending |= !manager;
                st.members.add(newMember(st, s(c, "id"), s(u, "id"), manager ? "1" : "0"));
            }
            JsonObject data = st.login(u);
            data.addProperty("isPass", pending ? "0" : "1");
            r.msg = pending ? "注册成功，请等待公司管理员审核" : "注册成功";
            return data;
        });

        // step checks before a change: type 5 = the current phone of userId, type 3 = the company's manager phone
        srv.on("api/user/v1/validCode", r -> {
            String mobile = r.need("mobile", "手机号不能为空"), type = r.need("type", "短信类型不能为空");
            if (!type.matches("[35]")) throw fail("短信类型不正确");
            JsonObject u = user(st, r.p("userId"));
            if ("5".equals(type) && !mobile.equals(s(u, "mobile"))) throw fail("手机号与当前账号不符");
            if ("3".equals(type) && !mobile.equals(s(st.company(s(u, "companyId")), "managerMobile"))) throw fail("手机号不是本公司管理员手机号");
            st.checkCode(mobile, type, r.need("code", "验证码不能为空"));
            st.grant(type + "|" + s(u, "id"));
            r.msg = "验证成功";
            return null;
        });

        srv.open("api/user/v1/findPassword", r -> {
            JsonObject c = st.company(r.need("companyId", "请选择公司"));
            if (c == null) throw fail("公司不存在");
            String mobile = r.need("mobile", "手机号不能为空");
            if (!mobile.equals(s(c, "managerMobile"))) throw fail("手机号不是该公司管理员手机号");
            String code = r.need("code", "验证码不能为空"), pw = newPassword(r);
            JsonObject a = st.account(s(c, "id"));
            if (a == null) throw fail("该公司未开通账号");
            st.checkCode(mobile, "4", code);
            a.addProperty("password", pw);
            a.addProperty("changeVersion", Store.i(a, "changeVersion") + 1);
            r.msg = "密码已重置";
            return st.login(a);
        });

        srv.on("api/user/v1/verifyPassword", r -> {
            JsonObject a = st.account(r.need("companyId", "公司不能为空"));
            if (a == null) throw fail("公司账号不存在");
            if (!s(a, "password").equals(r.need("password", "密码不能为空"))) throw fail("原密码错误");
            return obj("mobile", s(st.company(s(a, "companyId")), "managerMobile"));
        });

        srv.on("api/user/v1/updatePassword", r -> {
            JsonObject a = st.account(r.need("companyId", "公司不能为空"));
            if (a == null) throw fail("公司账号不存在");
            String pw = newPassword(r);
            if (!st.granted("3|" + s(a, "id"))) throw fail("请先完成短信验证");
            a.addProperty("password", pw);
            st.grants.remove("3|" + s(a, "id"));
            r.msg = "密码修改成功";
            return null;
        });

        srv.on("api/user/v1/updateMobile", r -> {
            JsonObject u = st.user(r.need("userId", "用户不存在"));
            if (u == null || Store.isAccount(u)) throw fail("用户不存在");
            String mobile = r.need("mobile", "手机号不能为空"), old = s(u, "mobile");
            if (!mobile.matches(MOBILE)) throw fail("手机号格式不正确");
            if (st.userByMobile(mobile) != null) throw fail("该手机号已注册");
            if (!st.granted("5|" + s(u, "id"))) throw fail("请先验证原手机号");
            st.checkCode(mobile, "5", r.need("code", "验证码不能为空"));
            st.grants.remove("5|" + s(u, "id"));
            for (JsonObject c : st.companies) if (s(c, "managerMobile").equals(old)) c.addProperty("managerMobile", mobile);
            u.addProperty("mobile", mobile);
            r.msg = "手机号修改成功";
            return null;
        });

        srv.on("api/companyuser/v1/getUserCompanyList", r -> {
            JsonObject u = user(st, r.p("userId"));
            JsonArray out = new JsonArray();
            if (Store.isAccount(u)) {
                for (JsonObject c : st.managed(u)) out.add(obj("companyId", s(c, "id"), "companyName", s(c, "name"), "status", "1", "view", "1"));
            }
            for (JsonObject m : Store.filter(st.members, m -> s(m, "userId").equals(s(u, "id")))) {
                JsonObject c = st.company(s(m, "companyId"));
                out.add(obj("companyId", s(c, "id"), "companyName", s(c, "name"), "status", s(m, "status"),
                        "view", st.manages(u, s(c, "id")) ? "1" : "0"));
            }
            return out;
        });

        // a refused request may be made again; pending, passed or frozen ones may not
        srv.on("api/companyuser/v1/addCompany", r -> {
            JsonObject u = user(st, r.p("userId"));
            if (Store.isAccount(u)) throw fail("公司账号不能申请加入公司");
            List<JsonObject> rows = companyRows(st, r.p("companyInfos"));
            if (rows.isEmpty()) throw fail("请选择公司");
            for (JsonObject c : rows) {
                JsonObject m = st.member(s(c, "id"), s(u, "id"));
                if (m != null && !"2".equals(s(m, "status"))) throw fail("已加入或已申请：" + s(c, "name"));
            }
            for (JsonObject c : rows) {
                st.members.remove(st.member(s(c, "id"), s(u, "id")));
                st.members.add(newMember(st, s(c, "id"), s(u, "id"), st.manages(u, s(c, "id")) ? "1" : "0"));
            }
            r.msg = "申请已提交，请等待审核";
            return null;
        });

        srv.open("api/company/v1/getCompanyList", r -> {
            List<String> ids = Store.split(r.p("ids"));
            List<JsonObject> cs = Store.filter(st.companies, c -> !ids.contains(s(c, "id")));
            return group(cs.stream().map(c -> obj("id", s(c, "id"), "name", s(c, "name"), "managerMobile", s(c, "managerMobile")))
                    .collect(Collectors.toList()), Store.zimus(cs));
        });

        srv.on("api/company/v1/getListByUserId", r -> {
            List<JsonObject> cs = st.joined(user(st, r.p("userId")));
            return group(cs.stream().map(c -> obj("id", s(c, "id"), "name", s(c, "name"))).collect(Collectors.toList()), Store.zimus(cs));
        });

        srv.on("api/user/v1/getCompanyListByUserId", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.managed(user(st, r.p("userId")))) out.add(obj("companyId", s(c, "id"), "companyName", s(c, "name")));
            return out;
        });

        // brands having a series of the model (all brands when modelId is empty)
        srv.on("api/basic/v1/getBrandsByModel", r -> {
            String model = r.p("modelId");
            List<JsonObject> items = new ArrayList<>();
            List<String> zimus = new ArrayList<>();
            for (JsonObject b : st.brands) {
                JsonArray series = new JsonArray();
                for (JsonElement e : b.getAsJsonArray("series")) {
                    JsonObject x = e.getAsJsonObject();
                    if (model.isEmpty() || Store.split(s(x, "models")).contains(model)) series.add(obj("id", s(x, "id"), "name", s(x, "name")));
                }
                if (series.size() == 0) continue;
                items.add(obj("id", s(b, "id"), "name", s(b, "name"), "seriesList", series));
                zimus.add(s(b, "zimu"));
            }
            return group(items, zimus);
        });

        srv.open("api/v1/version/updateVersion", r -> {
            JsonObject v = st.version;
            if (!s(v, "mobileType").equals(r.p("mobileType"))) throw fail("暂无该平台的版本信息");
            return obj("url", r.base + "files/app/" + s(v, "file"), "versionCode", Store.i(v, "versionCode"),
                    "updateFlag", s(v, "updateFlag"), "name", s(v, "name"), "description", s(v, "description"));
        });
    }

    static JsonObject user(Store st, String id) {
        JsonObject u = st.user(id);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    static JsonObject newMember(Store st, String companyId, String userId, String status) {
        String t = Store.now();
        return obj("companyUserId", st.nextId(), "companyId", companyId, "userId", userId, "status", status,
                "applyTime", t, "filingTime", "1".equals(status) ? t : "");
    }

    /** companyInfos = [{companyId, managerPhone?}]: each company must exist, a given phone must be its manager's. */
    static List<JsonObject> companyRows(Store st, String json) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray rows;
        try {
            rows = json.isEmpty() ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail("公司信息格式不正确");
        }
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject(), c = st.company(s(row, "companyId"));
            if (c == null) throw fail("请选择所属公司");
            String phone = s(row, "managerPhone");
            if (!phone.isEmpty() && !phone.equals(s(c, "managerMobile"))) throw fail("管理员手机号与公司不符：" + s(c, "name"));
            if (out.contains(c)) throw fail("公司重复：" + s(c, "name"));
            out.add(c);
        }
        return out;
    }

    static String newPassword(StubServer.Req r) {
        String pw = r.need("newPassword", "新密码不能为空");
        if (!pw.equals(r.p("confirmPassword"))) throw fail("两次输入的密码不一致");
        if (pw.length() < 6 || pw.length() > 20) throw fail("密码长度为6-20位");
        return pw;
    }
}
