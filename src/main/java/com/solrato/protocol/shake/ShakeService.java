/*
 * Host-side callbacks passed to ShakeManager.init: opening URLs and pages, turning an intent into
 * a non-null key list, supplying debug parameters, and dismissing.
 */
package com.solrato.protocol.shake;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;

public interface ShakeService {

    void openUrl(Context context, String url);

    @NonNull
    List<String> extractKeys(Intent intent);

    void startPage(@NonNull Context context, int pageId);

    void startPageForResult(@NonNull Context context, int pageId, int requestCode);

    Map<String, String> getDebugParams();

    void dismiss();
}
