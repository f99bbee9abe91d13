// Backend stand-in for the app's missing server: basic data, car list with filters and counts,
// detail, price, commit for check, add/edit, image upload, west-lot parking-space owners.
package backend;

import static backend.Store.i;
import static backend.Store.obj;
import static backend.Store.s;
import static backend.StubServer.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CarApi {
    static final String[] ROW = {"vId", "nStatus", "nMerchantId", "nCompanyId", "vBrandInfo", "vSeriesInfo", "vModelsInfo",
            "vmodelsLevelTwoOption", "vHorsePower", "vRegDate", "vDrivWayInf", "vCity", "nPrice", "vCompanyName", "vVin", "vRegistor",
            "vRegisterTel", "vRegistrant", "vRegTime", "vApplyTime", "vSubmitTime", "vEnterTime", "vOutTime", "vSoldTime"};
    /** Answer-only or server-kept fields a save request may not set. */
    static final List<String> KEPT = Arrays.asList("vId", "nStatus", "vParkOwnerCode", "vTel", "vContractName", "vRegTime",
            "vSubmitTime", "vEnterTime", "vOutTime", "vSoldTime", "nIsCancel");

    static void register(StubServer srv) {
        Store st = srv.store;

        srv.open("api/basic/v1/getBasicData", r -> st.basic);

        // nStatus "1" lists not-yet-submitted ("0") and pending ("1") cars; counts follow the same filters
        srv.on("api/vehicle/v1/getVehicleList", r -> {
            JsonObject u = merchant(st, r);
            String tab = r.need("nStatus", "状态不能为空");
            List<JsonObject> cars = "0".equals(r.p("nVehicleSource")) ? Store.filter(st.cars, c -> st.own(u, c)) : st.scope(u);
            cars = Store.filter(cars, filters(r));
            int size = Math.max(1, (int) MainApi.number(r.p("pageSize").isEmpty() ? "10" : r.p("pageSize"), "pageSize"));
            int page = Math.max(1, (int) MainApi.number(r.p("pageStart").isEmpty() ? "1" : r.p("pageStart"), "pageStart"));
            String time = "3".equals(tab) ? "vEnterTime" : "2".equals(tab) ? "vOutTime" : "4".equals(tab) ? "vSoldTime" : "vRegTime";
            JsonArray rows = new JsonArray();
            cars.stream().filter(c -> inTab(c, tab))
                    .sorted(Comparator.comparing((JsonObject c) -> s(c, time)).thenComparing(c -> s(c, "vId")).reversed())
                    .skip((long) (page - 1) * size).limit(size).forEach(c -> {
                        st.derive(c);
                        rows.add(row(st, r, c, u));
                    });
            List<JsonObject> all = cars;
            return obj("infoList", rows, "unAuditedCount", tabCount(all, "1"), "enterCount", tabCount(all, "3"),
                    "outCount", tabCount(all, "2"), "soldCount", tabCount(all, "4"));
        });

        srv.on("api/vehicle/v1/commitVehicle", r -> {
            JsonObject c = car(st, r.p("vId"));
            if (!st.own(r.caller(), c)) throw fail("只能提交自己登记的车辆");
            if (!"0".equals(s(c, "nStatus"))) throw fail("该车辆已提交审核");
            c.addProperty("nStatus", "1");
            c.addProperty("vSubmitTime", Store.now());
            r.msg = "提交成功";
            return null;
        });

        srv.on("api/vehicle/v1/getDetailInfo", r -> {
            JsonObject c = car(st, r.p("vId")), u = st.userByMerchant(r.p("nMerchantId"));
            if (u == null || !st.scope(u).contains(c)) throw fail("无权查看该车辆");
            st.derive(c);
            JsonObject info = c.deepCopy();
            JsonArray images = new JsonArray();
            for (JsonElement e : st.slots) {
                JsonArray slot = e.getAsJsonArray();
                String key = slot.get(0).getAsString(), path = s(c, key);
                if (path.isEmpty()) continue;
                info.addProperty(key, r.url(path));
                images.add(obj("location", slot.get(1).getAsString(), "path", r.url(path), "required", slot.get(2).getAsString()));
            }
            info.addProperty("isEditPrice", priceEditable(st, c, u) ? 1 : 0);
            info.addProperty("nAccountType", i(c, "nAccountType"));
            String[][] cells = {{"表显里程", "nMileage", "万公里"}, {"马力", "vHorsePower", "匹"}, {"上牌日期", "vFirstRegDate", ""},
                    {"驱动形式", "vDrivWayInf", ""}, {"排放标准", "vEmissionStandardInfo", ""}, {"燃料类型", "vFuelTypeInfo", ""},
                    {"发动机", "vMotorInfo", ""}, {"变速箱", "vGearboxInfo", ""}, {"颜色", "vColorInfo", ""}, {"车牌号", "vLicenseNo", ""},
                    {"过户", "vTransfer", ""}, {"所在地", "cityName", ""}};
            JsonArray basicData = new JsonArray();
            for (String[] cell : cells) basicData.add(obj("key", cell[0], "value", s(c, cell[1]), "unit", cell[2]));
            return obj("vehicleInfo", info, "imageList", images, "basicData", basicData);
        });

        srv.on("api/vehicle/v1/changePrice", r -> {
            JsonObject c = car(st, r.p("vId")), u = merchant(st, r);
            if (!st.own(u, c)) throw fail("只能修改自己车辆的价格");
            if (!priceEditable(st, c, u)) throw fail("该车辆当前状态不能修改价格");
            c.addProperty("nPrice", price(r.need("price", "价格不能为空")));
            r.msg = "价格修改成功";
            return null;
        });

        srv.on("api/vehicle/v1/getIdNumberByUser", r -> {
            JsonObject u = merchant(st, r);
            JsonArray out = new JsonArray();
            st.cars.stream().filter(c -> st.own(u, c)).map(c -> s(c, "vPassportNo")).filter(x -> !x.isEmpty()).distinct()
                    .forEach(out::add);
            return out;
        });

        srv.on("api/vehicle/v1/addVehicle", r -> save(st, r, null));
        srv.on("api/vehicle/v1/updateVehicle", r -> save(st, r, car(st, r.p("vId"))));

        // registration uploads its ID photos before anyone is logged in: no merchant then
        srv.on("api/vehicle/v1/uploadImage", r -> {
            if (!r.p("nMerchantId").isEmpty()) merchant(st, r);
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.headers.getFirst("Content-Type")));
            if (!b.find()) throw fail("请以multipart上传图片");
            byte[][] part = filePart(r.body, b.group(1));
            if (part == null || part[1].length == 0) throw fail("请选择图片");
            String name = "up/" + st.nextId() + "_" + new String(part[0], StandardCharsets.UTF_8).replaceAll("[^A-Za-z0-9._-]", "_");
            st.files.put(name, part[1]);
            r.msg = "上传成功";
            return obj("imgUrl", r.base + "files/" + name);
        });

        srv.on("api/vehicle/v1/getParkSpaceOwnerList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : Store.filter(st.owners, o -> s(o, "vOwner").contains(r.p("vOwner")))) {
                out.add(obj("nId", s(o, "nId"), "vOwner", s(o, "vOwner"), "vTel", s(o, "vTel"), "nTractor", i(o, "nTractor"),
                        "nOther", i(o, "nOther"), "nTractorUsed", st.used(s(o, "nId"), true), "nOtherUsed", st.used(s(o, "nId"), false)));
            }
            return out;
        });

        srv.on("api/vehicle/v1/sendParkOwnerCode", r -> {
            owner(st, r.p("nSpownerId"), r.p("vTel"));
            st.sendCode(r.p("vTel"), "park");
            r.msg = "验证码已发送";
            return null;
        });

        srv.on("api/vehicle/v1/bindParkSpaceOwner", r -> {
            JsonObject c = car(st, r.p("vCarId"));
            if (!st.own(r.caller(), c)) throw fail("只能绑定自己登记的车辆");
            if (!"2".equals(s(c, "nPlid"))) throw fail("只有西区车辆需要绑定车位");
            if (i(c, "nSpownerId") > 0) throw fail("该车辆已绑定车位");
            if (i(c, "nIsCancel") != 0) throw fail("该车辆已取消交易");
            JsonObject o = owner(st, r.p("nSpownerId"), r.p("vTel"));
            room(st, o, s(c, "nModelsId"));
            st.checkCode(r.p("vTel"), "park", r.need("vParkOwnerCode", "验证码不能为空"));
            c.addProperty("nSpownerId", s(o, "nId"));
            c.addProperty("vContractName", s(o, "vOwner"));
            r.msg = "绑定成功";
            return null;
        });
    }

    static JsonObject merchant(Store st, StubServer.Req r) {
        JsonObject u = st.userByMerchant(r.need("nMerchantId", "商户不能为空"));
        if (u == null) throw fail("商户不存在");
        return u;
    }

    static JsonObject car(Store st, String id) {
        JsonObject c = Store.find(st.cars, "vId", id);
        if (c == null) throw fail("车辆不存在");
        return c;
    }

    static JsonObject owner(Store st, String id, String tel) {
        JsonObject o = Store.find(st.owners, "nId", id);
        if (o == null) throw fail("车位主人不存在");
        if (!s(o, "vTel").equals(tel)) throw fail("手机号与车位主人不符");
        return o;
    }

    /** A tractor takes one of the owner's tractor spaces, other models one of the other spaces. */
    static void room(Store st, JsonObject o, String model) {
        boolean tractor = "4".equals(model);
        if (st.used(s(o, "nId"), tractor) >= i(o, tractor ? "nTractor" : "nOther")) throw fail("该车位主人的车位已满");
    }

    static boolean inTab(JsonObject c, String tab) {
        return "1".equals(tab) ? s(c, "nStatus").matches("[01]") : tab.equals(s(c, "nStatus"));
    }

    static long tabCount(List<JsonObject> cars, String tab) {
        return cars.stream().filter(c -> inTab(c, tab)).count();
    }

    /** The owner may change the price until the car has left the market or been sold. */
    static boolean priceEditable(Store st, JsonObject c, JsonObject u) {
        return u != null && st.own(u, c) && s(c, "nStatus").matches("[013]");
    }

    static JsonObject row(Store st, StubServer.Req r, JsonObject c, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : ROW) o.addProperty(k, s(c, k));
        o.addProperty("vLeftFrontDegrees", r.url(s(c, "vLeftFrontDegrees")));
        o.addProperty("nPlid", i(c, "nPlid"));
        o.addProperty("nSpownerId", i(c, "nSpownerId"));
        o.addProperty("nIsCancel", i(c, "nIsCancel"));
        o.addProperty("isEditPrice", priceEditable(st, c, u) ? 1 : 0);
        return o;
    }

    /** The list filters: ids must match; ranges (an empty end = no upper bound) need a value. */
    static Predicate<JsonObject> filters(StubServer.Req r) {
        Predicate<JsonObject> p = c -> true;
        for (String k : new String[] {"nCompanyId", "nModelsId", "nBrandId", "nSeriesId", "nDrivWay", "nEmissionStandard", "nFuelType"}) {
            String v = r.p(k);
            if (!v.isEmpty()) p = p.and(c -> v.equals(s(c, k)));
        }
        String[][] ranges = {{"nPrice", "nPriceStart", "nPriceEnd"}, {"vHorsePower", "horsePowerStart", "horsePowerEnd"},
                {"nMileage", "nMileageStart", "nMileageEnd"}};
        for (String[] g : ranges) {
            String from = r.p(g[1]), to = r.p(g[2]);
            if (from.isEmpty() && to.isEmpty()) continue;
            double lo = from.isEmpty() ? 0 : MainApi.number(from, g[1]), hi = to.isEmpty() ? Double.MAX_VALUE : MainApi.number(to, g[2]);
            p = p.and(c -> s(c, g[0]).matches("\\d+(\\.\\d+)?") && Double.parseDouble(s(c, g[0])) >= lo && Double.parseDouble(s(c, g[0])) <= hi);
        }
        LocalDate start = date(r.p("vSoldTimeStart")), end = date(r.p("vSoldTimeEnd"));
        if (start != null || end != null) {
            p = p.and(c -> {
                LocalDate sold = date(s(c, "vSoldTime"));
                return sold != null && (start == null || !sold.isBefore(start)) && (end == null || !sold.isAfter(end));
            });
        }
        return p;
    }

    /** A date in any y-m-d text ("2024-03-05", "2024年03月05日", "2024-03-05 10:00:00"), else null. */
    static LocalDate date(String v) {
        Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(v);
        try {
            return m.find() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
        } catch (RuntimeException e) {
            throw fail("日期格式不正确");
        }
    }

    static String price(String v) {
        BigDecimal p;
        try {
            p = new BigDecimal(v);
        } catch (NumberFormatException e) {
            throw fail("价格格式不正确");
        }
        if (p.signum() <= 0 || p.compareTo(new BigDecimal("9999.99")) > 0) throw fail("价格应在0-9999.99万元之间");
        return p.stripTrailingZeros().toPlainString();
    }

    /** addVehicle (car null) and updateVehicle: checks the merged record, then stores it. */
    static Object save(Store st, StubServer.Req r, JsonObject old) {
        JsonObject u = merchant(st, r);
        if (old != null && !st.own(u, old)) throw fail("只能修改自己登记的车辆");
        if (old != null && !"0".equals(s(old, "nStatus"))) throw fail("已提交审核的车辆不能修改");
        JsonObject c = old == null ? new JsonObject() : old.deepCopy();
        r.q.forEach((k, v) -> {
            if (!KEPT.contains(k)) c.addProperty(k, v.trim());
        });
        if (s(c, "vOwner").isEmpty()) throw fail("车主姓名不能为空");
        if (!s(c, "vOwnerTel").matches(LoginApi.MOBILE)) throw fail("车主手机号格式不正确");
        if (st.common("CERTIFICATETYPE", s(c, "nPassportType")).isEmpty()) throw fail("请选择证件类型");
        if (s(c, "vPassportNo").isEmpty()) throw fail("证件号码不能为空");
        String model = s(c, "nModelsId");
        if (st.model(model, null) == null) throw fail("请选择车型");
        if (model.matches("6|12") && st.model(s(c, "nLevelId"), model) == null) throw fail("请选择车辆类别");
        JsonObject brand = Store.find(st.brands, "id", s(c, "nBrandId"));
        if (st.series(brand, s(c, "nSeriesId")) == null) throw fail("请选择品牌车系");
        c.addProperty("nPrice", price(s(c, "nPrice")));
        LocalDate reg = date(s(c, "vFirstRegDate"));
        if (reg == null || reg.isAfter(LocalDate.now())) throw fail("请选择正确的上牌日期");
        for (String[] k : new String[][] {{"COLOR", "nColor", "车身颜色"}, {"DRIVEWAYS", "nDrivWay", "驱动形式"},
                {"EMISSIONS", "nEmissionStandard", "排放标准"}, {"FUELS", "nFuelType", "燃料类型"}, {"MOTORS", "nEngine", "发动机"},
                {"GEARBOXES", "nTransmission", "变速箱"}, {"WATERLIST", "nSprinklerMode", "洒水方式"}, {"FILINGLIST", "nIsFiling", "备案状态"},
                {"TRANSFERLIST", "nTransfer", "是否可过户"}, {"LABELLIST", "nVehicleFeatures", "车辆特征"}}) {
            if (!s(c, k[1]).isEmpty() && st.common(k[0], s(c, k[1])).isEmpty()) throw fail(k[2] + "不正确");
        }
        if (s(c, "nColor").isEmpty()) throw fail("请选择车身颜色");
        if ("不可过户".equals(st.common("TRANSFERLIST", s(c, "nTransfer"))) && "可过户".equals(st.common("LABELLIST", s(c, "nVehicleFeatures")))) {
            throw fail("不可过户的车辆不能标记为可过户");
        }
        if (!s(c, "vVin").matches("[A-Za-z0-9]{8}")) throw fail("请输入VIN码后8位");
        String company = s(c, "nCompanyId");
        if ("1".equals(s(c, "nAccountType")) && !(Store.isAccount(u) && company.equals(s(u, "companyId")))) throw fail("账号与公司不符");
        if (!company.isEmpty() && st.joined(u).stream().noneMatch(x -> s(x, "id").equals(company))) throw fail("未加入所选公司");
        String province = s(c, "vCarProvince"), city = s(c, "vCarCity"), area = s(c, "vCarArea");
        if (!"".equals(st.regionParent.get(province)) || !province.equals(st.regionParent.get(city)) || !city.equals(st.regionParent.get(area))) {
            throw fail("请选择正确的车辆所在地");
        }
        long images = st.slots.asList().stream().filter(e -> !s(c, e.getAsJsonArray().get(0).getAsString()).isEmpty()).count();
        if (images < 3) throw fail("车辆图片必传");
        if ("2".equals(s(c, "nPlid"))) {
            String ownerId = r.need("nSpownerId", "请选择车位主人");
            // An edit keeping the owner sends no phone and no code (the app only has them after a pick)
            if (old == null || !ownerId.equals(s(old, "nSpownerId"))) {
                JsonObject o = owner(st, ownerId, r.p("vTel"));
                room(st, o, model);
                st.checkCode(r.p("vTel"), "park", r.need("vParkOwnerCode", "请输入车位主人验证码"));
            }
        } else if ("1".equals(s(c, "nPlid"))) {
            c.addProperty("nSpownerId", "0");
        } else {
            throw fail("请选择所属车场");
        }
        if (old == null) {
            c.addProperty("vId", st.nextId());
            c.addProperty("nStatus", "0");
            c.addProperty("vRegTime", Store.now());
            c.addProperty("nIsCancel", "0");
            if (s(c, "nAccountType").isEmpty()) c.addProperty("nAccountType", "0");
            st.cars.add(c);
        } else {
            st.cars.set(st.cars.indexOf(old), c);
        }
        st.derive(c);
        r.msg = old == null ? "登记成功" : "修改成功";
        return obj("vId", s(c, "vId"));
    }

    /** The part named "file" of a multipart body: {filename, content}, or null. */
    static byte[][] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        for (int at = text.indexOf(delim); at >= 0; ) {
            int next = text.indexOf("\r\n" + delim, at + delim.length());
            if (next < 0) break;
            String part = text.substring(at + delim.length(), next);
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0) {
                String headers = part.substring(0, head);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find() && "file".equals(name.group(1))) {
                    String filename = file.find() ? file.group(1) : "image";
                    return new byte[][] {filename.getBytes(StandardCharsets.ISO_8859_1), part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1)};
                }
            }
            at = next + 2;
        }
        return null;
    }
}
