// Stand-in for OkHttpPlus's request entry (obfuscated b_2 as the callers call it): a() is the
// shared client; b() starts a GET, e() a POST, f() a DELETE, d() a PUT.
package com.socks.okhttp.plus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.socks.okhttp.plus.b.a_2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class b_2 {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final String method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String url;
    private String body;
    private Object tag;

    private b_2(String method) {
        this.method = method;
    }

    public static OkHttpClient a() {
        return OkHttpClientFactory.getClient();
    }

    public static b_2 b() {
        return new b_2("GET");
    }

    public static b_2 d() {
        return new b_2("PUT");
    }

    public static b_2 e() {
        return new b_2("POST");
    }

    public static b_2 f() {
        return new b_2("DELETE");
    }

    /** Request headers. */
    public b_2 a(Map<String, String> map) {
        if (map != null) {
            headers.putAll(map);
        }
        return this;
    }

    /** One request header. */
    public b_2 a(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Absolute URL, or a path relative to the base URL. */
    public b_2 a(String url) {
        this.url = url;
        return this;
    }

    /** JSON body. */
    public b_2 b(String json) {
        this.body = json;
        return this;
    }

    /** Tag of the call. */
    public b_2 a(Context context) {
        this.tag = context;
        return this;
    }

    HttpUrl resolve() throws IOException {
        HttpUrl absolute = url == null ? null : HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        String base = OkHttpClientFactory.getBaseUrl();
        HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
        HttpUrl resolved = baseUrl == null || url == null ? null : baseUrl.resolve(url);
        if (resolved == null) {
            throw new IOException("cannot resolve url " + url + " against " + base);
        }
        return resolved;
    }

    /** Sends the request; the callback runs on the main thread. */
    public <T> Call a(final a_2<T> callback) {
        Request request;
        try {
            Request.Builder rb = new Request.Builder().url(resolve()).tag(tag);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() != null && h.getValue() != null) {
                    rb.header(h.getKey(), h.getValue());
                }
            }
            RequestBody rbody = body == null ? ("GET".equals(method) || "DELETE".equals(method) ? null
                    : RequestBody.create(JSON, "")) : RequestBody.create(JSON, body);
            rb.method(method, rbody);
            request = rb.build();
        } catch (final IOException | RuntimeException e) {
            main.post(() -> callback.onFailure(e));
            return null;
        }
        Call call = a().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        final IOException e = new IOException("HTTP " + code + " " + text);
                        main.post(() -> callback.onFailure(e));
                        return;
                    }
                    final T result = callback.parse(text);
                    main.post(() -> callback.onSuccess(code, result));
                } catch (final Exception e) {
                    main.post(() -> callback.onFailure(e));
                } finally {
                    response.close();
                }
            }
        });
        return call;
    }
}
