// Part of the backend stand-in (see Backend): the Work tab's workbench, visit check-ins, exports, notices, doctor dynamics, reports and contract signing.
package com.cyrerel.represent.backend;

import static com.cyrerel.represent.backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class WorkRoutes {
    private static final String CHECKINS = "/represent/develop/doctor/checkins";

    public static void register() throws Exception {
        for (String t : new String[]{"checkins", "exportFiles", "notices", "doctorActions", "salesOrders", "signOrders"}) {
            rebase(table(t));
        }
        for (JsonObject f : rows("exportFiles")) {
            if ("2".equals(s(f, "status"))) {
                f.addProperty("downloadUrl", exportFile(s(f, "representId"), s(f, "day").substring(0, 7), "", ""));
            }
        }
        for (JsonObject n : rows("notices")) {
            if ("9".equals(s(n, "businessType"))) {
                String html = "<html><head><title>" + s(n, "noticeTitle") + "</title></head><body><h3>" + s(n, "noticeTitle")
                        + "</h3><p>" + s(n, "noticeContent") + "</p></body></html>";
                n.addProperty("clickUrl", saveFile("notice-" + s(n, "noticeId") + ".html", html.getBytes(StandardCharsets.UTF_8)));
            }
        }
        workbench();
        checkins();
        reports();
        contracts();
    }

    // ---- workbench: dashboard, notices, doctor dynamics ----

    private static void workbench() {
        route("GET", "/represent/workbench/doctorDynamic", c -> {
            List<String> lines = new ArrayList<>();
            for (JsonObject a : actions(c, LocalDate.now().toString())) {
                List<String> parts = new ArrayList<>();
                for (String[] k : new String[][]{{"scanCount", "扫码%d次"}, {"invitationCount", "邀请患者%d人"}, {"prescriptionCount", "开处方%d张"}, {"orderCount", "下单%d笔"}}) {
                    if (a.get(k[0]).getAsInt() > 0) {
                        parts.add(String.format(k[1], a.get(k[0]).getAsInt()));
                    }
                }
                lines.add(s(a, "doctorName") + "医生今日" + String.join("，", parts));
            }
            return lines;
        });
        route("GET", "/represent/workbench/dataReport", c -> {
            List<JsonObject> today = filter(rows("salesOrders"), o -> me(c).equals(s(o, "representId")) && LocalDate.now().toString().equals(s(o, "day")));
            List<JsonObject> direct = filter(today, o -> o.get("self").getAsBoolean());
            List<JsonObject> acts = actions(c, LocalDate.now().toString());
            return map("date", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")),
                    "orderCount", today.size(), "orderSaleSum", money(sum(today)),
                    "directOrderCount", direct.size(), "directOrderSaleSum", money(sum(direct)),
                    "otherOrderCount", today.size() - direct.size(), "otherOrderSaleSum", money(sum(today) - sum(direct)),
                    "billingDoctorCount", distinct(today, "doctorDevelopId"),
                    "followDoctorCount", filter(acts, a -> a.get("invitationCount").getAsInt() > 0).size(),
                    "pushDoctorCount", filter(acts, a -> a.get("prescriptionCount").getAsInt() > 0).size(),
                    "scanDoctorCount", filter(acts, a -> a.get("scanCount").getAsInt() > 0).size(),
                    "visitDoctorCount", distinct(filter(rows("checkins"), k -> me(c).equals(s(k, "representId")) && LocalDate.now().toString().equals(s(k, "day"))), "doctorDevelopId"),
                    "addDoctorCount", filter(rows("doctors"), d -> me(c).equals(s(d, "representId")) && s(d, "createdTime").startsWith(LocalDate.now().toString())).size());
        });
        route("GET", "/represent/workbench/tips", c -> {
            List<Object> tips = new ArrayList<>();
            for (String category : new String[]{"0", "1"}) {
                List<JsonObject> ns = notices(c, category);
                if (!ns.isEmpty()) {
                    tips.add(map("businessType", category, "noticeTitle", s(ns.get(0), "noticeTitle"), "created", s(ns.get(0), "created"),
                            "quantity", String.valueOf(filter(ns, n -> "0".equals(s(n, "status"))).size())));
                }
            }
            return tips;
        });
        route("GET", "/represent/workbench/tipList", c -> page(notices(c, c.q("businessType")), c));
        route("PUT", "/represent/workbench/tipSpotClear", c -> {
            for (JsonElement id : c.body.getAsJsonArray("noticeIds")) {
                JsonObject n = find("notices", "noticeId", id.getAsString());
                if (n != null && me(c).equals(s(n, "representId"))) {
                    n.addProperty("status", "1");
                }
            }
            return null;
        });
        route("GET", "/represent/workbench/doctorDynamicList/{actionsDate}", c -> page(actions(c, c.p("actionsDate")), c));
    }

    /** The signed-in user's doctors' actions on the day, as DoctorDynamicBean. */
    private static List<JsonObject> actions(Backend.Call c, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : filter(rows("doctorActions"), a -> day.equals(s(a, "day")))) {
            JsonObject d = find("doctors", "doctorDevelopId", s(a, "doctorDevelopId"));
            if (d != null && me(c).equals(s(d, "representId"))) {
                JsonObject o = a.deepCopy();
                o.addProperty("doctorId", s(d, "doctorDevelopId"));
                o.addProperty("doctorName", s(d, "name"));
                out.add(o);
            }
        }
        return out;
    }

    /** The user's notices of one category ("0" visit feedback, "1" latest), newest first. */
    private static List<JsonObject> notices(Backend.Call c, String category) {
        return sorted(filter(rows("notices"), n -> me(c).equals(s(n, "representId")) && category.equals(s(n, "category"))), "created", true);
    }

    private static void notice(String to, String type, String title, String content, String checkinId) {
        table("notices").add(GSON.toJsonTree(map("noticeId", newId(), "representId", to, "category", "0", "businessType", type,
                "noticeTitle", title, "noticeContent", content, "created", now(), "day", LocalDate.now().toString(), "status", "0", "businessId", checkinId)));
    }

    private static void readNotices(String checkinId, String type) {
        for (JsonObject n : rows("notices")) {
            if (checkinId.equals(s(n, "businessId")) && type.equals(s(n, "businessType"))) {
                n.addProperty("status", "1");
            }
        }
    }

    // ---- visit check-ins, their feedback, comments and exports ----

    private static void checkins() {
        route("GET", CHECKINS + "/doctors", c -> page(filter(rows("doctors"), d -> me(c).equals(s(d, "representId")) && s(d, "name").contains(c.q("name")))
                .stream().map(WorkRoutes::doctorView).collect(Collectors.toList()), c));
        route("GET", "/represent/develop/doctor/{doctorDevelopId}/checkins/extras", c -> {
            String step = s(doctor(c.p("doctorDevelopId")), "stepId");
            List<JsonObject> visitTypes = filter(rows("visitTypes"), v -> v.getAsJsonArray("steps").contains(new JsonPrimitive(step)));
            return map("checkinTypes", table("checkinTypes"), "visitTypes", visitTypes);
        });
        route("PUT", "/represent/develop/doctor/checkin", c -> {
            JsonObject d = doctor(c.b("doctorDevelopId"));
            if (!c.body.has("checkinType") || !c.body.get("checkinType").isJsonObject()) {
                throw new Fail(500, "请选择打卡类型");
            }
            JsonArray visitTypes = c.body.getAsJsonArray("visitTypes"), pics = c.body.getAsJsonArray("checkinPics");
            if (visitTypes == null || visitTypes.size() == 0) {
                throw new Fail(500, "请选择拜访目的");
            }
            if (c.b("contentDesc").isEmpty() || pics == null || pics.size() == 0) {
                throw new Fail(500, c.b("contentDesc").isEmpty() ? "请输入内容描述" : "请进行打卡拍照");
            }
            if (!"1".equals(c.b("isConfirm")) && far(d, c.b("latitude"), c.b("longitude"))) {
                throw new Fail(401, "拜访医生医院与当前定位不一致");
            }
            JsonObject team = teamOf(me(c));
            JsonObject ck = new JsonObject();
            ck.addProperty("id", newId());
            ck.addProperty("representId", me(c));
            if (team != null && !me(c).equals(s(team, "leaderId"))) {
                ck.addProperty("leaderId", s(team, "leaderId"));
            }
            for (String k : new String[]{"doctorDevelopId", "teacher", "contentDesc", "longitude", "latitude"}) {
                ck.addProperty(k, c.b(k));
            }
            ck.add("checkinType", c.body.get("checkinType"));
            ck.addProperty("type", "1".equals(c.b("isConfirm")) ? "1" : "0");
            ck.add("visitTypes", visitTypes);
            ck.add("checkinPic", pics);
            ck.addProperty("day", LocalDate.now().toString());
            ck.addProperty("created", now());
            ck.addProperty("step", "0");
            table("checkins").add(ck);
            notice(me(c), "7", "请提交拜访反馈", "您拜访" + s(d, "name") + "医生的打卡待反馈。", s(ck, "id"));
            Set<String> days = filter(rows("checkins"), k -> me(c).equals(s(k, "representId"))).stream().map(k -> s(k, "day")).collect(Collectors.toSet());
            int streak = 0;
            while (days.contains(LocalDate.now().minusDays(streak).toString())) {
                streak++;
            }
            JsonObject share = db.getAsJsonObject("share");
            return map("checkinPic", pics.get(0).getAsString(), "jumpUrl", s(share, "path") + s(ck, "id"),
                    "miniProgramType", s(share, "miniProgramType"), "userName", s(share, "userName"),
                    "represent", map("headimgurl", s(c.user, "photo"), "name", s(c.user, "representName"),
                            "visitDesc", "拜访了" + nameOf("doctorHospitals", s(d, "hospitalId")) + s(d, "name") + "医生",
                            "visitWxDesc", s(c.user, "representName") + "的拜访打卡", "continuityCount", String.valueOf(streak),
                            "cumulativeCount", String.valueOf(days.size())));
        });
        route("GET", CHECKINS, c -> {
            List<JsonObject> all = visible(c);
            List<JsonObject> waiting = filter(all, k -> "0".equals(s(k, "step")) || "1".equals(s(k, "step")));
            List<JsonObject> list = ("1".equals(c.q("type")) ? waiting : all).stream().map(WorkRoutes::checkinItem).collect(Collectors.toList());
            return map("hasWaitDealCount", String.valueOf(waiting.size()), "checkIns", page(list, c));
        });
        route("POST", CHECKINS + "/export", c -> {
            String month = c.b("month"), start = c.b("startDay"), end = c.b("endDay");
            if (month.isEmpty() && (start.isEmpty() || end.isEmpty())) {
                throw new Fail(500, "请选择导出时间");
            }
            String name = "拜访打卡记录_" + (month.isEmpty() ? start + "至" + end : month) + ".xls";
            table("exportFiles").add(GSON.toJsonTree(map("id", newId(), "representId", me(c), "name", name, "created", now(),
                    "day", LocalDate.now().toString(), "status", "2", "reason", "", "downloadUrl", exportFile(me(c), month, start, end))));
            return null;
        });
        route("GET", CHECKINS + "/files", c -> page(sorted(filter(rows("exportFiles"), f -> me(c).equals(s(f, "representId"))), "created", true), c));
        route("DELETE", CHECKINS + "/files/{id}", c -> {
            JsonObject f = get("exportFiles", "id", c.p("id"));
            if (!me(c).equals(s(f, "representId"))) {
                throw new Fail(500, "无权删除该记录");
            }
            remove("exportFiles", "id", c.p("id"));
            return null;
        });
        route("GET", CHECKINS + "/{id}", c -> checkinDetail(checkin(c)));
        route("DELETE", CHECKINS + "/{id}", c -> {
            JsonObject ck = checkin(c);
            if (!me(c).equals(s(ck, "representId")) || !"0".equals(s(ck, "step"))) {
                throw new Fail(500, me(c).equals(s(ck, "representId")) ? "该打卡已反馈，不能删除" : "只能删除自己的打卡");
            }
            remove("checkins", "id", s(ck, "id"));
            table("notices").asList().removeIf(n -> s(n.getAsJsonObject(), "businessId").equals(s(ck, "id")));
            return null;
        });
        route("PUT", CHECKINS + "/{id}/feedback", c -> {
            JsonObject ck = checkin(c);
            JsonArray answers = c.body.getAsJsonArray("expectionList");
            if (!"0".equals(s(ck, "step"))) {
                throw new Fail(500, "该打卡已反馈");
            }
            if (answers == null || c.b("doctorFeedback").isEmpty() || c.b("nextPlan").isEmpty()
                    || answers.asList().stream().anyMatch(a -> s(a.getAsJsonObject(), "isCheck").isEmpty())) {
                throw new Fail(500, "必填项不能为空");
            }
            ck.add("expectionList", answers);
            ck.addProperty("doctorFeedback", c.b("doctorFeedback"));
            ck.addProperty("nextPlan", c.b("nextPlan"));
            ck.addProperty("step", "1");
            readNotices(s(ck, "id"), "7");
            JsonObject team = teamOf(s(ck, "representId"));
            notice(team != null ? s(team, "leaderId") : s(ck, "representId"), "8", "请点评拜访反馈",
                    memberName(s(ck, "representId")) + "拜访" + s(known(s(ck, "doctorDevelopId")), "name") + "医生的反馈待点评。", s(ck, "id"));
            return null;
        });
        route("PUT", CHECKINS + "/{id}/judge", c -> {
            JsonObject ck = checkin(c);
            if (!"1".equals(s(ck, "step")) || c.b("judge").isEmpty()) {
                throw new Fail(500, "1".equals(s(ck, "step")) ? "必填项不能为空" : "该打卡不在待点评状态");
            }
            ck.add("representJudge", GSON.toJsonTree(map("judge", c.b("judge"), "representName", s(c.user, "representName"), "created", now())));
            ck.addProperty("step", "2");
            readNotices(s(ck, "id"), "8");
            return null;
        });
    }

    /** Check-ins the user may see: their own and those of the team members they lead. */
    private static List<JsonObject> visible(Backend.Call c) {
        return sorted(filter(rows("checkins"), k -> me(c).equals(s(k, "representId")) || me(c).equals(s(k, "leaderId"))), "created", true);
    }

    private static JsonObject checkin(Backend.Call c) {
        for (JsonObject k : visible(c)) {
            if (s(k, "id").equals(c.p("id"))) {
                return k;
            }
        }
        throw new Fail(500, "打卡记录不存在");
    }

    private static JsonObject checkinItem(JsonObject k) {
        JsonObject d = doctorView(known(s(k, "doctorDevelopId")));
        int visits = filter(rows("checkins"), x -> s(x, "doctorDevelopId").equals(s(k, "doctorDevelopId"))
                && s(x, "representId").equals(s(k, "representId")) && s(x, "created").compareTo(s(k, "created")) <= 0).size();
        return GSON.toJsonTree(map("id", s(k, "id"), "doctor", d, "checkinType", s(k.getAsJsonObject("checkinType"), "value"),
                "type", s(k, "type"), "isJudge", k.has("representJudge") ? "1" : "0", "visitCount", String.valueOf(visits),
                "created", s(k, "created"), "teamMemberName", memberName(s(k, "representId")), "step", s(k, "step"))).getAsJsonObject();
    }

    private static JsonObject checkinDetail(JsonObject k) {
        JsonObject o = checkinItem(k);
        o.getAsJsonObject("doctor").addProperty("representName", memberName(s(k, "representId")));
        o.getAsJsonObject("doctor").addProperty("created", s(k, "created"));
        JsonArray visitTypes = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement v : k.getAsJsonArray("visitTypes")) {
            JsonObject t = v.getAsJsonObject().deepCopy();
            t.addProperty("isCheck", "");
            visitTypes.add(t);
            names.add(s(t, "value"));
        }
        for (String key : new String[]{"teacher", "contentDesc", "doctorFeedback", "nextPlan"}) {
            o.addProperty(key, s(k, key));
        }
        o.addProperty("visitTypeDesc", String.join("，", names));
        o.add("checkinPic", k.get("checkinPic"));
        o.add("visitTypes", visitTypes);
        o.add("expectionList", k.has("expectionList") ? k.get("expectionList") : new JsonArray());
        if (k.has("representJudge")) {
            JsonObject j = k.getAsJsonObject("representJudge");
            o.add("representJudge", GSON.toJsonTree(map("judge", s(j, "judge"), "representName", s(j, "representName"), "judgeTime", s(j, "created"))));
        }
        return o;
    }

    /** Writes the user's check-ins of the month (or day range) as a spreadsheet file the server serves. */
    private static String exportFile(String representId, String month, String start, String end) throws Exception {
        StringBuilder sb = new StringBuilder("拜访时间\t拜访人\t医生\t医院\t打卡类型\t拜访目的\t内容描述\n");
        for (JsonObject k : sorted(rows("checkins"), "created", true)) {
            String day = s(k, "day");
            if (representId.equals(s(k, "representId")) && (month.isEmpty() ? day.compareTo(start) >= 0 && day.compareTo(end) <= 0 : day.startsWith(month))) {
                JsonObject d = checkinDetail(k);
                sb.append(String.join("\t", s(k, "created"), memberName(representId), s(d.getAsJsonObject("doctor"), "doctorName"),
                        s(d.getAsJsonObject("doctor"), "hospitalName"), s(d, "checkinType"), s(d, "visitTypeDesc"), s(k, "contentDesc"))).append('\n');
            }
        }
        return saveFile("checkins-" + (month.isEmpty() ? start + "_" + end : month) + ".xls", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** More than 1 km from the doctor's hospital, or no position at all. */
    private static boolean far(JsonObject doctor, String lat, String lng) {
        JsonObject h = find("hospitalLocations", "hospitalId", s(doctor, "hospitalId"));
        if (h == null) {
            return false;
        }
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(h.get("latitude").getAsDouble());
            double dLa = la2 - la1, dLo = Math.toRadians(h.get("longitude").getAsDouble() - Double.parseDouble(lng));
            double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a)) > 1000;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    // ---- statistics ----

    private static void reports() {
        route("GET", "/represent/workbench/select/team", c -> "0".equals(c.q("type"))
                ? filter(rows("teams"), t -> me(c).equals(s(t, "leaderId"))).stream().map(t -> map("name", s(t, "name"), "value", s(t, "teamId"))).collect(Collectors.toList())
                : List.of(map("name", s(c.user, "representName"), "value", me(c))));
        route("GET", "/represent/workbench/report/sales", c -> {
            Set<String> reps = scope(c, c.q("teamType"), c.q("teamId"));
            String month = c.q("month");
            List<JsonObject> cur = orders(reps, month), prev = orders(reps, prevMonth(month));
            Predicate<JsonObject> self = o -> o.get("self").getAsBoolean();
            Map<String, Object> info = map("salesAmount", money(sum(cur)), "salesQoq", qoq(sum(cur), sum(prev)),
                    "selfSalesAmount", money(sum(filter(cur, self))), "selfSalesQoq", qoq(sum(filter(cur, self)), sum(filter(prev, self))),
                    "otherSalesAmount", money(sum(filter(cur, self.negate()))), "otherSalesQoq", qoq(sum(filter(cur, self.negate())), sum(filter(prev, self.negate()))));
            List<Object> lines = new ArrayList<>(), products = new ArrayList<>();
            for (String p : filter(rows("salesOrders"), self).stream().map(o -> s(o, "productName")).collect(Collectors.toCollection(LinkedHashSet::new))) {
                List<JsonObject> ofP = filter(cur, o -> p.equals(s(o, "productName")));
                List<Object> dayList = new ArrayList<>();
                for (int d = 1; d <= days(month); d++) {
                    String day = month + String.format("-%02d", d);
                    dayList.add(map("day", day.substring(5), "amount", money(sum(filter(ofP, o -> day.equals(s(o, "day")))))));
                }
                lines.add(map("name", p, "dayList", dayList));
                if (!ofP.isEmpty()) {
                    products.add(map("productName", p, "orderCount", String.valueOf(ofP.size()), "salesAmount", money(sum(ofP))));
                }
            }
            List<Map<String, Object>> ranks = new ArrayList<>();
            for (String r : reps) {
                JsonObject m = member(r);
                ranks.add(map("name", memberName(r), "photo", m == null ? "" : s(m, "photo"), "amount", sum(filter(cur, o -> r.equals(s(o, "representId"))))));
            }
            ranks.sort(Comparator.comparingDouble(m -> -(double) m.get("amount")));
            ranks.forEach(m -> m.put("salesAmount", money((double) m.remove("amount"))));
            return map("salesInfo", info, "selfSalesInfo", lines, "selfProductInfo", products, "memberRankInfo", "0".equals(c.q("teamType")) ? ranks : List.of());
        });
        route("GET", "/represent/workbench/report/performance/rankings", c -> {
            String month = c.q("reportDate");
            List<JsonObject> list = new ArrayList<>();
            for (String r : scope(c, c.q("type"), c.q("businessId"))) {
                List<JsonObject> of = orders(Set.of(r), month);
                list.add(GSON.toJsonTree(map("businessId", r, "businessName", memberName(r), "saleAmount", money(sum(of)), "orderCount", String.valueOf(of.size()))).getAsJsonObject());
            }
            list.sort(Comparator.comparingDouble(o -> -Double.parseDouble(s(o, "saleAmount"))));
            return page(list, c);
        });
        route("GET", "/represent/workbench/report/selfproduct", c -> {
            String product = c.q("productName"), month = c.q("reportDate");
            Set<String> reps = scope(c, c.q("type"), c.q("businessId"));
            List<JsonObject> cur = filter(orders(reps, month), o -> product.equals(s(o, "productName")));
            List<JsonObject> prev = filter(orders(reps, prevMonth(month)), o -> product.equals(s(o, "productName")));
            Map<String, Object> composition = new LinkedHashMap<>();
            String[][] kinds = {{"doctorFirstOrder", "doctor", "false"}, {"doctorAgainOrder", "doctor", "true"}, {"advisorFirstOrder", "advisor", "false"},
                    {"advisorAgainOrder", "advisor", "true"}, {"externalOrder", "external", null}};
            for (String[] k : kinds) {
                int n = filter(cur, o -> k[1].equals(s(o, "channel")) && (k[2] == null || k[2].equals(s(o, "again")))).size();
                composition.put(k[0], map("count", String.valueOf(n), "rate", percent(n, cur.size())));
            }
            Map<String, Map<String, Double>> byDoctor = new LinkedHashMap<>();
            Map<String, Integer> byName = new LinkedHashMap<>();
            for (JsonObject o : cur) {
                byDoctor.computeIfAbsent(s(known(s(o, "doctorDevelopId")), "name"), x -> new LinkedHashMap<>()).merge(s(o, "channel"), amount(o), Double::sum);
                byName.merge(s(o, "commonName"), o.get("buyNum").getAsInt(), Integer::sum);
            }
            List<Map<String, Object>> ranking = byDoctor.entrySet().stream()
                    .sorted(Comparator.comparingDouble(e -> -e.getValue().values().stream().mapToDouble(Double::doubleValue).sum()))
                    .map(e -> map("doctorName", e.getKey(), "doctorSaleAmount", money(e.getValue().getOrDefault("doctor", 0d)),
                            "advisorSaleAmount", money(e.getValue().getOrDefault("advisor", 0d)), "externalSaleAmount", money(e.getValue().getOrDefault("external", 0d))))
                    .collect(Collectors.toList());
            int total = byName.values().stream().mapToInt(Integer::intValue).sum();
            List<Object> buyNums = byName.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
                    .map(e -> map("commonName", e.getKey(), "buyNum", String.valueOf(e.getValue()), "rate", percent(e.getValue(), total))).collect(Collectors.toList());
            return map("overView", map("order", change("count", cur.size(), prev.size()), "sales", change("amount", sum(cur), sum(prev)),
                            "doctor", change("count", distinct(cur, "doctorDevelopId"), distinct(prev, "doctorDevelopId"))),
                    "orderComposition", composition, "salesRanking", ranking, "buyNumRanking", map("totalBuyNum", String.valueOf(total), "rankings", buyNums));
        });
        route("GET", "/represent/workbench/report/work", c -> {
            Set<String> reps = scope(c, c.q("teamType"), c.q("teamId"));
            String month = c.q("month"), last = prevMonth(month);
            List<JsonObject> doctors = filter(rows("doctors"), d -> reps.contains(s(d, "representId")));
            List<JsonObject> visits = visits(reps, month), lastVisits = visits(reps, last);
            int newNow = filter(doctors, d -> s(d, "createdTime").startsWith(month)).size(), newLast = filter(doctors, d -> s(d, "createdTime").startsWith(last)).size();
            int orderNow = distinct(orders(reps, month), "doctorDevelopId"), orderLast = distinct(orders(reps, last), "doctorDevelopId");
            List<Object> funnel = rows("doctorSteps").stream().map(st -> map("name", s(st, "name"),
                    "num", String.valueOf(filter(doctors, d -> s(st, "value").equals(s(d, "stepId"))).size()))).collect(Collectors.toList());
            List<Object> perDay = new ArrayList<>();
            for (int d = 1; d <= days(month); d++) {
                String day = month + String.format("-%02d", d);
                perDay.add(map("day", day.substring(5), "count", String.valueOf(filter(visits, k -> day.equals(s(k, "day"))).size())));
            }
            List<Object> perDoctor = visitRanking(visits).stream().map(v -> map("doctorName", v.get("doctorName"), "stepName", v.get("step"),
                    "visitCount", v.get("visitCount"), "validCount", v.get("validCount"), "validPer", v.get("validRate"))).collect(Collectors.toList());
            return map("doctorInfo", map("newDoctorNum", String.valueOf(newNow), "newDoctorQoq", qoq(newNow, newLast),
                            "orderDoctorNum", String.valueOf(orderNow), "orderDoctorQoq", qoq(orderNow, orderLast),
                            "visitDoctorNum", String.valueOf(distinct(visits, "doctorDevelopId")),
                            "visitDoctorQoq", qoq(distinct(visits, "doctorDevelopId"), distinct(lastVisits, "doctorDevelopId"))),
                    "funnelInfo", funnel, "visitNumInfo", perDay, "doctorVisitInfo", perDoctor);
        });
        route("GET", "/represent/workbench/report/visitdoctor/rankings", c -> {
            List<JsonObject> visits = visits(scope(c, c.q("type"), c.q("businessId")), c.q("reportDate"));
            int valid = filter(visits, k -> "0".equals(s(k, "type"))).size();
            List<JsonObject> list = visitRanking(visits).stream().map(m -> GSON.toJsonTree(m).getAsJsonObject()).collect(Collectors.toList());
            return map("overview", map("allVisitCount", String.valueOf(visits.size()), "allValidVisitCount", String.valueOf(valid),
                    "validVisitRate", percent(valid, visits.size())), "rankings", page(list, c));
        });
    }

    /** One row per visited doctor, most visits first; a visit is valid when it was not a make-up check-in. */
    private static List<Map<String, Object>> visitRanking(List<JsonObject> visits) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : visits.stream().map(k -> s(k, "doctorDevelopId")).collect(Collectors.toCollection(LinkedHashSet::new))) {
            JsonObject d = known(id);
            int n = filter(visits, k -> id.equals(s(k, "doctorDevelopId"))).size();
            int valid = filter(visits, k -> id.equals(s(k, "doctorDevelopId")) && "0".equals(s(k, "type"))).size();
            out.add(map("doctorName", s(d, "name"), "step", nameOf("doctorSteps", s(d, "stepId")), "visitCount", String.valueOf(n),
                    "validCount", String.valueOf(valid), "validRate", percent(valid, n)));
        }
        out.sort(Comparator.comparingInt(m -> -Integer.parseInt((String) m.get("visitCount"))));
        return out;
    }

    /** Representatives a report covers: the team's members ("0") or one representative. */
    private static Set<String> scope(Backend.Call c, String type, String id) {
        if ("0".equals(type)) {
            JsonObject t = get("teams", "teamId", id);
            if (!me(c).equals(s(t, "leaderId"))) {
                throw new Fail(500, "无权查看该团队");
            }
            return t.getAsJsonArray("members").asList().stream().map(m -> s(m.getAsJsonObject(), "representId")).collect(Collectors.toCollection(LinkedHashSet::new));
        }
        return Set.of(id.isEmpty() ? me(c) : id);
    }

    private static List<JsonObject> orders(Set<String> reps, String month) {
        return filter(rows("salesOrders"), o -> reps.contains(s(o, "representId")) && s(o, "day").startsWith(month));
    }

    private static List<JsonObject> visits(Set<String> reps, String month) {
        return filter(rows("checkins"), k -> reps.contains(s(k, "representId")) && s(k, "day").startsWith(month));
    }

    private static Map<String, Object> change(String key, double now, double before) {
        return map(key, key.equals("amount") ? money(now) : String.valueOf((int) now), "rate", before == 0 ? "0" : String.format("%.1f", Math.abs(now - before) * 100 / before),
                "type", now > before && before > 0 ? "1" : now < before ? "2" : "");
    }

    private static String qoq(double now, double before) {
        return before == 0 ? "0" : String.format("%.1f", (now - before) * 100 / before);
    }

    private static String percent(double part, double whole) {
        return whole == 0 ? "0" : String.format("%.1f", part * 100 / whole);
    }

    private static String prevMonth(String month) {
        return YearMonth.parse(month).minusMonths(1).toString();
    }

    /** Days of the month reported: up to today in the current month. */
    private static int days(String month) {
        YearMonth m = YearMonth.parse(month);
        return m.equals(YearMonth.now()) ? LocalDate.now().getDayOfMonth() : m.lengthOfMonth();
    }

    // ---- contracts ----

    private static void contracts() {
        route("GET", "/represent/sign/order/todo", c -> page(signOrders(c, false), c));
        route("GET", "/represent/sign/order/list", c -> page(signOrders(c, true), c));
        route("GET", "/represent/sign/order/detail", c -> {
            JsonObject o = null;
            for (JsonObject x : filter(rows("signOrders"), x -> me(c).equals(s(x, "representId")))) {
                if (c.q("orderSignId").isEmpty() ? s(x, "orderId").equals(c.q("orderId")) : x.has("sign") && s(x.getAsJsonObject("sign"), "orderSignId").equals(c.q("orderSignId"))) {
                    o = x;
                }
            }
            if (o == null) {
                throw new Fail(500, "订单不存在");
            }
            return map("orderInfo", map("orderId", s(o, "orderId"), "orderNo", s(o, "orderNo"), "productName", s(o, "productName"), "doctorName", s(o, "doctorName")),
                    "signInfo", o.has("sign") ? o.get("sign") : new JsonObject());
        });
        for (String kind : new String[]{"infection", "tct", "drug"}) {
            route("GET", "/represent/sign/order/select/" + kind, c -> db.getAsJsonObject("signOptions").get(kind));
        }
        route("POST", "/represent/sign/order/signed", c -> {
            JsonObject o = find("signOrders", "orderId", c.b("orderId"));
            if (o == null || !me(c).equals(s(o, "representId"))) {
                throw new Fail(500, "订单不存在");
            }
            if (o.has("sign") && !s(o.getAsJsonObject("sign"), "orderSignId").equals(c.b("orderSignId"))) {
                throw new Fail(500, "该订单已签约");
            }
            for (String k : new String[]{"name", "age", "phone", "infection", "hpvType", "tct", "drugNum", "compensate"}) {
                if (c.b(k).isEmpty()) {
                    throw new Fail(500, "请完善签约信息");
                }
            }
            String[][] pics = {{"reportImagesArr", "请上传报告"}, {"idcardImagesArr", "请上传身份证"}, {"contractImagesArr", "请上传合同"}};
            for (String[] p : pics) {
                if (!c.body.has(p[0]) || c.body.getAsJsonArray(p[0]).size() == 0) {
                    throw new Fail(500, p[1]);
                }
            }
            JsonObject sign = o.has("sign") ? o.getAsJsonObject("sign") : new JsonObject();
            if (!o.has("sign")) {
                sign.addProperty("orderSignId", newId());
                sign.addProperty("signType", "0");
                sign.addProperty("signUserName", s(c.user, "representName"));
                sign.addProperty("created", now());
                o.add("sign", sign);
            }
            for (String k : new String[]{"name", "age", "phone", "infection", "hpvType", "tct", "drugNum", "compensate", "reportImagesArr", "idcardImagesArr", "contractImagesArr"}) {
                sign.add(k, c.body.get(k));
            }
            return null;
        });
    }

    private static List<JsonObject> signOrders(Backend.Call c, boolean signed) {
        String kw = c.q("keyword");
        return filter(rows("signOrders"), o -> me(c).equals(s(o, "representId")) && o.has("sign") == signed
                && (s(o, "userName") + s(o, "doctorName") + s(o, "orderNo") + s(o, "productName")).contains(kw))
                .stream().sorted(Comparator.comparing((JsonObject o) -> signed ? s(o.getAsJsonObject("sign"), "created") : s(o, "created")).reversed())
                .map(o -> GSON.toJsonTree(map("orderId", s(o, "orderId"), "orderSignId", signed ? s(o.getAsJsonObject("sign"), "orderSignId") : "",
                        "orderNo", s(o, "orderNo"), "userName", s(o, "userName"), "doctorName", s(o, "doctorName"), "productName", s(o, "productName"),
                        "payTime", s(o, "created"), "signTime", signed ? s(o.getAsJsonObject("sign"), "created") : "")).getAsJsonObject())
                .collect(Collectors.toList());
    }

    // ---- records of other areas: doctors (doctor area), users (core) ----

    private static JsonObject doctor(String id) {
        JsonObject d = find("doctors", "doctorDevelopId", id);
        if (d == null) {
            throw new Fail(500, "医生不存在");
        }
        return d;
    }

    /** The doctor, or an empty record when the doctor has been deleted since. */
    private static JsonObject known(String id) {
        JsonObject d = find("doctors", "doctorDevelopId", id);
        return d == null ? new JsonObject() : d;
    }

    private static JsonObject doctorView(JsonObject d) {
        String dep = "";
        for (JsonObject g : rows("doctorDepartments")) {
            List<JsonElement> all = new ArrayList<>();
            all.add(g);
            if (g.has("children")) {
                all.addAll(g.getAsJsonArray("children").asList());
            }
            for (JsonElement e : all) {
                if (s(e.getAsJsonObject(), "value").equals(s(d, "departmentId"))) {
                    dep = s(e.getAsJsonObject(), "name");
                }
            }
        }
        return GSON.toJsonTree(map("doctorDevelopId", s(d, "doctorDevelopId"), "doctorName", s(d, "name"), "headimgurl", s(d, "photo"), "title", s(d, "title"),
                "hospitalName", nameOf("doctorHospitals", s(d, "hospitalId")), "department", dep)).getAsJsonObject();
    }

    private static String nameOf(String table, String value) {
        JsonObject o = find(table, "value", value);
        return o == null ? "" : s(o, "name");
    }

    static JsonObject teamOf(String representId) {
        for (JsonObject t : rows("teams")) {
            if (t.getAsJsonArray("members").asList().stream().anyMatch(m -> representId.equals(s(m.getAsJsonObject(), "representId")))) {
                return t;
            }
        }
        return null;
    }

    private static JsonObject member(String representId) {
        JsonObject u = find("users", "representId", representId);
        if (u != null) {
            return u;
        }
        JsonObject t = teamOf(representId);
        return t == null ? null : t.getAsJsonArray("members").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(m -> representId.equals(s(m, "representId"))).findFirst().orElse(null);
    }

    private static String memberName(String representId) {
        JsonObject m = member(representId);
        return m == null ? "" : m.has("representName") ? s(m, "representName") : s(m, "name");
    }

    // ---- helpers ----

    private static String me(Backend.Call c) {
        return s(c.user, "representId");
    }

    private static int distinct(List<JsonObject> rows, String key) {
        return rows.stream().map(o -> s(o, key)).collect(Collectors.toSet()).size();
    }

    private static double amount(JsonObject o) {
        return Double.parseDouble(s(o, "amount"));
    }

    private static double sum(List<JsonObject> rows) {
        return rows.stream().mapToDouble((ToDoubleFunction<JsonObject>) WorkRoutes::amount).sum();
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /**
     * Turns the seed's relative dates (daysAgo, or monthsAgo + dom, never past today) into day and created,
     * and each "img:NAME" into a picture the server serves.
     */
    private static void rebase(JsonElement e) throws Exception {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).isJsonPrimitive() && a.get(i).getAsString().startsWith("img:")) {
                    a.set(i, new JsonPrimitive(saveFile(a.get(i).getAsString().substring(4), picture(i))));
                } else {
                    rebase(a.get(i));
                }
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            LocalDate d = null;
            if (o.has("daysAgo")) {
                d = LocalDate.now().minusDays(o.get("daysAgo").getAsInt());
            } else if (o.has("monthsAgo")) {
                int back = o.get("monthsAgo").getAsInt();
                YearMonth m = YearMonth.now().minusMonths(back);
                d = m.atDay(Math.min(o.get("dom").getAsInt(), back == 0 ? LocalDate.now().getDayOfMonth() : m.lengthOfMonth()));
            }
            if (d != null) {
                o.addProperty("day", d.toString());
                o.addProperty("created", d + " " + (o.has("time") ? s(o, "time") : "09:00"));
                for (String k : new String[]{"daysAgo", "monthsAgo", "dom", "time"}) {
                    o.remove(k);
                }
            }
            for (Map.Entry<String, JsonElement> x : new ArrayList<>(o.entrySet())) {
                rebase(x.getValue());
            }
        }
    }

    private static byte[] picture(int shade) throws Exception {
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(76, 136, 255 - 40 * shade));
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
