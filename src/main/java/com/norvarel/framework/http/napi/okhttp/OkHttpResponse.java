/*
 * Adapts an OkHttp Response to HttpResponse. Its close can run more than once safely, and finalize
 * runs it again for a response that was never closed.
 */
package com.norvarel.framework.http.napi.okhttp;

import com.norvarel.framework.http.napi.HttpBody;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.util.IoUtils;

import okhttp3.Response;

class OkHttpResponse implements HttpResponse {
    private final Response response;

    private boolean closed = false;

    OkHttpResponse(Response response) {
        this.response = response;
    }

    @Override
    public int code() {
        // A null response reports code -1 and a null body instead of throwing.
        if (response == null) {
            return -1;
        }
        return response.code();
    }

    @Override
    public HttpBody body() {
        if (response == null) {
            return null;
        }

        // Each call builds a new wrapper, so OkHttpResponseBody's one-read limit applies to each
        // wrapper, not to the response.
        return OkHttpResponseBody.wrap(response.body());
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }

        try {
            if (response != null && response.body() != null) {
                IoUtils.closeQuietly(response.body());
            }

            // The flag is set only after closing succeeds, so the next call retries a close that
            // failed.
            closed = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        close();
        super.finalize();
    }
}
