/*
 * Creates POST requests whose string content travels in the tag field and is sent as the body
 * through OkHttpManager.postString().
 */
package com.norvarel.framework.http.napi.okhttp;

import android.text.TextUtils;

import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.RequestFactory;
import com.norvarel.framework.http.okhttp.OkHttpManager;
import com.norvarel.framework.http.okhttp.builder.BaseRequestBuilder;
import com.norvarel.framework.http.okhttp.builder.StringPostBuilder;

import java.util.Map;

import okhttp3.MediaType;

class OkHttpRequestFactory implements RequestFactory {
    @Override
    public OkHttpRequest create(String url, Map<String, String> headers, String content) {
        // formParts is null here; the content string is stored as tag and read back by
        // createRequestSpec and describe.
        return new OkHttpRequest(Method.Post, url, headers, null, content) {
            @Override
            BaseRequestBuilder createRequestSpec() {
                // This reads the map passed to create, not the request's copy. A non-empty
                // Content-Type is parsed and set as the media type; otherwise none is set here.
                String contentType = headers.get("Content-Type");
                if (contentType != null && !TextUtils.isEmpty(contentType)) {
                    return OkHttpManager.postString()
                            .url(getUrl())
                            .mediaType(MediaType.parse(contentType))
                            .headers(getHeaders())
                            .content(tag);
                }

                StringPostBuilder builder = (StringPostBuilder) OkHttpManager.postString()
                        .url(getUrl());
                return builder.headers(getHeaders()).content(tag);
            }

            @Override
            String describe() {
                // For example, the URL "/login" with content "a=1" gives "/login->content:[a=1]".
                return url + "->" +
                        "content:[" + tag + "]";
            }
        };
    }
}
