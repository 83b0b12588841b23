/*
 * Wraps an OkHttp ResponseBody as HttpBody, copying its length and type when wrapped and letting
 * the byte stream be taken once.
 */
package com.norvarel.framework.http.napi.okhttp;

import com.norvarel.framework.http.napi.HttpBody;
import com.norvarel.framework.http.napi.body.EmptyHttpBody;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

class OkHttpResponseBody implements HttpBody {
    private long contentLength;
    private String contentType;
    private boolean consumed = false;
    private ResponseBody body;

    private OkHttpResponseBody(long contentLength, String contentType, ResponseBody body) {
        this.contentLength = contentLength;
        this.contentType = contentType;
        this.body = body;
    }

    static HttpBody wrap(ResponseBody responseBody) {
        if (responseBody == null) {
            // A missing body becomes an EmptyHttpBody rather than null, so OkHttpResponse.body()
            // gives a non-null body for any non-null response.
            return new EmptyHttpBody();
        }

        long contentLength = responseBody.contentLength();
        MediaType contentType = responseBody.contentType();
        // An absent media type becomes "", which StringConverter treats as no type, so it decodes
        // the body as UTF-8.
        String contentTypeStr = contentType != null ? contentType.toString() : "";
        return new OkHttpResponseBody(contentLength, contentTypeStr, responseBody);
    }

    @Override
    public String contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // OkHttp reports -1 when the length is unknown, and ByteArrayConverter relies on that
        // value.
        return contentLength;
    }

    @Override
    public InputStream byteStream() throws IOException {
        // The lock makes the check and the set happen together, so only one caller gets the
        // stream; any later call throws IOException.
        synchronized (this) {
            if (consumed) {
                throw new IOException();
            } else {
                consumed = true;
                return body.byteStream();
            }
        }
    }

    /**
     * Empty on purpose: the underlying OkHttp body is closed through OkHttpResponse.close.
     */
    @Override
    public void close() throws IOException {

    }
}
