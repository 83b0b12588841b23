/*
 * Routable tracking contract, started through init with an app key, a channel and an event. Once
 * set up, it accepts global parameters, paired page start and end calls (by name alone or with
 * parameter maps), event reports of several kinds (expose, click, stay, error, custom, or a whole
 * UbtEvent), and flush. Most parameter maps and the page name in the WithParams pair are nullable;
 * click codes, page names in the plain pair, and events are not.
 */
package com.solrato.protocol.ubt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.galnobex.libs.basic.router.service.RouterService;
import com.solrato.protocol.ubt.model.UbtEvent;

import java.util.Map;

public interface UbtTracker extends RouterService {
    void init(@NonNull Context context, @NonNull String appKey, @NonNull String channel, UbtEvent event);

    void setGlobalParams(Map<String, Object> datas);

    void onPageStart(@NonNull String pageName);

    void onPageStartWithParams(@Nullable String pageName, @Nullable Map<String, String> params);

    void trackCustomEvent(@Nullable Map<String, String> params);

    void onPageEnd(@NonNull String pageName);

    void onPageEndWithParams(@Nullable String pageName, @Nullable Map<String, String> params);

    void trackExpose(@Nullable Map<String, String> params);

    void trackClick(@NonNull String clickCode);

    void trackStay(@Nullable Map<String, String> params);

    void trackError(@Nullable Map<String, String> params);

    void trackEvent(@NonNull UbtEvent event);

    void flush();
}
