/*
 * Routable shake-detection contract. It is set up through init with a context, an optional
 * ShakeService and an EDebugEnv value. Listeners are added and removed, and the threshold, enabled
 * and debug flags are adjusted.
 */
package com.solrato.protocol.shake;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

import com.github.galnobex.libs.basic.router.service.RouterService;

import org.jetbrains.annotations.NotNull;

public interface ShakeManager extends RouterService {

    void init(@NotNull Context context, @Nullable ShakeService service, @EDebugEnv int debugEnv);

    void addListener(ShakeListener listener);

    void reset();

    void removeListener(ShakeListener listener);

    boolean isSupported();

    void setEnabled(boolean enabled);

    void setDebugMode(boolean debug);

    boolean isShaking();

    /**
     * IntRange restricts lint-checked arguments to 3 through 20 inclusive.
     */
    void setShakeThreshold(@IntRange(from = 3, to = 20) int max);
}
