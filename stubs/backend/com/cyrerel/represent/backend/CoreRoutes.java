/*
 * Part of the backend stand-in (see Backend): sign-in, the profile, the app version and image upload.
 */
package com.cyrerel.represent.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.cyrerel.represent.backend.Backend.*;

public class CoreRoutes {
    public static void register() {
        open("GET", "/represent/logincode", c -> {
            requirePhone(c.q("phone"));
            sendCode(c.q("phone"));
            return null;
        });
        open("POST", "/represent/login", c -> {
            String phone = c.b("phone");
            checkCode(phone, c.b("code"));
            JsonObject user = find("users", "phone", phone);
            if (user == null) {
                throw new Fail(500, "该手机号未注册");
            }
            return signedIn(user);
        });
        open("POST", "/represent/wxlogin", c -> {
            if (c.b("code").isEmpty()) {
                throw new Fail(500, "微信授权失败");
            }
            // WeChat's code names the WeChat account; a new account has no phone until it is bound
            JsonObject user = find("users", "wxCode", c.b("code"));
            if (user == null) {
                user = new JsonObject();
                user.addProperty("representId", newId());
                user.addProperty("representName", "微信用户");
                user.addProperty("phone", "");
                user.addProperty("wxCode", c.b("code"));
                user.addProperty("teamAssigned", true);
                table("users").add(user);
            }
            return signedIn(user);
        });
        route("GET", "/represent/phone/code", c -> {
            requirePhone(c.q("phone"));
            sendCode(c.q("phone"));
            return null;
        });
        route("POST", "/represent/phone/bind", c -> {
            checkCode(c.b("phone"), c.b("code"));
            c.user.addProperty("phone", c.b("phone"));
            return null;
        });
        route("GET", "/represent/check/teamInfo", c -> {
            boolean assigned = !c.user.has("teamAssigned") || c.user.get("teamAssigned").getAsBoolean();
            return map("success", assigned, "message", assigned ? "" : "暂未分配业务经理");
        });
        route("GET", "/represent/my/info", c -> {
            String id = c.q("representId");
            return id.isEmpty() ? c.user : get("users", "representId", id);
        });
        route("PUT", "/represent/my/info", c -> {
            for (java.util.Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                // the profile form sends the name as "name"; the profile reads it as representName
                c.user.add(e.getKey().equals("name") ? "representName" : e.getKey(), e.getValue());
            }
            return null;
        });
        open("GET", "/represent/sys/app/version", c -> {
            JsonObject v = db.getAsJsonObject("appVersion").deepCopy();
            boolean newer = compareVersions(v.get("version").getAsString(), c.q("appVersion")) > 0;
            v.addProperty("latestVersion", newer ? "0" : "1");
            v.addProperty("downloadUrl", newer ? saveFile("represent-" + v.get("version").getAsString() + ".apk", new byte[256 * 1024]) : "");
            return v;
        });
        route("POST", "/represent/file/img", c -> {
            if (c.files.isEmpty()) {
                throw new Fail(500, "请选择图片");
            }
            return map("url", c.files.get(0));
        });
    }

    private static JsonObject signedIn(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.addProperty("token", issueToken(user.get("representId").getAsString()));
        return data;
    }

    private static void requirePhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(500, "手机号格式错误");
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
