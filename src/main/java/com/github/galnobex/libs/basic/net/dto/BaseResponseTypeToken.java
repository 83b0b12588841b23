/*
 * Gson TypeToken that captures the generic type BaseResponseDTO<Object>, so it survives erasure
 * when parsing.
 */
package com.github.galnobex.libs.basic.net.dto;

import com.google.gson.reflect.TypeToken;

public class BaseResponseTypeToken extends TypeToken<BaseResponseDTO<Object>> {
}
