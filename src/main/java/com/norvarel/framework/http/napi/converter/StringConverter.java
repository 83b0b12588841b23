/*
 * Decodes a whole response body as text for handlers of String results, and subclasses supply the
 * remaining callbacks.
 */
package com.norvarel.framework.http.napi.converter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Request2;
import com.norvarel.framework.http.napi.ResponseHandler;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public abstract class StringConverter implements ResponseHandler<String> {
    @Override
    public String readBody(@Nullable Request2 request2, HttpResponse response) throws Throwable {
        return readString(response);
    }

    @Override
    public void onProgress(@Nullable Request2 request2, long current, long total) {

    }

    /**
     * Reading the bytes first also closes the response, and a null response or empty body yields
     * "" before response is touched again. A Content-Type that names a charset decides the
     * decoding, so "text/plain; charset=ISO-8859-1" decodes as ISO-8859-1. A missing type, or a
     * type without a charset, falls back to UTF-8.
     */
    public static String readString(HttpResponse response) throws Throwable {
        byte[] bytes = ByteArrayConverter.readBytes(response);
        if (bytes == null || bytes.length <= 0) {
            return "";
        }

        if (response.body() == null) {
            return new String(bytes, Charset.forName("UTF-8"));
        }

        String contentType = response.body().contentType();
        if (TextUtils.isEmpty(contentType)) {
            return new String(bytes, Charset.forName("UTF-8"));
        }


        // MediaType.parse returns null for a malformed header, which drops to the UTF-8 default
        // below.
        MediaType mediaType = MediaType.parse(contentType);
        if (mediaType != null && mediaType.charset() != null) {
            return new String(bytes, mediaType.charset().name());
        }

        return new String(bytes, Charset.forName("UTF-8"));
    }
}
