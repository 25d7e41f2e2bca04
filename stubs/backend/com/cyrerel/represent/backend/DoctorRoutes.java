// Part of the backend stand-in (see Backend): the doctors tab (my doctors, manage/add/change/delete, detail, reports).
package com.cyrerel.represent.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.cyrerel.represent.backend.Backend.*;

/**
 * Tables: "doctors" (flat records: doctorDevelopId, representId, name, phone, sex, photo, title, status, stepId,
 * registered, hospitalId, departmentId, createdTime), "doctorOrders" (doctorDevelopId, day, productName, groupName,
 * amount, direct, source doctor|advisor|extra, scan, patient), "doctorTraces", and the option lists doctorAreas,
 * doctorDepartments (trees), doctorSteps, doctorTitles, doctorHospitals.
 */
public class DoctorRoutes {
    private static final String BASE = "/represent/develop/doctor";
    /** A doctor id is all digits, so .../doctor/checkins and the like stay with the work area's routes. */
    private static final String ID = BASE + "/(?=\\d){id}";

    public static void register() {
        route("GET", BASE + "/doctors/collect", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            List<JsonObject> mine = mine(c);
            m.put("totalDoctorCount", String.valueOf(mine.size()));
            String[] keys = {"developCount", "intendCount", "establishCount", "continueCount", "maturityCount"};
            for (int i = 0; i < keys.length; i++) {
                String step = String.valueOf(i + 1);
                m.put(keys[i], String.valueOf(mine.stream().filter(d -> step.equals(s(d, "stepId"))).count()));
            }
            m.put("day", LocalDate.now().toString());
            return m;
        });
        route("GET", BASE + "/doctors", c -> {
            String key = c.q("sortType").equals("2") ? "salesAmount" : c.q("sortType").equals("3") ? "prescriptionCount" : "orderCount";
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject d : mine(c)) {
                JsonObject info = new JsonObject(), hospital = new JsonObject(), extra = new JsonObject(), item = new JsonObject();
                info.addProperty("doctorDevelopId", s(d, "doctorDevelopId"));
                info.addProperty("doctorId", s(d, "doctorDevelopId"));
                info.addProperty("doctorName", s(d, "name"));
                info.addProperty("photo", s(d, "photo"));
                info.addProperty("title", s(d, "title"));
                JsonObject place = place(d);
                hospital.addProperty("hospitalName", s(place, "hospitalName"));
                hospital.addProperty("departmentName", s(place, "departmentName"));
                JsonObject counts = extra(d);
                extra.addProperty("orderCount", s(counts, "orderCount"));
                extra.addProperty("salesAmount", s(counts, "salesNum"));
                extra.addProperty("prescriptionCount", s(counts, "prescriptionCount"));
                item.add("doctorInfo", info);
                item.add("hospitalInfo", hospital);
                item.add("extraData", extra);
                items.add(item);
            }
            items.sort(Comparator.comparingDouble((JsonObject i) -> -Double.parseDouble(s(i.getAsJsonObject("extraData"), key))));
            return map("list", slice(items, c));
        });
        route("GET", BASE + "/page", c -> {
            String me = s(c.user, "representId");
            Set<String> areas = c.q("areaIds").isEmpty() ? null : under(table("doctorAreas"), c.q("areaIds"));
            Set<String> departments = c.q("departmentIds").isEmpty() ? null : under(table("doctorDepartments"), c.q("departmentIds"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : rows("doctors")) {
                JsonObject place = place(d);
                boolean ok = (c.q("doctorType").isEmpty() || c.q("doctorType").equals("1") == me.equals(s(d, "representId")))
                        && (s(d, "name").contains(c.q("doctorKey")) || s(place, "hospitalName").contains(c.q("doctorKey")))
                        && (areas == null || areas.contains(s(place, "cityId")))
                        && (departments == null || departments.contains(s(d, "departmentId")))
                        && (c.q("stepIds").isEmpty() || c.q("stepIds").equals(s(d, "stepId")));
                if (ok) {
                    list.add(d);
                }
            }
            list.sort(Comparator.comparing((JsonObject d) -> s(d, "createdTime")).reversed());
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject d : slice(list, c)) {
                page.add(detail(d));
            }
            return map("list", page);
        });
        route("GET", BASE + "/select/areas", c -> options("doctorAreas", c));
        route("GET", BASE + "/select/departments", c -> options("doctorDepartments", c));
        route("GET", BASE + "/select/steps", c -> options("doctorSteps", c));
        route("GET", BASE + "/select/title", c -> options("doctorTitles", c));
        route("GET", BASE + "/select/hospital", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : rows("doctorHospitals")) {
                if (s(h, "name").contains(c.q("name"))) {
                    JsonObject item = h.deepCopy();
                    item.addProperty("areaName", areaName(s(h, "areaId")));
                    list.add(item);
                }
            }
            return slice(list, c);
        });
        route("POST", BASE, c -> {
            JsonObject hospital = find("doctorHospitals", "value", c.b("hospitalId"));
            if (c.b("name").isEmpty() || hospital == null || node(table("doctorDepartments"), c.b("departmentId")) == null) {
                throw new Fail(500, "医生信息不完整");
            }
            for (JsonObject d : rows("doctors")) {
                if (s(d, "name").equals(c.b("name")) && s(d, "hospitalId").equals(c.b("hospitalId"))) {
                    throw new Fail(500, "该医生已存在");
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("doctorDevelopId", newId());
            d.addProperty("representId", s(c.user, "representId"));
            for (String k : new String[]{"name", "phone", "sex", "title", "hospitalId", "departmentId"}) {
                d.addProperty(k, c.b(k));
            }
            d.addProperty("photo", "");
            d.addProperty("status", "1");
            d.addProperty("stepId", "1");
            d.addProperty("registered", "0");
            d.addProperty("createdTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            table("doctors").add(d);
            JsonObject trace = new JsonObject();
            trace.addProperty("doctorDevelopId", s(d, "doctorDevelopId"));
            trace.addProperty("time", s(d, "createdTime").substring(0, 16));
            trace.addProperty("title", "添加医生");
            trace.addProperty("stepName", stepName(d));
            trace.addProperty("description", "");
            trace.addProperty("traceType", "0");
            table("doctorTraces").add(trace);
            return null;
        });
        route("GET", ID, c -> detail(get("doctors", "doctorDevelopId", c.p("id"))));
        route("PUT", ID, c -> {
            JsonObject d = get("doctors", "doctorDevelopId", c.p("id"));
            if (!"0".equals(s(d, "registered"))) {
                throw new Fail(500, "医生已注册，不能修改");
            }
            for (String k : new String[]{"name", "phone", "sex", "title", "hospitalId", "departmentId"}) {
                if (!c.b(k).isEmpty()) {
                    d.addProperty(k, c.b(k));
                }
            }
            return null;
        });
        route("DELETE", ID, c -> {
            if (!remove("doctors", "doctorDevelopId", c.p("id"))) {
                throw new Fail(500, "记录不存在");
            }
            return null;
        });
        route("GET", ID + "/report", c -> {
            JsonObject d = get("doctors", "doctorDevelopId", c.p("id"));
            List<JsonObject> all = orders(d), direct = filter(all, o -> o.get("direct").getAsBoolean());
            return map("day", LocalDate.now().toString(), "totalOrderCount", String.valueOf(all.size()), "totalSalesNum", num(sum(all)),
                    "directOrderCount", String.valueOf(direct.size()), "directSalesNum", num(sum(direct)));
        });
        route("GET", ID + "/trace", c -> {
            get("doctors", "doctorDevelopId", c.p("id"));
            List<JsonObject> list = filter(rows("doctorTraces"), t -> c.p("id").equals(s(t, "doctorDevelopId")));
            list.sort(Comparator.comparing((JsonObject t) -> s(t, "time")).reversed());
            return list;
        });
        route("GET", ID + "/collect", c -> {
            JsonObject d = get("doctors", "doctorDevelopId", c.p("id"));
            YearMonth month = YearMonth.parse(c.q("month"));
            List<JsonObject> all = orders(d);
            List<JsonObject> now = filter(all, o -> s(o, "day").startsWith(month.toString()));
            List<JsonObject> before = filter(all, o -> s(o, "day").startsWith(month.minusMonths(1).toString()));
            Map<String, Object> total = map("salesAmount", num(sum(now)), "salesQoq", qoq(sum(now), sum(before)),
                    "orderCount", String.valueOf(now.size()), "orderQoq", qoq(now.size(), before.size()),
                    "patientCount", String.valueOf(patients(now)), "patientQoq", qoq(patients(now), patients(before)));
            List<Object> days = new ArrayList<>();
            for (int i = 1; i <= month.lengthOfMonth(); i++) {
                String day = month.atDay(i).toString();
                List<JsonObject> on = filter(now, o -> s(o, "day").equals(day));
                List<JsonObject> self = filter(on, o -> o.get("direct").getAsBoolean());
                days.add(map("day", day.substring(5), "totalSalesAmount", num(sum(on)), "selfSalesAmount", num(sum(self)),
                        "otherSalesAmount", num(sum(on) - sum(self))));
            }
            List<JsonObject> self = filter(now, o -> o.get("direct").getAsBoolean());
            return map("totalCollect", total, "salesCollect", days, "selfSalesCollect", breakdown(self, true),
                    "selfOrderCollect", breakdown(self, false), "selfScanCollect", breakdown(self, false));
        });
    }

    private static List<JsonObject> mine(Call c) {
        return filter(rows("doctors"), d -> s(c.user, "representId").equals(s(d, "representId")));
    }

    /** The page that pageNo / pageSize (1-based) ask for. */
    private static <T> List<T> slice(List<T> all, Call c) {
        int size = c.qInt("pageSize", 10), from = (c.qInt("pageNo", 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** An option list; includeAll=1 puts "全部" (the parent's own value) before each level. */
    private static JsonArray options(String table, Call c) {
        return "1".equals(c.q("includeAll")) ? withAll(table(table).deepCopy(), "") : table(table);
    }

    private static JsonArray withAll(JsonArray level, String value) {
        JsonArray out = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("name", "全部");
        all.addProperty("value", value);
        out.add(all);
        for (JsonElement e : level) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("children")) {
                o.add("children", withAll(o.getAsJsonArray("children"), s(o, "value")));
            }
            out.add(o);
        }
        return out;
    }

    private static JsonObject node(JsonArray tree, String value) {
        for (JsonElement e : tree) {
            JsonObject o = e.getAsJsonObject();
            JsonObject found = s(o, "value").equals(value) ? o : o.has("children") ? node(o.getAsJsonArray("children"), value) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject parent(JsonArray tree, String value) {
        for (JsonElement e : tree) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("children") && node(o.getAsJsonArray("children"), value) != null) {
                return o;
            }
        }
        return null;
    }

    /** The value and the values below it in an option tree. */
    private static Set<String> under(JsonArray tree, String value) {
        Set<String> out = new HashSet<>();
        JsonObject n = node(tree, value);
        if (n != null) {
            out.add(value);
            if (n.has("children")) {
                for (JsonElement e : n.getAsJsonArray("children")) {
                    out.addAll(under(tree, s(e.getAsJsonObject(), "value")));
                }
            }
        }
        return out;
    }

    private static String areaName(String areaId) {
        JsonObject city = node(table("doctorAreas"), areaId), province = parent(table("doctorAreas"), areaId);
        return (province == null ? "" : s(province, "name") + " ") + (city == null ? "" : s(city, "name"));
    }

    private static String stepName(JsonObject d) {
        JsonObject step = find("doctorSteps", "value", s(d, "stepId"));
        return step == null ? "" : s(step, "name");
    }

    /** The doctor's hospital and department, as HospitalInfoBean reads them. */
    private static JsonObject place(JsonObject d) {
        JsonObject h = find("doctorHospitals", "value", s(d, "hospitalId"));
        JsonObject dep = node(table("doctorDepartments"), s(d, "departmentId"));
        JsonObject city = h == null ? null : node(table("doctorAreas"), s(h, "areaId"));
        JsonObject p = new JsonObject();
        p.addProperty("city", city == null ? "" : s(city, "name"));
        p.addProperty("cityId", h == null ? "" : s(h, "areaId"));
        p.addProperty("areaName", h == null ? "" : areaName(s(h, "areaId")));
        p.addProperty("hospitalName", h == null ? "" : s(h, "name"));
        p.addProperty("hospitalId", s(d, "hospitalId"));
        p.addProperty("departmentName", dep == null ? "" : s(dep, "name"));
        p.addProperty("departmentId", s(d, "departmentId"));
        return p;
    }

    /** One doctor as DoctorDetailBean reads it. */
    private static JsonObject detail(JsonObject d) {
        JsonObject develop = new JsonObject();
        for (String k : new String[]{"doctorDevelopId", "name", "phone", "sex", "photo", "title", "status", "stepId", "registered"}) {
            develop.addProperty(k, s(d, k));
        }
        develop.addProperty("stepName", stepName(d));
        JsonObject rep = find("users", "representId", s(d, "representId"));
        JsonObject out = new JsonObject();
        out.add("doctorDevelop", develop);
        out.add("hospitalInfo", place(d));
        out.add("representInfo", GSON.toJsonTree(map("representId", s(d, "representId"), "representName", rep == null ? "" : s(rep, "representName"))));
        out.add("extraData", extra(d));
        out.add("createdInfo", GSON.toJsonTree(map("createdTime", s(d, "createdTime"))));
        return out;
    }

    /** The doctor's orders by day, each marked "again" when its patient had bought that product from this doctor before. */
    private static List<JsonObject> orders(JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject o : filter(rows("doctorOrders"), o -> s(o, "doctorDevelopId").equals(s(d, "doctorDevelopId")))) {
            list.add(o.deepCopy());
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "day")));
        for (JsonObject o : list) {
            o.addProperty("again", !seen.add(s(o, "patient") + "|" + s(o, "productName")));
        }
        return list;
    }

    /** The counts ExtraDataBean reads. */
    private static JsonObject extra(JsonObject d) {
        List<JsonObject> all = orders(d);
        JsonObject e = new JsonObject();
        e.addProperty("orderCount", String.valueOf(all.size()));
        e.addProperty("patientCount", String.valueOf(patients(all)));
        e.addProperty("prescriptionCount", String.valueOf(filter(all, o -> s(o, "source").equals("doctor")).size()));
        e.addProperty("salesNum", num(sum(all)));
        e.addProperty("selfOrderCount", String.valueOf(filter(all, o -> o.get("direct").getAsBoolean()).size()));
        return e;
    }

    /** By group and by product; shares of the product's amount (byAmount) or of its order count. */
    private static Map<String, Object> breakdown(List<JsonObject> os, boolean byAmount) {
        List<Object> groups = new ArrayList<>(), products = new ArrayList<>();
        int scans = filter(os, o -> o.get("scan").getAsBoolean()).size();
        for (String g : distinct(os, "groupName")) {
            List<JsonObject> in = filter(os, o -> s(o, "groupName").equals(g));
            int scan = filter(in, o -> o.get("scan").getAsBoolean()).size();
            groups.add(map("groupName", g, "salesAmount", num(sum(in)), "salesPer", pct(sum(in), sum(os)),
                    "orderCount", String.valueOf(in.size()), "orderPer", pct(in.size(), os.size()),
                    "scanCount", String.valueOf(scan), "scanPer", pct(scan, scans)));
        }
        for (String p : distinct(os, "productName")) {
            List<JsonObject> in = filter(os, o -> s(o, "productName").equals(p));
            List<JsonObject> doctor = filter(in, o -> s(o, "source").equals("doctor")), advisor = filter(in, o -> s(o, "source").equals("advisor"));
            List<JsonObject> extra = filter(in, o -> s(o, "source").equals("extra")), scan = filter(in, o -> o.get("scan").getAsBoolean());
            products.add(map("productName", p,
                    "doctorAmount", num(sum(doctor)), "advisorAmount", num(sum(advisor)), "extraAmount", num(sum(extra)),
                    "doctorOrderCount", String.valueOf(doctor.size()), "advisorOrderCount", String.valueOf(advisor.size()),
                    "extraOrderCount", String.valueOf(extra.size()),
                    "againCount", String.valueOf(filter(in, o -> o.get("again").getAsBoolean()).size()),
                    "doctorPer", byAmount ? pct(sum(doctor), sum(in)) : pct(doctor.size(), in.size()),
                    "advisorPer", byAmount ? pct(sum(advisor), sum(in)) : pct(advisor.size(), in.size()),
                    "scanOrderCount", String.valueOf(scan.size()), "scanOrderPer", pct(scan.size(), in.size()),
                    "advisorOrderPer", pct(advisor.size(), in.size())));
        }
        return map("groupList", groups, "productList", products);
    }

    private static List<String> distinct(List<JsonObject> os, String key) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : os) {
            if (!out.contains(s(o, key))) {
                out.add(s(o, key));
            }
        }
        return out;
    }

    private static double sum(List<JsonObject> os) {
        return os.stream().mapToDouble(o -> o.get("amount").getAsDouble()).sum();
    }

    private static int patients(List<JsonObject> os) {
        return distinct(os, "patient").size();
    }

    private static String num(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String pct(double part, double whole) {
        return whole == 0 ? "0" : BigDecimal.valueOf(part * 100 / whole).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Change against the month before, in percent ("0" when that month had nothing). */
    private static String qoq(double now, double before) {
        return pct(now - before, before);
    }
}
