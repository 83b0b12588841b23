/*
 * Reads a whole response body into a byte array and ignores every lifecycle callback;
 * StringConverter reuses readBytes before decoding.
 */
package com.norvarel.framework.http.napi.converter;

import android.support.annotation.Nullable;

import com.norvarel.framework.http.napi.HttpBody;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Request2;
import com.norvarel.framework.http.napi.ResponseHandler;
import com.norvarel.framework.http.napi.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.Util;

public class ByteArrayConverter implements ResponseHandler<byte[]> {
    @Override
    public void onStart(@Nullable Request2 request2) {

    }

    @Override
    public byte[] readBody(@Nullable Request2 request2, HttpResponse response) throws Throwable {
        return readBytes(response);
    }

    @Override
    public void onSuccess(@Nullable Request2 request2, int code, byte[] bytes) {

    }

    /**
     * Returns null when the response or its body is null. The finally block closes the stream,
     * body and response on every path, so the response cannot be read again after this returns.
     */
    public static byte[] readBytes(HttpResponse response) throws Throwable {
        if (response == null) {
            return null;
        }

        HttpBody body = null;
        InputStream is = null;
        try {
            body = response.body();
            if (body == null) {
                return null;
            }

            long cl = body.contentLength();
            // Array sizes are ints, so a declared length above Integer.MAX_VALUE cannot fit in one
            // array and is rejected before any bytes are read.
            if (cl > Integer.MAX_VALUE) {
                throw new IOException("Cannot buffer entire body for content length: " + cl);
            }

            byte[] buff = null;
            is = body.byteStream();
            buff = IoUtils.readFully(is);
            // A length of -1 means the size is unknown and skips this check; otherwise, for
            // example, a declared 100 with 98 bytes read throws.
            if (cl != -1 && cl != buff.length) {
                throw new IOException("Content-Length and stream length disagree");
            }
            return buff;
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and then rethrown, so the caller still sees the failure.
            throw e;
        } finally {
            Util.closeQuietly(is);
            Util.closeQuietly(body);
            Util.closeQuietly(response);
        }
    }

    @Override
    public void onProgress(@Nullable Request2 request2, long current, long total) {

    }

    @Override
    public void onFailure(@Nullable Request2 request2, String reason, Throwable error) {

    }
}
