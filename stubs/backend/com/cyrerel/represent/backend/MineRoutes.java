/* Part of the backend stand-in (see Backend): the Mine tab's orders and logistics, push records, zone and account cancelling. */
package com.cyrerel.represent.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.cyrerel.represent.backend.Backend.*;

public class MineRoutes {
    public static void register() {
        // seqType "0" newest first, "1" oldest first; the logistics summary is the order's state and latest trace row
        route("GET", "/represent/my/dividends/ordernum", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : mine("mineOrders", c)) {
                if (s(o, "source").equals(c.q("source")) && inTime(s(o, "orderTime"), c.q("month"), c.q("startTimeStr"), c.q("endTimeStr"))
                        && has(c.q("name"), s(o, "doctorName"), s(o, "commonName"), s(o, "orderNo"))) {
                    JsonObject row = o.deepCopy();
                    JsonArray trace = o.getAsJsonArray("trace");
                    row.add("logistics", s(o, "status").isEmpty() ? null : GSON.toJsonTree(map("status", s(o, "status"),
                            "statusCode", s(o, "statusCode"), "description", trace.size() > 0 ? s(trace.get(0).getAsJsonObject(), "description") : "")));
                    rows.add(row);
                }
            }
            return page(sorted(rows, "orderTime", c.q("seqType").equals("0")), c);
        });
        route("GET", "/represent/my/orders/{source}/{orderId}/logistics", c -> {
            JsonObject o = get("mineOrders", "orderId", c.p("orderId"));
            if (!s(o, "source").equals(c.p("source")) || !s(o, "representId").equals(s(c.user, "representId"))) {
                throw new Fail(500, "订单不存在");
            }
            return map("logisticsCompany", s(o, "logisticsCompany"), "logisticsNo", s(o, "logisticsNo"), "address", s(o, "address"),
                    "orderNo", s(o, "orderNo"), "status", s(o, "status"), "statusCode", s(o, "statusCode"), "logistics", o.get("trace"));
        });
        // type "1" what I pushed, "2" what my team pushed; sort "2" newest first
        route("GET", "/represent/push/productList", c -> {
            String me = s(c.user, "representId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : rows("pushes")) {
                boolean ofType = c.q("type").equals("2") ? s(p, "leaderId").equals(me) && !s(p, "representId").equals(me) : s(p, "representId").equals(me);
                if (ofType && (c.q("pushCode").isEmpty() || s(p, "pushCode").equals(c.q("pushCode")))
                        && inTime(s(p, "pushTime"), c.q("month"), c.q("startDay"), c.q("endDay"))
                        && has(c.q("name"), s(p, "productName"), s(p, "commonName"), s(p, "pushTarget"))) {
                    rows.add(p);
                }
            }
            return page(sorted(rows, "pushTime", c.q("sort").equals("2")), c);
        });
        route("GET", "/represent/my/zoneInfo", c -> {
            JsonObject z = find("mineZones", "representId", s(c.user, "representId"));
            return map("zoneName", z == null ? "" : s(z, "zoneName"), "zoneIcon", z == null ? "" : s(z, "zoneIcon"));
        });
        route("POST", "/represent/my/zoneInfo", c -> {
            if (c.b("zoneName").isEmpty() || c.b("zoneIcon").isEmpty()) {
                throw new Fail(500, "专区名称和图标文字不能为空");
            }
            JsonObject z = own("mineZones", c);
            z.addProperty("zoneName", c.b("zoneName"));
            z.addProperty("zoneIcon", c.b("zoneIcon"));
            return null;
        });
        // authStatus "0" under review, "2" refused (authRemark says why); no record: never asked
        route("GET", "/represent/sys/unsubscribe", c -> find("mineUnsubscribes", "representId", s(c.user, "representId")));
        route("POST", "/represent/sys/unsubscribe", c -> {
            if (c.b("reason").isEmpty()) {
                throw new Fail(500, "请输入注销原因");
            }
            JsonObject u = own("mineUnsubscribes", c);
            u.addProperty("reason", c.b("reason"));
            u.addProperty("authStatus", "0");
            u.addProperty("authRemark", "");
            return null;
        });
    }

    private static List<JsonObject> mine(String table, Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (s(o, "representId").equals(s(c.user, "representId"))) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** The signed-in user's record of the table, made when missing. */
    private static JsonObject own(String table, Call c) {
        JsonObject o = find(table, "representId", s(c.user, "representId"));
        if (o == null) {
            o = new JsonObject();
            o.addProperty("representId", s(c.user, "representId"));
            table(table).add(o);
        }
        return o;
    }

    /** month "yyyy-MM", or a day range "yyyy-MM-dd" (either end may be open), against "yyyy-MM-dd HH:mm..." */
    private static boolean inTime(String time, String month, String start, String end) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return day.startsWith(month) && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    private static boolean has(String keyword, String... fields) {
        for (String f : fields) {
            if (f.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
