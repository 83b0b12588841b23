/*
 * Base for requests that build their own OkHttpManager request spec: OkHttpEngine turns
 * createRequestSpec's builder into the call, and toString shows the text from describe.
 */
package com.norvarel.framework.http.napi.okhttp;

import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.base.BaseRequest;
import com.norvarel.framework.http.okhttp.builder.BaseRequestBuilder;

import java.util.List;
import java.util.Map;

abstract class OkHttpRequest extends BaseRequest {

    public OkHttpRequest(Method method, String url, Map<String, String> headers, List<Object> formParts, String tag) {
        super(method, url, headers, formParts, tag);
    }

    abstract String describe();

    abstract BaseRequestBuilder createRequestSpec();

    @Override
    public String toString() {
        return describe();
    }
}
