package com.brimevex.mall.utils;

import com.google.gson.Gson;

/**
 * App-side JSON helper over the shared Gson of {@link com.github.galnobex.libs.utils.JsonUtils}.
 */
public class JsonUtils {
    public static final Gson gson = com.github.galnobex.libs.utils.JsonUtils.getGson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return com.github.galnobex.libs.utils.JsonUtils.fromJson(json, clazz);
    }

    public static <T> T fromJsonOrNull(String json, Class<T> clazz) {
        return com.github.galnobex.libs.utils.JsonUtils.fromJsonOrNull(json, clazz);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return com.github.galnobex.libs.utils.JsonUtils.toJson(object);
    }
}
