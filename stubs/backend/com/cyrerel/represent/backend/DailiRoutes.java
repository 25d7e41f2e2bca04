// Part of the backend stand-in (see Backend): my products, the common dictionaries and pushing a product to doctors.
package com.cyrerel.represent.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.cyrerel.represent.backend.Backend.*;

public class DailiRoutes {
    public static void register() throws Exception {
        // each product's detail page, served by the stand-in like an uploaded file
        for (JsonObject p : rows("products")) {
            if (!p.has("prodDetailUrl")) {
                String html = "<html><body><h3>" + s(p, "productName") + " " + s(p, "commonName") + "</h3><p>"
                        + s(p, "companyName") + "</p><p>售价 " + s(p, "salePrice") + "</p></body></html>";
                p.addProperty("prodDetailUrl", saveFile("product" + s(p, "goodsSaleId") + ".html", html.getBytes(StandardCharsets.UTF_8)));
            }
        }
        route("GET", "/represent/common/dicts", c -> {
            // type 4: areas, 0: departments; the same trees the doctor records use
            String table = "4".equals(c.q("type")) ? "doctorAreas" : "0".equals(c.q("type")) ? "doctorDepartments" : null;
            if (table == null) {
                throw new Fail(500, "字典类型错误");
            }
            return dicts(table(table));
        });
        route("GET", "/represent/product/products", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : rows("products")) {
                if (s(p, "representId").equals(s(c.user, "representId"))
                        && (c.q("zoneType").isEmpty() || s(p, "zoneType").equals(c.q("zoneType")))
                        && within("doctorAreas", s(p, "areaId"), c.q("areaId"))
                        && within("doctorDepartments", s(p, "departmentId"), c.q("departmentId"))
                        && (s(p, "productName") + s(p, "commonName") + s(p, "companyName")).contains(c.q("name"))) {
                    all.add(p);
                }
            }
            if ("1".equals(c.q("seqType"))) {
                all.sort(Comparator.comparing((JsonObject p) -> s(p, "createdTime")).reversed());
            }
            return page(all, c);
        });
        route("DELETE", "/represent/product/products", c -> {
            List<JsonObject> gone = new ArrayList<>();
            for (String id : strings(c.body.get("selectProduct"))) {
                JsonObject p = myProduct(c.user, id);
                if (!"1".equals(s(p, "isProxy"))) {
                    throw new Fail(500, "该产品不能删除");
                }
                gone.add(p);
            }
            if (gone.isEmpty()) {
                throw new Fail(500, "请选择产品");
            }
            gone.forEach(table("products")::remove);
            return null;
        });
        route("POST", "/represent/doctor/doctorsList", c -> {
            List<JsonObject> all = pushDoctors(c.user, c.b("areaId"), c.b("name"), c.b("seqType"), strings(c.body.get("selectGoodsSaleIds")));
            return page(all, Integer.parseInt(c.b("pageNo")), Integer.parseInt(c.b("pageSize")));
        });
        route("POST", "/represent/product/doctors", c -> {
            List<JsonObject> products = new ArrayList<>();
            Set<String> goods = new HashSet<>();
            for (JsonElement e : c.body.getAsJsonArray("products")) {
                products.add(myProduct(c.user, s(e.getAsJsonObject(), "goodsSaleId")));
                goods.add(s(e.getAsJsonObject(), "goodsSaleId"));
            }
            List<JsonObject> targets = new ArrayList<>();
            if ("1".equals(c.b("isDoctorAll"))) {
                // every doctor the list's filters give, but those named in noDoctors
                JsonObject f = c.body.getAsJsonObject("doctorParams");
                Set<String> no = strings(c.body.get("noDoctors"));
                for (JsonObject d : pushDoctors(c.user, s(f, "areaId"), s(f, "name"), "1", goods)) {
                    if (d.get("canCheck").getAsBoolean() && !no.contains(s(d, "doctorId"))) {
                        targets.add(d);
                    }
                }
            } else {
                List<JsonObject> mine = pushDoctors(c.user, "", "", "1", goods);
                for (String id : strings(c.body.get("doctors"))) {
                    JsonObject d = mine.stream().filter(o -> s(o, "doctorId").equals(id)).findFirst().orElse(null);
                    if (d == null || !d.get("canCheck").getAsBoolean()) {
                        throw new Fail(500, "该医生不能推送");
                    }
                    targets.add(d);
                }
            }
            if (targets.isEmpty()) {
                throw new Fail(500, "未选择推送的医生");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            JsonObject team = WorkRoutes.teamOf(s(c.user, "representId"));
            for (JsonObject p : products) {
                for (JsonObject d : targets) {
                    // one table with the push records screen, in the form it reads (see MineRoutes)
                    table("pushes").add(GSON.toJsonTree(map("pushId", newId(), "representId", s(c.user, "representId"),
                            "leaderId", team == null ? "" : s(team, "leaderId"),
                            "pushPeople", s(c.user, "representName"), "doctorId", s(d, "doctorId"), "pushTarget", s(d, "doctorName"),
                            "goodsSaleId", s(p, "goodsSaleId"), "drugStockId", s(p, "drugStockId"), "productName", s(p, "productName"),
                            "commonName", s(p, "commonName"), "drugImage", s(p, "drugImage"), "pushTime", now,
                            "pushCode", "0", "pushState", "未读", "failureReason", "", "policyId", "")));
                }
            }
            return null;
        });
    }

    /**
     * The user's doctors as the push screen lists them: checkable ones (registered, not yet sent one of these products)
     * first, each group in the asked order (1 newest registration, 2 most patients, 3 most orders).
     */
    private static List<JsonObject> pushDoctors(JsonObject user, String areaId, String name, String seqType, Set<String> goods) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : rows("doctors")) {
            JsonObject hospital = find("doctorHospitals", "value", s(d, "hospitalId"));
            String area = hospital == null ? "" : s(hospital, "areaId");
            if (!s(d, "representId").equals(s(user, "representId")) || !within("doctorAreas", area, areaId)
                    || !(s(d, "name") + (hospital == null ? "" : s(hospital, "name"))).contains(name)) {
                continue;
            }
            boolean sent = false;
            for (JsonObject r : rows("pushes")) {
                sent |= s(r, "doctorId").equals(s(d, "doctorDevelopId")) && goods.contains(s(r, "goodsSaleId"));
            }
            Set<String> patients = new HashSet<>();
            int orders = 0;
            double amount = 0;
            for (JsonObject o : rows("doctorOrders")) {
                if (s(o, "doctorDevelopId").equals(s(d, "doctorDevelopId"))) {
                    patients.add(s(o, "patient"));
                    orders++;
                    amount += o.get("amount").getAsDouble();
                }
            }
            JsonObject info = GSON.toJsonTree(map("doctorId", s(d, "doctorDevelopId"), "doctorName", s(d, "name"),
                    "photo", s(d, "photo"), "title", s(d, "title"), "hospitalName", hospital == null ? "" : s(hospital, "name"),
                    "areaName", nameIn("doctorAreas", area), "departmentName", nameIn("doctorDepartments", s(d, "departmentId")),
                    "representId", s(user, "representId"), "representName", s(user, "representName"),
                    "canCheck", "1".equals(s(d, "registered")) && !sent, "totalPatientNum", String.valueOf(patients.size()),
                    "orderNum", String.valueOf(orders), "totalAmount", String.format("%.2f", amount))).getAsJsonObject();
            info.addProperty("createdTime", s(d, "createdTime"));
            all.add(info);
        }
        String key = "2".equals(seqType) ? "totalPatientNum" : "3".equals(seqType) ? "orderNum" : null;
        all.sort(Comparator.comparing((JsonObject o) -> !o.get("canCheck").getAsBoolean())
                .thenComparing(key == null ? Comparator.comparing((JsonObject o) -> s(o, "createdTime")).reversed()
                        : Comparator.comparing((JsonObject o) -> Integer.parseInt(s(o, key))).reversed()));
        all.forEach(o -> o.remove("createdTime"));
        return all;
    }

    private static JsonObject myProduct(JsonObject user, String goodsSaleId) {
        for (JsonObject p : rows("products")) {
            if (s(p, "representId").equals(s(user, "representId")) && s(p, "goodsSaleId").equals(goodsSaleId)) {
                return p;
            }
        }
        throw new Fail(500, "产品不存在");
    }

    /** True when no filter is set, or id is the filter entry of the tree or one of its children. */
    private static boolean within(String tree, String id, String filter) {
        if (filter.isEmpty() || filter.equals(id)) {
            return true;
        }
        JsonObject node = find(tree, "value", filter);
        return node != null && node.has("children") && strings(node.get("children")).contains(id);
    }

    private static String nameIn(String tree, String id) {
        for (JsonObject n : rows(tree)) {
            if (s(n, "value").equals(id)) {
                return s(n, "name");
            }
            for (JsonElement c : n.has("children") ? n.getAsJsonArray("children") : new JsonArray()) {
                if (s(c.getAsJsonObject(), "value").equals(id)) {
                    return s(c.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    /** {name, value, children} trees as DictName4ID: {dictName, dictId, sons}. */
    private static JsonArray dicts(JsonArray nodes) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject(), d = new JsonObject();
            d.addProperty("dictName", s(n, "name"));
            d.addProperty("dictId", s(n, "value"));
            if (n.has("children")) {
                d.add("sons", dicts(n.getAsJsonArray("children")));
            }
            out.add(d);
        }
        return out;
    }

    /** Strings of a JSON array (or the "value" of each object in it). */
    private static Set<String> strings(JsonElement array) {
        Set<String> out = new HashSet<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                out.add(e.isJsonObject() ? s(e.getAsJsonObject(), "value") : e.isJsonNull() ? "" : e.getAsString());
            }
        }
        return out;
    }
}
