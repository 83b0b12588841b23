/*
 * Holds the method, URL, headers, body object and timeout settings of one HTTP request behind
 * Request2, and OkHttpEngine reads these values to build its call. The constructor leaves body and
 * timeoutConfig unset, so they stay null unless a subclass assigns them.
 */
package com.norvarel.framework.http.napi.base;

import com.norvarel.framework.http.napi.HttpBody;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.Request2;
import com.norvarel.framework.http.napi.TimeoutConfig;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseRequest implements Request2 {
    protected Object body;
    /**
     * Construction copies the caller's map into this one, so later edits to the caller's map do
     * not show here. A ConcurrentHashMap rejects null keys and values, so a map holding such an
     * entry makes putAll throw.
     */
    protected Map<String, String> headers = new ConcurrentHashMap<>();
    protected String url;
    protected Method method;
    protected List<Object> formParts;
    protected String tag;
    protected TimeoutConfig timeoutConfig;

    public BaseRequest(Method method, String url, Map<String, String> headers, List<Object> formParts, String tag) {
        this.url = url;
        this.method = method;
        if (headers != null) {
            this.headers.putAll(headers);
        }
        this.formParts = formParts;
        this.tag = tag;

    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String newUrl) {
        this.url = newUrl;
    }

    @Override
    public Object getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map, not a copy, so a caller that adds headers changes this request.
        return headers;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public HttpBody getRequestBody() {
        // Returning null sends POST requests in OkHttpEngine down the OkHttpManager.post() branch
        // rather than the branch that streams an HttpBody.
        return null;
    }

    @Override
    public TimeoutConfig getTimeoutConfig() {
        return timeoutConfig;
    }

    @Override
    public void close() throws IOException {

    }
}
