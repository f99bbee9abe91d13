// Backend stand-in for the app's missing server: its in-memory state, seeded at start from
// stubs/backend/data/basic.json (the basic data lists) and seed.json (companies, accounts, people,
// cars, parking-space owners, fee receipts), plus SMS codes, uploads and the rules shared by the
// endpoint classes (user types, scopes, derived car fields).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    final Random random = new SecureRandom();
    final JsonObject basic;
    final JsonObject feeItems;
    final JsonObject version;
    final JsonArray slots;
    final List<JsonObject> brands, companies, users, members, cars, owners, receipts, orders = new ArrayList<>();
    final Map<String, String> regionName = new HashMap<>(), regionParent = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, Long> grants = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final long codeTtl = Long.getLong("stub.smsTtl", 300) * 1000;
    int seq = 5000;

    public Store(File dir) throws IOException {
        basic = read(new File(dir, "basic.json"));
        basic.remove("_comment");
        JsonObject seed = read(new File(dir, "seed.json"));
        brands = list(seed, "brands");
        companies = list(seed, "companies");
        users = list(seed, "users");
        members = list(seed, "members");
        owners = list(seed, "owners");
        receipts = list(seed, "receipts");
        feeItems = seed.getAsJsonObject("feeItems");
        version = seed.getAsJsonObject("version");
        slots = seed.getAsJsonArray("imageSlots");
        for (JsonObject u : users) {
            if (s(u, "allow").isEmpty()) u.addProperty("allow", "1");
            if (s(u, "changeVersion").isEmpty()) u.addProperty("changeVersion", 1);
            u.addProperty("merchantId", "5" + s(u, "id"));
        }
        for (JsonObject m : members) {
            if (s(m, "status").matches("[13]") && s(m, "filingTime").isEmpty()) m.addProperty("filingTime", s(m, "applyTime"));
        }
        List<JsonObject> brandItems = new ArrayList<>();
        for (JsonObject b : brands) {
            JsonArray series = new JsonArray();
            for (JsonObject x : list(b, "series")) series.add(obj("commonId", s(x, "id"), "commonName", s(x, "name")));
            brandItems.add(obj("brandId", s(b, "id"), "brandName", s(b, "name"), "seriesList", series));
        }
        basic.add("BRANDS", group(brandItems, zimus(brands)));
        for (JsonElement g : basic.getAsJsonArray("INHERIT_CITY")) {
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("data")) regions(p.getAsJsonObject(), "");
        }
        JsonObject defaults = seed.getAsJsonObject("carDefaults");
        cars = new ArrayList<>();
        for (JsonObject c : list(seed, "cars")) {
            JsonObject car = defaults.deepCopy();
            c.entrySet().forEach(e -> car.add(e.getKey(), e.getValue()));
            derive(car);
            cars.add(car);
        }
    }

    private static JsonObject read(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private void regions(JsonObject o, String parent) {
        regionName.put(s(o, "id"), s(o, "name"));
        regionParent.put(s(o, "id"), parent);
        JsonArray children = o.getAsJsonArray("dictDataList");
        if (children != null) for (JsonElement c : children) regions(c.getAsJsonObject(), s(o, "id"));
    }

    // ---- small JSON helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A JSON object from key, value pairs (values: String, Number, Boolean, JsonElement or any Gson-able). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) o.add((String) kv[n], StubServer.GSON.toJsonTree(kv[n + 1]));
        return o;
    }

    static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) if (s(o, k).equals(v)) return o;
        return null;
    }

    static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    /** [{zimu, data:[...]}] by initial, A-Z first and "#" last. */
    static JsonArray group(List<JsonObject> items, List<String> zimus) {
        Map<String, JsonArray> m = new TreeMap<>((a, b) -> a.equals(b) ? 0 : a.equals("#") ? 1 : b.equals("#") ? -1 : a.compareTo(b));
        for (int n = 0; n < items.size(); n++) m.computeIfAbsent(zimus.get(n), k -> new JsonArray()).add(items.get(n));
        JsonArray out = new JsonArray();
        m.forEach((z, data) -> out.add(obj("zimu", z, "data", data)));
        return out;
    }

    static List<String> zimus(List<JsonObject> items) {
        return items.stream().map(x -> s(x, "zimu")).collect(Collectors.toList());
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    // ---- SMS codes and verified steps

    /** Sends a 6-digit code to (mobile, type): kept for codeTtl and written to the log. */
    void sendCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + type, new String[] {code, String.valueOf(System.currentTimeMillis() + codeTtl)});
        System.out.println("SMS " + mobile + " type=" + type + " code=" + code);
    }

    String code(String mobile, String type) {
        String[] c = codes.get(mobile + "|" + type);
        return c == null ? null : c[0];
    }

    /** Checks and uses up the code sent to (mobile, type). */
    void checkCode(String mobile, String type, String code) {
        String key = mobile + "|" + type;
        String[] c = codes.get(key);
        if (c == null) throw StubServer.fail("请先获取验证码");
        if (System.currentTimeMillis() > Long.parseLong(c[1])) {
            codes.remove(key);
            throw StubServer.fail("验证码已过期，请重新获取");
        }
        if (!c[0].equals(code)) throw StubServer.fail("验证码错误");
        codes.remove(key);
    }

    /** Remembers for 10 minutes that a step (e.g. the SMS check before a change) was passed. */
    void grant(String key) {
        grants.put(key, System.currentTimeMillis() + 600000);
    }

    boolean granted(String key) {
        Long until = grants.get(key);
        return until != null && until > System.currentTimeMillis();
    }

    // ---- users, companies and what they may see

    JsonObject user(String id) {
        return find(users, "id", id);
    }

    JsonObject userByMobile(String mobile) {
        return users.stream().filter(u -> !isAccount(u) && !mobile.isEmpty() && s(u, "mobile").equals(mobile)).findFirst().orElse(null);
    }

    JsonObject userByMerchant(String merchantId) {
        return find(users, "merchantId", merchantId);
    }

    JsonObject company(String id) {
        return find(companies, "id", id);
    }

    /** The password account ("2") of a company. */
    JsonObject account(String companyId) {
        return filter(users, u -> isAccount(u) && s(u, "companyId").equals(companyId)).stream().findFirst().orElse(null);
    }

    JsonObject member(String companyId, String userId) {
        return filter(members, m -> s(m, "companyId").equals(companyId) && s(m, "userId").equals(userId)).stream()
                .findFirst().orElse(null);
    }

    static boolean isAccount(JsonObject u) {
        return "2".equals(s(u, "type"));
    }

    /** "2" company account; "3" phone user who manages a company; "1" other phone users. */
    String userType(JsonObject u) {
        return isAccount(u) ? "2" : managed(u).isEmpty() ? "1" : "3";
    }

    /** Companies the user administers: an account's own company, or those whose manager phone is the user's. */
    List<JsonObject> managed(JsonObject u) {
        if (isAccount(u)) return filter(companies, c -> s(c, "id").equals(s(u, "companyId")));
        return filter(companies, c -> s(c, "managerMobile").equals(s(u, "mobile")));
    }

    boolean manages(JsonObject u, String companyId) {
        return managed(u).stream().anyMatch(c -> s(c, "id").equals(companyId));
    }

    /** Companies a phone user belongs to with status "1", and the ones the user administers. */
    List<JsonObject> joined(JsonObject u) {
        List<JsonObject> l = managed(u);
        for (JsonObject m : members) {
            JsonObject c = company(s(m, "companyId"));
            if (s(m, "userId").equals(s(u, "id")) && "1".equals(s(m, "status")) && !l.contains(c)) l.add(c);
        }
        return l;
    }

    boolean own(JsonObject u, JsonObject car) {
        return s(car, "nMerchantId").equals(s(u, "merchantId"));
    }

    /** Cars the user sees as "all/company source": own cars and those of administered companies. */
    List<JsonObject> scope(JsonObject u) {
        List<String> ids = managed(u).stream().map(c -> s(c, "id")).collect(Collectors.toList());
        return filter(cars, c -> own(u, c) || ids.contains(s(c, "nCompanyId")));
    }

    /** Display name of a merchant: a person's real name, or the company of an account. */
    String merchantName(JsonObject u) {
        return isAccount(u) ? s(company(s(u, "companyId")), "name") : s(u, "realName");
    }

    String merchantMobile(JsonObject u) {
        return isAccount(u) ? s(company(s(u, "companyId")), "managerMobile") : s(u, "mobile");
    }

    /** The login answer: what LoginPresenter.savaUserInfo reads. */
    JsonObject login(JsonObject u) {
        String type = userType(u);
        List<JsonObject> cs = "1".equals(type) ? joined(u) : managed(u);
        JsonObject c = cs.isEmpty() ? null : cs.get(0);
        return obj("userId", s(u, "id"), "changeVersion", i(u, "changeVersion"), "merchantId", s(u, "merchantId"),
                "userType", type, "userName", isAccount(u) ? s(u, "loginName") : s(u, "realName"), "allow", s(u, "allow"),
                "mobile", merchantMobile(u), "companyName", s(c, "name"), "companyId", s(c, "id"));
    }

    JsonObject newUser(String mobile, String realName, String cardNumber) {
        String id = nextId();
        JsonObject u = obj("id", id, "mobile", mobile, "realName", realName, "cardNumber", cardNumber, "allow", "1",
                "changeVersion", 1, "merchantId", "5" + id);
        users.add(u);
        return u;
    }

    // ---- basic data lookups and the car fields derived from ids

    String common(String list, String id) {
        for (JsonElement e : basic.getAsJsonArray(list)) {
            if (s(e.getAsJsonObject(), "commonId").equals(id)) return s(e.getAsJsonObject(), "commonName");
        }
        return "";
    }

    /** A top-level model (parent null) or a sub-model of parent. */
    JsonObject model(String id, String parent) {
        for (JsonElement e : basic.getAsJsonArray("MODELS")) {
            JsonObject m = e.getAsJsonObject();
            if (parent == null && s(m, "modelId").equals(id)) return m;
            if (parent != null && s(m, "modelId").equals(parent)) return find(list(m, "subModels"), "modelId", id);
        }
        return null;
    }

    JsonObject series(JsonObject brand, String id) {
        return brand == null ? null : find(list(brand, "series"), "id", id);
    }

    int used(String ownerId, boolean tractor) {
        return filter(cars, c -> s(c, "nSpownerId").equals(ownerId) && "4".equals(s(c, "nModelsId")) == tractor).size();
    }

    /** Fills the text fields the app shows from the ids a car holds. */
    void derive(JsonObject c) {
        JsonObject brand = find(brands, "id", s(c, "nBrandId"));
        JsonObject merchant = userByMerchant(s(c, "nMerchantId"));
        c.addProperty("vModelsInfo", s(model(s(c, "nModelsId"), null), "modelName"));
        c.addProperty("vmodelsLevelTwoOption", s(model(s(c, "nLevelId"), s(c, "nModelsId")), "modelName"));
        c.addProperty("vBrandInfo", s(brand, "name"));
        c.addProperty("vSeriesInfo", s(series(brand, s(c, "nSeriesId")), "name"));
        String[][] names = {{"vColorInfo", "COLOR", "nColor"}, {"vDrivWayInf", "DRIVEWAYS", "nDrivWay"},
                {"vEmissionStandardInfo", "EMISSIONS", "nEmissionStandard"}, {"vFuelTypeInfo", "FUELS", "nFuelType"},
                {"vMotorInfo", "MOTORS", "nEngine"}, {"vGearboxInfo", "GEARBOXES", "nTransmission"},
                {"vSprinklerMode", "WATERLIST", "nSprinklerMode"}, {"vIsFiling", "FILINGLIST", "nIsFiling"},
                {"vTransfer", "TRANSFERLIST", "nTransfer"}, {"vVehicleFeatures", "LABELLIST", "nVehicleFeatures"}};
        for (String[] n : names) c.addProperty(n[0], common(n[1], s(c, n[2])));
        c.addProperty("provinceName", regionName.getOrDefault(s(c, "vCarProvince"), ""));
        c.addProperty("cityName", regionName.getOrDefault(s(c, "vCarCity"), ""));
        c.addProperty("areaName", regionName.getOrDefault(s(c, "vCarArea"), ""));
        c.addProperty("vCity", s(c, "cityName"));
        c.addProperty("vCarDetailPlace", s(c, "vCarPlace"));
        c.addProperty("vRegDate", s(c, "vFirstRegDate"));
        c.addProperty("vCompanyName", s(company(s(c, "nCompanyId")), "name"));
        c.addProperty("vRegistor", merchantName(merchant));
        c.addProperty("vRegistrant", merchantName(merchant));
        c.addProperty("vRegisterTel", merchantMobile(merchant));
        c.addProperty("vApplyTime", s(c, "vRegTime"));
        if (!"0".equals(s(c, "nStatus")) && s(c, "vSubmitTime").isEmpty()) c.addProperty("vSubmitTime", s(c, "vRegTime"));
        if (s(c, "vOwner").isEmpty()) c.addProperty("vOwner", merchantName(merchant));
        if (s(c, "vOwnerTel").isEmpty()) c.addProperty("vOwnerTel", merchantMobile(merchant));
        if (s(c, "vPassportNo").isEmpty()) c.addProperty("vPassportNo", s(merchant, "cardNumber"));
        if (s(c, "vVin").isEmpty()) c.addProperty("vVin", "LGB" + s(c, "vId") + "K");
        if (s(c, "vLicenseNo").isEmpty()) c.addProperty("vLicenseNo", "鲁HD" + s(c, "vId"));
        if (s(c, "nSpownerId").isEmpty()) c.addProperty("nSpownerId", "0");
        c.addProperty("vContractName", s(find(owners, "nId", s(c, "nSpownerId")), "vOwner"));
    }

    static List<String> split(String csv) {
        return Arrays.stream(csv.split(",")).map(String::trim).filter(x -> !x.isEmpty()).distinct().collect(Collectors.toList());
    }
}
