/*
 * OkHttp interceptor that AES-encrypts request bodies for a fixed set of user endpoints and
 * decrypts any response the server flags. For a matching path, encryptRequest rewrites the body as
 * JSON with one datae field holding Base64 ciphertext and adds an X-Encrypt: 1 header; other
 * requests pass through unchanged. When the chain returns, any response carrying X-Encrypt: 1 has
 * its body unwrapped by decryptResponse. Both directions use the key from getKey.
 */
package com.brimevex.mall.http.interceptor;

import android.text.TextUtils;
import android.util.Base64;

import com.github.galnobex.libs.utils.JsonUtils;
import com.solrato.base.config.BuildConfigs;
import com.brimevex.mall.http.EncryptModel;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.crypto.CryptoUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

public class EncryptionInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        //加密请求
        Request originalRequest = chain.request();
        String path = originalRequest.url().encodedPath();
        LogUtils2.debug("AesRequest", "==> request in intercept:[" + path + "]");
        Response response;
        if (isEncryptedPath(path)) {
            final String requestMethod = originalRequest.method();
            LogUtils2.debug("AesRequest", "==> request in ase enctry:[" + path + "]");
            response = encryptRequest(chain, originalRequest, requestMethod);
        } else {
            response = chain.proceed(originalRequest);
        }
        //解密响应
        if ("1".equalsIgnoreCase(response.header("X-Encrypt"))) {
            LogUtils2.debug("AesRequest", "==> response in ase decrypt");
            return decryptResponse(response);
        } else {
            return response;
        }
    }

    private boolean isEncryptedPath(String encodedPath) {
        // Exact paths compare case-insensitively, while the profile and address checks are
        // case-sensitive prefixes, so /v1/users/addresses/12 matches but /V1/users/addresses does
        // not.
        return
                "/v1/users/me".equalsIgnoreCase(encodedPath) ||
                        "/v1/users/mobile/auth/get_code".equalsIgnoreCase(encodedPath) ||
                        "/v1/users/mobile".equalsIgnoreCase(encodedPath) ||
                        "/v1/users/login".equalsIgnoreCase(encodedPath) ||
                        "/v1/users/suggestion".equalsIgnoreCase(encodedPath) ||
                        isProfilePath(encodedPath) ||
                        isAddressPath(encodedPath);
    }

    private boolean isAddressPath(String encodedPath) {
        return !TextUtils.isEmpty(encodedPath) && encodedPath.startsWith("/v1/users/addresses");
    }

    private boolean isProfilePath(String encodedPath) {
        return !TextUtils.isEmpty(encodedPath) && encodedPath.startsWith("/v1/users/profile");
    }

    private Response encryptRequest(Chain chain, Request originalRequest, String requestMethod) throws IOException {
        RequestBody requestBody = originalRequest.body();
        // With no body there is nothing to encrypt, so the request only gets the header, as does
        // an empty body below.
        if (requestBody == null) {
            Request.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.addHeader("X-Encrypt", "1");
            return chain.proceed(requestBuilder.build());
        }
        Buffer buffer = new Buffer();
        try {
            // A write failure is only logged and may leave the buffer partial or empty; an empty
            // read then takes the header-only path.
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaType mediaType = requestBody.contentType();
        Charset charset = mediaType == null ? null : mediaType.charset(StandardCharsets.UTF_8);
        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }
        String requestBodyString = buffer.readString(charset);
        if (TextUtils.isEmpty(requestBodyString)) {
            Request.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.addHeader("X-Encrypt", "1");
            return chain.proceed(requestBuilder.build());
        }
        // If encryption throws, encryptData returns the plain text, which is still wrapped in
        // datae and sent with the header.
        String newRequestJson = encryptData(requestBodyString);
        EncryptModel encryptModel = new EncryptModel();
        encryptModel.setDatae(newRequestJson);
        String newBodyString = JsonUtils.toJson(encryptModel);
        if (!TextUtils.isEmpty(newBodyString)) {
            LogUtils2.debug("AesRequest", "==> request do new request add new Header");
            Request.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.addHeader("X-Encrypt", "1");
            // The original method and media type are kept; only the body content is replaced by
            // the JSON-wrapped ciphertext.
            requestBuilder.method(requestMethod, RequestBody.create(mediaType, newBodyString));
            return chain.proceed(requestBuilder.build());
        } else {
            return chain.proceed(originalRequest);
        }
    }

    private Response decryptResponse(Response response) {
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }
        MediaType mediaType = responseBody.contentType();
        String sourceResponseString;
        try {
            BufferedSource bufferSource = responseBody.source();
            // Requesting Long.MAX_VALUE loads the whole body into the source's buffer. Reading a
            // clone leaves that buffer intact, so the original response can still be returned
            // readable on any early exit below.
            bufferSource.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = bufferSource.getBuffer();
            Charset charset = mediaType == null ? null : mediaType.charset(StandardCharsets.UTF_8);
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
            }
            sourceResponseString = buffer.clone().readString(charset);
        } catch (IOException e) {
            e.printStackTrace();
            return response;
        }
        if (TextUtils.isEmpty(sourceResponseString)) {
            return response;
        }
        EncryptModel encryptModel = JsonUtils.fromJson(sourceResponseString, EncryptModel.class);
        // When parsing yields no model or no datae value, the response passes through unchanged.
        if (encryptModel == null || encryptModel.getDatae() == null) {
            return response;
        }
        String encryptCode = encryptModel.getDatae();
        byte[] resultCode = decryptData(encryptCode);
        Response.Builder builder = response.newBuilder();
        // The decrypted bytes replace the body under the original media type; status and headers
        // carry over from the original response.
        ResponseBody newResponseBody = ResponseBody.create(mediaType, resultCode);
        builder.body(newResponseBody);
        return builder.build();
    }

    private String encryptData(String planCode) {
        try {
            // NO_WRAP keeps line breaks out of the Base64 text, so it fits in a single JSON
            // string.
            String newCode = CryptoUtils.encodeToString(encryptBytes(planCode), Base64.NO_WRAP);
            LogUtils2.debug("AesRequest", "加密:to\n[" + newCode + "]");
            return newCode;
        } catch (Exception ex) {
            ex.printStackTrace();
            return planCode;
        }
    }

    private byte[] encryptBytes(String planCode) throws Exception {
        // AES accepts only 16, 24 or 32 key bytes, and Cipher.getInstance("AES") uses the
        // provider's default mode and padding for that name.
        SecretKeySpec key = new SecretKeySpec(getKey().getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(planCode.getBytes(StandardCharsets.UTF_8));
    }

    private byte[] decryptData(String encryptCode) {
        try {
            byte[] encryptBytes = decryptBytes(CryptoUtils.decode(encryptCode, Base64.NO_WRAP));
            LogUtils2.debug("AesRequest", "解密:[" + encryptCode + "]");
            return encryptBytes;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the Base64 text itself becomes the body bytes, so callers receive the
            // still-encrypted value rather than an error.
            return encryptCode.getBytes();
        }
    }

    private byte[] decryptBytes(byte[] contentBytes) throws Exception {
        SecretKeySpec key = new SecretKeySpec(getKey().getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(contentBytes);
    }

    private String getKey() {
        // Release and non-release builds use different keys, and encryption and decryption both
        // read the key from here.
        if (BuildConfigs.isRelease()) {
            return "PLACEHOLDER_KEY1";
        } else {
            return "PLACEHOLDER_KEY2";
        }
    }
}
