/*
 * Part of the backend stand-in (see Backend): earnings, capital flow, withdrawal, receiving accounts and their bank cards,
 * and the account onboarding (real name, phone, card, agreement). Recognition of ID and bank card photos can't be done
 * here: it answers from the signed-in user's holder record (seed-wallet.json), as the real service would read the photo.
 */
package com.cyrerel.represent.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static com.cyrerel.represent.backend.Backend.*;

public class WalletRoutes {
    public static void register() {
        // ---- earnings ----
        route("GET", "/represent/my/earnings/overview", c -> map(
                "totalDividends", fmt(sum(accounts(c), "balance", o -> true)),
                "totalCommission", fmt(sum(mine(c, "earnings"), "fee", o -> true))));
        route("GET", "/represent/my/earnings", c -> page(sorted(earnings(c), "orderTime", true), c));
        route("GET", "/represent/my/earnings/settle/overview", c -> map(
                "settledAmount", fmt(sum(earnings(c), "fee", o -> s(o, "status").equals("1"))),
                "settlingAmount", fmt(sum(earnings(c), "fee", o -> !s(o, "status").equals("1")))));

        // ---- capital flow ----
        route("GET", "/represent/capital/overview", c -> map(
                "earnings", fmt(sum(flows(c), "fee", o -> s(o, "inOutType").equals("0"))),
                "disburse", fmt(sum(flows(c), "fee", o -> s(o, "inOutType").equals("1")))));
        route("GET", "/represent/capital/flow", c -> page(sorted(flows(c), "time", true), c));
        route("GET", "/represent/capital/flow/{capitalFlowInfoId}", c -> owned(c, get("capitalFlows", "capitalFlowInfoId", c.p("capitalFlowInfoId"))));

        // ---- withdrawal ----
        route("GET", "/represent/my/dividends/account", c -> {
            JsonObject card = c.q("bankCardId").isEmpty() ? defaultCard(c) : card(c, c.q("bankCardId"));
            JsonObject rule = db.getAsJsonObject("withdrawRule");
            JsonObject account = card == null ? null : get("receiveAccounts", "receiveAccountId", s(card, "receiveAccountId"));
            return map("accountName", account == null ? "" : s(account, "accountName"),
                    "bankCardId", card == null ? "" : s(card, "bankCardId"),
                    "bankName", card == null ? "" : s(card, "bankName"),
                    "bankNo", card == null ? "" : s(card, "cardNo"),
                    "dividends", account == null ? "0.00" : s(account, "balance"),
                    "fee", s(rule, "fee"), "feeType", s(rule, "feeType"), "lowFee", s(rule, "lowFee"), "tips", s(rule, "tips"));
        });
        route("POST", "/represent/my/dividends", c -> {
            JsonObject card = card(c, c.b("bankCardId"));
            JsonObject account = get("receiveAccounts", "receiveAccountId", s(card, "receiveAccountId"));
            double fee = num(c.b("fee")), realFee = num(c.b("realFee")), balance = num(s(account, "balance"));
            if (fee <= 0) {
                throw new Fail(500, "提现金额不能为0");
            }
            if (fee > balance) {
                throw new Fail(500, "提现金额超过可提现金额");
            }
            if (fee < num(s(db.getAsJsonObject("withdrawRule"), "lowFee"))) {
                throw new Fail(500, "提现金额低于最低提现金额");
            }
            account.addProperty("balance", fmt(balance - fee));
            String now = now(), cardNo = s(card, "cardNo");
            JsonObject flow = new JsonObject();
            for (String[] kv : new String[][]{{"capitalFlowInfoId", newId()}, {"representId", s(c.user, "representId")},
                    {"bookingType", "3"}, {"inOutType", "1"}, {"accountType", s(account, "type").equals("1") ? "0" : "1"},
                    {"fee", fmt(fee)}, {"title", "提现-" + s(card, "bankName") + "(" + cardNo.substring(cardNo.length() - 4) + ")"},
                    {"time", now}, {"serviceFee", fmt(fee - realFee)}, {"receiveFee", fmt(realFee)}, {"withdrawApplyTime", now},
                    {"withdrawId", "TX" + newId()}, {"withdrawAccount", s(card, "bankName")}, {"withdrawAccountNo", cardNo}}) {
                flow.addProperty(kv[0], kv[1]);
            }
            table("capitalFlows").add(flow);
            return null;
        });

        // ---- receiving accounts and cards ----
        route("GET", "/represent/account/list", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : accounts(c)) {
                list.add(listItem(a));
            }
            return list;
        });
        route("GET", "/represent/account/list/withBanks", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : accounts(c)) {
                if (s(a, "status").equals("8")) {
                    JsonObject item = listItem(a);
                    item.add("bankList", bankList(s(a, "receiveAccountId")));
                    list.add(item);
                }
            }
            return list;
        });
        route("GET", "/represent/account/bank/list", c -> {
            JsonObject a = account(c, c.q("receiveAccountId"));
            return map("accountType", s(a, "accountType"), "bankList", bankList(s(a, "receiveAccountId")));
        });
        route("GET", "/represent/account/bank/{bankCardId}", c -> {
            JsonObject card = card(c, c.p("bankCardId"));
            return map("name", s(card, "name"), "bankName", s(card, "bankName"), "cardNo", s(card, "cardNo"));
        });
        route("POST", "/represent/account/bank/unbind", c -> {
            remove("bankCards", "bankCardId", s(card(c, c.b("bankCardId")), "bankCardId"));
            return null;
        });
        route("POST", "/represent/account/bank/bind", c -> {
            JsonObject a = account(c, c.b("receiveAccountId"));
            String cardNo = c.b("bankCardCode").replace(" ", "");
            if (c.b("bankName").isEmpty() || !cardNo.matches("\\d{12,19}")) {
                throw new Fail(500, "请输入正确的银行卡号");
            }
            if (!c.b("phone").matches("1\\d{10}")) {
                throw new Fail(500, "预留手机号格式错误");
            }
            JsonArray cards = bankList(s(a, "receiveAccountId"));
            if (cards.size() >= 5) {
                throw new Fail(500, "最多绑定5张银行卡");
            }
            if (find("bankCards", "cardNo", cardNo) != null) {
                throw new Fail(500, "该银行卡已绑定");
            }
            JsonObject card = new JsonObject();
            for (String[] kv : new String[][]{{"bankCardId", newId()}, {"receiveAccountId", s(a, "receiveAccountId")},
                    {"bankName", c.b("bankName")}, {"cardNo", cardNo}, {"name", s(a, "name")}, {"phone", c.b("phone")},
                    {"bankCardFrontImage", c.b("bankCardFrontImage")}, {"bankCardBackImage", c.b("bankCardBackImage")}}) {
                card.addProperty(kv[0], kv[1]);
            }
            table("bankCards").add(card);
            if (s(a, "status").equals("9")) {
                step(a, "4", "待签署协议");
            }
            return null;
        });
        route("POST", "/represent/account/account_type", c -> {
            JsonObject a = account(c, c.b("receiveAccountId"));
            if (c.b("accountType").equals("2")) {
                // one split account per user: the former one becomes a normal account
                for (JsonObject other : accounts(c)) {
                    other.addProperty("accountType", "1");
                }
            }
            a.addProperty("accountType", c.b("accountType"));
            return null;
        });
        route("GET", "/represent/account/select/bank", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : rows("banks")) {
                if (s(b, "bankName").contains(c.q("bankName"))) {
                    list.add(b);
                }
            }
            return list;
        });

        // ---- onboarding ----
        route("POST", "/represent/account/recognition", c -> {
            if (c.files.isEmpty()) {
                throw new Fail(500, "请选择图片");
            }
            // Only the first uploaded file is used, and its content is never read: the answer
            // comes from the holder record whatever the photo shows, and the path is only echoed
            // back.
            String path = c.files.get(0);
            JsonObject holder = find("holders", "representId", s(c.user, "representId"));
            if (holder == null) {
                throw new Fail(500, "识别失败，请上传清晰的照片", map("path", path));
            }
            if (c.b("type").equals("1")) {
                // the holder's first card not yet bound to an account, else the first one
                JsonArray cards = holder.getAsJsonArray("cards");
                JsonObject hit = cards.get(0).getAsJsonObject();
                for (JsonElement e : cards) {
                    if (find("bankCards", "cardNo", s(e.getAsJsonObject(), "cardNo")) == null) {
                        hit = e.getAsJsonObject();
                        break;
                    }
                }
                return map("name", s(hit, "bankName"), "certificationNo", s(hit, "cardNo"), "path", path);
            }
            return map("name", s(holder, "name"), "certificationNo", s(holder, "identityCode"), "path", path);
        });
        route("GET", "/represent/account/personal/{receiveAccountId}", c -> {
            JsonObject a = account(c, c.p("receiveAccountId"));
            return map("receiveAccountId", s(a, "receiveAccountId"), "name", s(a, "name"), "identityCode", s(a, "identityCode"),
                    "identityFrontImage", s(a, "identityFrontImage"), "identityBackImage", s(a, "identityBackImage"));
        });
        route("POST", "/represent/account/personal", c -> {
            if (!c.b("identityCode").matches("\\d{17}[\\dXx]")) {
                throw new Fail(500, "身份证号格式错误");
            }
            JsonObject holder = find("holders", "representId", s(c.user, "representId"));
            if (holder == null || !s(holder, "name").equals(c.b("name")) || !s(holder, "identityCode").equalsIgnoreCase(c.b("identityCode"))) {
                throw new Fail(500, "姓名与身份证号不一致");
            }
            JsonObject a;
            if (c.b("receiveAccountId").isEmpty()) {
                a = new JsonObject();
                for (String[] kv : new String[][]{{"receiveAccountId", newId()}, {"representId", s(c.user, "representId")},
                        {"balance", "0.00"}, {"type", "1"}, {"ystUserType", "3"}, {"accountType", "1"}, {"enable", "1"}, {"phone", ""}}) {
                    a.addProperty(kv[0], kv[1]);
                }
                step(a, "3", "待绑定手机");
                table("receiveAccounts").add(a);
                c.user.addProperty("accountNum", String.valueOf(accounts(c).size()));
            } else {
                a = account(c, c.b("receiveAccountId"));
                if (!s(a, "status").equals("8")) {
                    step(a, "3", "待绑定手机");
                }
            }
            a.addProperty("accountName", c.b("name"));
            for (String key : new String[]{"name", "identityCode", "identityFrontImage", "identityBackImage"}) {
                a.addProperty(key, c.b(key));
            }
            return map("receiveAccountId", s(a, "receiveAccountId"));
        });
        route("POST", "/represent/account/validcode/phone", c -> {
            account(c, c.b("receiveAccountId"));
            if (!c.b("phone").matches("1\\d{10}")) {
                throw new Fail(500, "手机号格式错误");
            }
            sendCode(c.b("phone"));
            return null;
        });
        route("POST", "/represent/account/phone", c -> {
            JsonObject a = account(c, c.b("receiveAccountId"));
            checkCode(c.b("phone"), c.b("validCode"));
            a.addProperty("phone", c.b("phone"));
            if (s(a, "status").equals("3")) {
                step(a, "9", "待绑定银行卡");
            }
            return null;
        });
        route("GET", "/represent/account/yst/protocol", c -> {
            JsonObject a = account(c, c.q("receiveAccountId"));
            String page = "<html><body><h3>通联支付电子协议</h3><p>账户：" + s(a, "accountName") + "</p></body></html>";
            String url = saveFile("protocol-" + s(a, "receiveAccountId") + ".html", page.getBytes(StandardCharsets.UTF_8));
            // the signing happens on the payment provider's page, which the stand-in can't watch: opening it completes it
            if (s(a, "status").equals("4") || s(a, "status").equals("5")) {
                step(a, "8", "");
            }
            return map("appId", "", "path", "", "envVersion", "", "extraData", map("targetUrl", url));
        });
    }

    // ---- helpers ----

    private static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double v) {
        return String.format("%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void step(JsonObject account, String status, String desc) {
        account.addProperty("status", status);
        account.addProperty("statusDesc", desc);
    }

    private static List<JsonObject> mine(Call c, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (s(o, "representId").equals(s(c.user, "representId"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> accounts(Call c) {
        return mine(c, "receiveAccounts");
    }

    private static JsonObject account(Call c, String id) {
        JsonObject a = find("receiveAccounts", "receiveAccountId", id);
        if (a == null || !s(a, "representId").equals(s(c.user, "representId"))) {
            throw new Fail(500, "收款账户不存在");
        }
        return a;
    }

    private static JsonObject card(Call c, String id) {
        JsonObject card = find("bankCards", "bankCardId", id);
        if (card == null) {
            throw new Fail(500, "银行卡不存在");
        }
        account(c, s(card, "receiveAccountId"));
        return card;
    }

    /** The first card of the split account, else of the first finished account; null when there is none. */
    private static JsonObject defaultCard(Call c) {
        List<JsonObject> all = accounts(c);
        all.sort(Comparator.comparing(a -> !s(a, "accountType").equals("2")));
        for (JsonObject a : all) {
            JsonArray cards = bankList(s(a, "receiveAccountId"));
            if (s(a, "status").equals("8") && cards.size() > 0) {
                return find("bankCards", "bankCardId", s(cards.get(0).getAsJsonObject(), "bankCardId"));
            }
        }
        return null;
    }

    private static JsonObject owned(Call c, JsonObject o) {
        if (!s(o, "representId").equals(s(c.user, "representId"))) {
            throw new Fail(500, "记录不存在");
        }
        return o;
    }

    private static JsonObject listItem(JsonObject a) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"receiveAccountId", "accountName", "balance", "type", "ystUserType", "accountType", "status", "statusDesc", "enable"}) {
            item.addProperty(key, s(a, key));
        }
        item.addProperty("bankCount", String.valueOf(bankList(s(a, "receiveAccountId")).size()));
        return item;
    }

    private static JsonArray bankList(String receiveAccountId) {
        JsonArray list = new JsonArray();
        for (JsonObject card : rows("bankCards")) {
            if (s(card, "receiveAccountId").equals(receiveAccountId)) {
                String no = s(card, "cardNo");
                list.add(GSON.toJsonTree(map("bankCardId", s(card, "bankCardId"), "bankName", s(card, "bankName"),
                        "cardTailNumber", no.substring(Math.max(0, no.length() - 4)), "name", s(card, "name"))));
            }
        }
        return list;
    }

    /** Entries of the user in the month (yyyy-MM) or day range (yyyy-MM-dd) the query asks for. */
    private static List<JsonObject> inTime(List<JsonObject> all, String timeKey, Call c, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            String day = s(o, timeKey).length() >= 10 ? s(o, timeKey).substring(0, 10) : s(o, timeKey);
            if (day.startsWith(month) && (c.q("startDay").isEmpty() || day.compareTo(c.q("startDay")) >= 0)
                    && (c.q("endDay").isEmpty() || day.compareTo(c.q("endDay")) <= 0)) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> earnings(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : inTime(mine(c, "earnings"), "orderTime", c, c.q("time"))) {
            if ((c.q("type").isEmpty() || s(o, "type").equals(c.q("type")))
                    && (c.q("inOutType").isEmpty() || s(o, "inOutType").equals(c.q("inOutType")))
                    && (c.q("settleStatus").isEmpty() || s(o, "status").equals(c.q("settleStatus")))) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> flows(Call c) {
        List<String> types = Arrays.asList(c.q("bookingTypes").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : inTime(mine(c, "capitalFlows"), "time", c, c.q("month"))) {
            if ((c.q("accountType").isEmpty() || s(o, "accountType").equals(c.q("accountType")))
                    && (c.q("bookingTypes").isEmpty() || types.contains(s(o, "bookingType")))) {
                out.add(o);
            }
        }
        return out;
    }

    private static double sum(List<JsonObject> rows, String key, Predicate<JsonObject> which) {
        double total = 0;
        for (JsonObject o : rows) {
            if (which.test(o)) {
                total += num(s(o, key));
            }
        }
        return total;
    }
}
