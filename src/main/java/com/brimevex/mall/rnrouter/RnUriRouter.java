/*
 * Rewrites URIs flagged with __use_r_n=1 whose path ends in a configured suffix into an rn_router
 * URI on the app scheme, carrying the React Native module name. The suffix-to-module table and the
 * flags come from the rn_config switch and are rebuilt on each ConfigUpdateEvent, after init
 * registers the instance on the event bus. Before the first event, enabled is true but the table
 * is empty, so rewrite returns every URI unchanged.
 */
package com.brimevex.mall.rnrouter;

import android.net.Uri;
import android.text.TextUtils;

import com.manager.SwitchConfigManager;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.entity.event.ConfigUpdateEvent;
import com.brimevex.mall.helper.EventBusHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class RnUriRouter extends UriInterceptor {

    // path -> moduleName
    private static HashMap<String, String> moduleByPath = new HashMap<>();

    private boolean enabled = true;

    /**
     * When true, every rewrite asks for component "main", while the module parameter still carries
     * the mapped name.
     */
    private boolean unityModuleOpen = false;


    @Override
    protected void init() {
        EventBusHelper.register(this);
    }

    @Override
    public Uri rewrite(Uri uri) {
        if(!enabled){
            return uri;
        }
        // Example: path "/a/goods" with table {"/goods": "Goods"} becomes path rn_router with no
        // authority, keeps the original query and adds rn_component_name=Goods and module=Goods.
        String r_n = uri.getQueryParameter("__use_r_n");
        if (!TextUtils.equals(r_n, "1")) {
            return uri;
        }
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return uri;
        }
        // A path ending in a configured suffix is redirected to the RN router page
        for (String p : moduleByPath.keySet()) {
            if (path.endsWith(p)) {
                Uri.Builder builder = uri.buildUpon();
                builder.scheme("brimevex");
                builder.authority(null);
                String module = moduleByPath.get(p);
                if (unityModuleOpen) {
                    builder.appendQueryParameter("rn_component_name", "main");
                } else {
                    builder.appendQueryParameter("rn_component_name", module);
                }
                builder.appendQueryParameter("module", module);
                builder.path("rn_router");
                return builder.build();
            }
        }
        return uri;
    }

    @Subscribe
    public void updateConfig(ConfigUpdateEvent event) {
        loadConfig();
    }

    private void loadConfig() {
        // The table is cleared first, so a switched-off or malformed config leaves no mappings.
        // With android_is_open false, enabled stays true but nothing is rewritten.
        moduleByPath.clear();
        enabled = SwitchConfigManager.getInstance().isOn("rn_config", false);
        if(!enabled){
            return;
        }
        Map<String, Object> extras = SwitchConfigManager.getInstance().getExtras("rn_config");
        if (CollectionUtils.isEmpty(extras)) {
            return;
        }
        Object aisOpen = extras.get("android_is_open");
        if (!(aisOpen instanceof Boolean)) {
            return;
        }
        if (!(Boolean) aisOpen) {
            return;
        }
        Object o = extras.get("open_unity_module");
        if (o instanceof Boolean) {
            unityModuleOpen = (Boolean) o;
        }
        o = extras.get("schemas");
        if (!(o instanceof Map)) {
            return;
        }
        Map<String, Object> schemas = (Map<String, Object>) o;
        if (CollectionUtils.isEmpty(schemas)) {
            return;
        }
        Set<String> keys = schemas.keySet();
        for (Object k : keys) {
            if (!(k instanceof String)) {
                continue;
            }
            Object v = schemas.get(k);
            if (!(v instanceof String)) {
                continue;
            }
            // Only entries whose key and value are both Strings are kept.
            moduleByPath.put(k + "", v + "");
        }
    }
}
