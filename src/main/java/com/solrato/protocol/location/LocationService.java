/*
 * Routable location service contract. Callers can set options and a core, read a location that may
 * be null, or request one asynchronously.
 */
package com.solrato.protocol.location;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.galnobex.libs.basic.router.service.RouterService;
import com.github.galnobex.libs.basic.net.error.ErrorInfo2;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public interface LocationService extends RouterService {
    void setListener(LocationOptions listener);

    void setCore(LocationCore core);

    @Nullable
    LocationVO getLocation();

    /**
     * context and success are required, and permissionDescription may be null; finish and error
     * are RxJava callbacks that carry no nullness annotation.
     */
    void requestLocation(@NonNull Context context, @NonNull Consumer<LocationVO> success, Action finish, Consumer<ErrorInfo2> error, @Nullable String permissionDescription);
}
