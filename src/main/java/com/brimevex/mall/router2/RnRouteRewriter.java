/*
 * Rewrites URIs that opt in with the __use_r_n=1 query parameter and whose path ends with a
 * configured key into an rn_router route for the mapped module. The key-to-module map and flags
 * come from the rn_config entry of ConfigManager and are reloaded on every ConfigChangedEvent from
 * the event bus. Until the first event the map is empty, so every URI passes through unchanged.
 */
package com.brimevex.mall.router2;

import android.net.Uri;
import android.text.TextUtils;

import com.manager.ConfigManager;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.entity.event.ConfigChangedEvent;
import com.brimevex.mall.helper.EventBusHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class RnRouteRewriter extends UriInterceptor {
    /**
     * Static, so it is shared by every instance and is cleared and refilled on each config load.
     */
    private static HashMap<String, String> rnModuleMap = new HashMap<>();
    /**
     * Starts true but rewrites nothing until loadConfig fills the map.
     */
    private boolean rnEnabled = true;
    private boolean openUnityModule;

    public RnRouteRewriter() {
        super();

        this.openUnityModule = false;
    }

    /**
     * Called from the UriInterceptor constructor, before this class's field initializers and
     * constructor body run, so it must not depend on instance fields.
     */
    @Override
    protected void setup() {
        EventBusHelper.register(this);
    }

    @Override
    public Uri intercept(Uri uri) {
        if (!rnEnabled) {
            return uri;
        }
        // Only URIs carrying __use_r_n=1 are considered; others, and URIs without a path, are
        // returned as they are.
        if (!TextUtils.equals(uri.getQueryParameter("__use_r_n"), "1")) {
            return uri;
        }
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return uri;
        }
        Set<String> schemaSets = rnModuleMap.keySet();
        // Suffix match on the path, so key detail matches both /shop/detail and /shop/redetail;
        // when several keys match, the first in HashMap order wins.
        for (String schemaKey : schemaSets) {
            if (!path.endsWith(schemaKey)) {
                continue;
            }
            // Keeps the existing query parameters, replaces the scheme, drops the authority, sets
            // the path to rn_router and appends the component and module names.
            Uri.Builder plannedBuidler = uri.buildUpon();
            plannedBuidler.scheme("brimevex");
            plannedBuidler.authority(null);

            String moduleName = rnModuleMap.get(schemaKey);
            // With the unity flag on, the component is always main, while module still carries the
            // mapped name.
            if (this.openUnityModule) {
                plannedBuidler.appendQueryParameter("rn_component_name", "main");
            } else {
                plannedBuidler.appendQueryParameter("rn_component_name", moduleName);
            }
            plannedBuidler.appendQueryParameter("module", moduleName);
            plannedBuidler.path("rn_router");
            return plannedBuidler.build();
        }
        return uri;
    }

    @Subscribe
    public void updateConfig(ConfigChangedEvent event) {
        loadConfig();
    }

    private void loadConfig() {
        // Cleared first, so keys dropped from the config stop matching even when loading stops
        // early below.
        rnModuleMap.clear();
        // 判断是否启用
        rnEnabled = ConfigManager.getInstance().getBoolean("rn_config", false);
        if (!rnEnabled) {
            return;
        }

        // 加载schema与module的对应关系
        Map<String, Object> rnConfig = ConfigManager.getInstance().getMap("rn_config");

        if (CollectionUtils.isEmpty(rnConfig)) {
            return;
        }
        // The mapping loads only when android_is_open is a Boolean true; open_unity_module keeps
        // its previous value when absent or not a Boolean.
        Object isOpenObj = rnConfig.get("android_is_open");
        if (isOpenObj instanceof Boolean && (Boolean)isOpenObj) {
            Object openUnityModuleObj = rnConfig.get("open_unity_module");
            if (openUnityModuleObj instanceof Boolean) {
                this.openUnityModule = (Boolean) openUnityModuleObj;
            }

            Object schemasObj = rnConfig.get("schemas");
            if (!(schemasObj instanceof Map)) {
                return;
            }
            Map schemas = (Map)schemasObj;
            if (CollectionUtils.isEmpty(schemas)) {
                return;
            }
            // gen schema map
            Set<Object> schemaSets = schemas.keySet();
            for (Object schemaKeyObj : schemaSets) {
                // Entries whose key or value is not a String are skipped.
                if (!(schemaKeyObj instanceof String)) {
                    continue;
                }
                Object moduleNameObj = schemas.get(schemaKeyObj);
                if (!(moduleNameObj instanceof String)) {
                    continue;
                }

                rnModuleMap.put("" + schemaKeyObj, "" + moduleNameObj);
            }
        }
    }
}
