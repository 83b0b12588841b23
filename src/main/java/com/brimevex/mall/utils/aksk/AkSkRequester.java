/*
 * Builds an OkHttp request from the map's url, method and parameter entries, sends it on the
 * shared client and parses the answer as a BaseResponseDTO holding a map. Both callbacks are
 * posted to the main thread through the handler, never run on the network thread, and any
 * exception thrown by a callback is swallowed. A missing url, a request OkHttp refuses to build, a
 * network error, a non-2xx status or a body that does not parse all end in the failure callback.
 */
package com.brimevex.mall.utils.aksk;

import android.os.Handler;
import android.os.Looper;

import com.brimevex.mall.utils.JsonUtils;
import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO;
import com.google.gson.reflect.TypeToken;
import com.socks.okhttp.plus.b_2;

import java.io.IOException;
import java.util.Map;

import io.reactivex.functions.Consumer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a request described by a map ("url", "method", JSON "parameter") through the app's HTTP
 * client, and hands the parsed answer or the error text to the callbacks on the main thread.
 * The access-key signature of the original service is not made here (no keys ship with the app).
 */
public class AkSkRequester {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void request(Map<String, ?> params, Consumer<BaseResponseDTO<Map<String, Object>>> success, Consumer<String> failure) {
        // A null map is treated like a map without a url.
        Object url = params == null ? null : params.get("url");
        if (url == null) {
            deliver(failure, "no url");
            return;
        }
        Object method = params.get("method");
        Object parameter = params.get("parameter");
        // The method defaults to GET and is upper-cased, so "post" works.
        String m = method == null ? "GET" : String.valueOf(method).toUpperCase();
        // GET carries no body; any other method sends the parameter text as JSON, or "{}" when it
        // is absent.
        RequestBody body = "GET".equals(m) ? null
                : RequestBody.create(MediaType.parse("application/json"), parameter == null ? "{}" : String.valueOf(parameter));
        Request request;
        try {
            // Request.Builder throws for a malformed url or for a method that does not accept the
            // given body; the throw is caught and reported as a failure.
            request = new Request.Builder().url(String.valueOf(url)).method(m, body).build();
        } catch (RuntimeException e) {
            deliver(failure, e.getMessage());
            return;
        }
        b_2.a().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(failure, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on OkHttp's callback thread; a missing body is parsed
                // as empty text.
                String text = response.body() == null ? "" : response.body().string();
                BaseResponseDTO<Map<String, Object>> dto = null;
                try {
                    dto = JsonUtils.gson.fromJson(text, new TypeToken<BaseResponseDTO<Map<String, Object>>>() {
                    }.getType());
                } catch (RuntimeException ignored) {
                }
                // A 200 whose body is not a parseable DTO is still reported as a failure, with the
                // status code as its text.
                if (!response.isSuccessful() || dto == null) {
                    deliver(failure, "HTTP " + response.code());
                    return;
                }
                final BaseResponseDTO<Map<String, Object>> result = dto;
                main.post(() -> {
                    try {
                        success.accept(result);
                    } catch (Exception ignored) {
                    }
                });
            }
        });
    }

    /**
     * Posts the failure text to the main thread.
     */
    private static void deliver(Consumer<String> failure, String message) {
        main.post(() -> {
            try {
                failure.accept(message);
            } catch (Exception ignored) {
            }
        });
    }
}
