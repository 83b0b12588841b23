/*
 * Decodes a Base64 string to UTF-8 JSON and reads it as a ReactCss envelope. If ReactPlatform
 * supports its minVersion and content is present, it turns content into a ReactBean tree. Any
 * exception is printed and yields null.
 */
package com.base.reactview;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class ReactDataUtil {
    private final static Gson gson = new Gson();

    public static ReactBean parseReactBean(String source) {
        try {
            byte[] bytes = Base64.decode(source, Base64.DEFAULT);
            String json = new String(bytes, StandardCharsets.UTF_8);
            ReactCss reactCss = gson.fromJson(json, ReactCss.class);
            if (reactCss == null || !ReactPlatform.support(reactCss.minVersion) || reactCss.content == null) {
                return null;
            }

            String content = reactCss.content.toString();
            return gson.fromJson(content, ReactBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
