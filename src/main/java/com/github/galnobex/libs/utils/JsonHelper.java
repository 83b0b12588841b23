package com.github.galnobex.libs.utils;

/**
 * {@link JsonUtils} under the name event classes use.
 */
public class JsonHelper extends JsonUtils {
}
