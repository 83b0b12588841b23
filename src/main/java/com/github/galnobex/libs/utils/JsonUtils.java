/*
 * JSON helpers that share one lazily created Gson with HTML escaping disabled. Parsing returns
 * null for null or empty input and for any parse failure, which is logged. Serialising returns an
 * empty string on failure.
 */
package com.github.galnobex.libs.utils;

import android.text.TextUtils;

import com.github.galnobex.libs.utils.log.LoggerKt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonUtils {

  private static Gson gson;

  public static <T> T fromJson(String str, Class<T> clazz) {
    if (TextUtils.isEmpty(str)) {
      return null;
    }
    T t = null;
    try {
      initGson();
      t = gson.fromJson(str, clazz);
    } catch (Exception e) {
      LoggerKt.e("json转换成:" + clazz.getSimpleName() + "异常", e);
    }

    return t;
  }

  /**
   * Gives the same result as fromJson(String, Class): null on empty or failing input.
   */
  public static <T> T fromJsonOrNull(String str, Class<T> clazz) {
    return fromJson(str, clazz);
  }

  /**
   * Takes a Type, such as a TypeToken's getType(), so generic classes like lists can be parsed.
   */
  public static <T> T fromJson(String str, Type type) {
    T t = null;
    if (TextUtils.isEmpty(str)) {
      return null;
    }

    try {
      initGson();
      t = gson.fromJson(str, type);
    } catch (Exception e) {
      LoggerKt.e("json转换成:" + type + "异常", e);
    }

    return t;
  }


  public static String toJson(Object objet) {
    try {
      initGson();
      return gson.toJson(objet);
    } catch (Exception e) {
      return "";
    }
  }

  public static Gson getGson() {
    initGson();
    return gson;
  }

  private static void initGson() {
    if (gson == null) {
      gson = new GsonBuilder()
          .disableHtmlEscaping()
          .create();
    }
  }
}
