/*
 * Response handler for calls whose body is not needed: readBody closes the response and yields
 * null, and every callback does nothing. OkHttpEngine substitutes it when execute gets a null
 * handler.
 */
package com.norvarel.framework.http.napi.converter;

import android.support.annotation.Nullable;

import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.Request2;
import com.norvarel.framework.http.napi.ResponseHandler;
import com.norvarel.framework.http.napi.util.IoUtils;

public class VoidConverter implements ResponseHandler<Void> {
    @Override
    public void onStart(@Nullable Request2 request2) {

    }

    @Override
    public Void readBody(@Nullable Request2 request2, HttpResponse response) throws Throwable {
        // Closing here releases the response without reading its body.
        IoUtils.closeQuietly(response);
        return null;
    }

    @Override
    public void onSuccess(@Nullable Request2 request2, int code, Void unused) {

    }

    @Override
    public void onProgress(@Nullable Request2 request2, long current, long total) {

    }

    @Override
    public void onFailure(@Nullable Request2 request, String reason, Throwable error) {

    }
}
