/*
 * Thin wrapper over one shared Gson; because it takes a Class, a generic type such as a typed List
 * cannot be expressed.
 */
package com.norrazo.lib.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * 解析失败时抛出 JsonSyntaxException。
     */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
