package com.github.galnobex.libs.utils;

/**
 * JSON helpers of {@link JsonUtils} under the names the web and RN bridges use.
 */
public class GsonUtils extends JsonUtils {

  public static <T> T parse(String json, Class<T> clazz) {
    return fromJson(json, clazz);
  }
}
