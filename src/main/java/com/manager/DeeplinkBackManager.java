/*
 * Adds a return path to outgoing deeplinks and later shows a floating back button for it.
 * appendBackParam looks in the URL for a back parameter configured in CommonEntity and keeps the
 * matching BackTarget with its app id as pendingBack. It then adds ref_app_id to the URL and
 * registers FloatBackLifecycleCallbacks. Those callbacks call consumePendingBack on each resume,
 * and the first activity whose launch extras carry the same ref_app_id takes the target, which
 * clears it.
 */
package com.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.CommonEntity;
import com.brimevex.mall.model.CommonModel;
import com.report.AppIdResolver;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public class DeeplinkBackManager {
    /**
     * Holds only the latest matched URL; a new match replaces an older one that was never
     * consumed.
     */
    private Pair<String, BackTarget> pendingBack = null;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static DeeplinkBackManager getInstance() {
        return DeeplinkBackManagerHolder.INSTANCE;
    }

    private static class DeeplinkBackManagerHolder {
        private final static DeeplinkBackManager INSTANCE = new DeeplinkBackManager();
    }

    private DeeplinkBackManager() {
    }

    /**
     * Empty input and URLs with no configured back target come back unchanged; an exception while
     * parsing or resolving returns an empty string.
     */
    public String appendBackParam(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return urlStr;
        }
        try {
            Uri uri = Uri.parse(urlStr);
            BackTarget backTarget = findBackTarget(uri);
            if (backTarget == null) {
                return urlStr;
            }
            String appId = AppIdResolver.getAppId(backTarget.appName);
            pendingBack = new Pair<>(appId, backTarget);
            uri = uri.buildUpon()
                    .appendQueryParameter("ref_app_id", appId)
                    .build();
            registerLifecycle();
            return uri.toString();
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Called on every resume; the target is handed out once, and only when the base_activity_key
     * extra is a Map whose ref_app_id equals the stored app id.
     */
    BackTarget consumePendingBack(Activity activity) {
        if (pendingBack == null) {
            return null;
        }
        if (activity == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        Serializable serializable = intent.getSerializableExtra("base_activity_key");
        if (serializable instanceof Map) {
            Map map = (Map) serializable;
            // A null or empty stored id never matches, even when the extra also has no ref_app_id.
            if (!Objects.equals(pendingBack.first, map.get("ref_app_id")) || TextUtils.isEmpty(pendingBack.first)) {
                return null;
            }
            BackTarget backTarget = pendingBack.second;
            pendingBack = null;
            return backTarget;
        } else {
            return null;
        }
    }

    /**
     * Where the floating button leads: the URL to open, its label, and the configured app name
     * used to resolve the app id.
     */
    public static class BackTarget {
        public String backUrl;
        public String backText;
        public String appName;
    }

    private BackTarget findBackTarget(Uri deeplink) {
        CommonEntity commonEntity = CommonModel.getInstance().getCommonEntity();
        if (commonEntity == null || CollectionUtils.isEmpty(commonEntity.deeplink_backs)) {
            return null;
        }
        BackTarget backTarget = null;
        // Entries are checked in config order and the first match wins.
        for (CommonEntity.AppBackInfo app : commonEntity.deeplink_backs) {
            if (TextUtils.isEmpty(app.back_param_name)) {
                continue;
            }
            String backParam = deeplink.getQueryParameter(app.back_param_name);
            if (TextUtils.isEmpty(backParam)) {
                continue;
            }
            Uri backUri = Uri.parse(backParam);
            if (TextUtils.isEmpty(backUri.getScheme()) || !Objects.equals(backUri.getScheme(), app.android_scheme)) {
                continue;
            }
            backTarget = new BackTarget();
            backTarget.backUrl = backParam;
            backTarget.backText = app.back_txt;
            backTarget.appName = app.app_name;
            if (TextUtils.isEmpty(backTarget.backText)) {
                backTarget.backText = "返回";
            }
            break;
        }
        return backTarget;
    }

    private void registerLifecycle() {
        // Registered at most once, after which the same callbacks watch every later activity.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new FloatBackLifecycleCallbacks(this);
            MainApp.getContext().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
