/*
 * Converts objects to and from JSON through one Gson instance kept in a static field; getObject
 * simply forwards to fromJson.
 */
package com.cyrerel.represent.utils;

import com.google.gson.Gson;

/**
 * Gson 序列化工具
 */
public class GsonUtil {
    /**
     * One instance is shared by every call, which works because Gson instances are thread-safe.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 解析失败时抛出 JsonSyntaxException
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T getObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }
}
