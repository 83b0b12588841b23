/*
 * Reads a comma-separated SKU list from the bridge params, puts it into a TagFilter as a set, and
 * posts that filter on the default EventBus. Any subscriber to TagFilter receives it.
 */
package com.solrato.rn.bridge.action;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.entity.EntityGroups;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RefreshCartHandler implements ActionHandler {

    @Override
    public void process(Context context, Map<String, String> params, Promise promise) {
        // A null or empty map ends the call before any filter is posted.
        if (CollectionUtils.isEmpty(params)) {
            return;
        }
        try {
            HashSet<String> skuIds = new HashSet<>();
            String tags = params.get("selected_skus");
            if (!TextUtils.isEmpty(tags)) {
                // Splitting "a,b,a" gives {a, b}, because the set drops duplicates. Spaces around
                // commas are kept. If the key is missing or empty, an empty set is posted.
                skuIds.addAll(Arrays.asList(tags.split(",")));
            }
            EntityGroups.TagFilter f = new EntityGroups.TagFilter();
            f.tags = skuIds;
            EventBus.getDefault().post(f);
        } catch (Exception e) {
        }
    }

    public String getActionName() {
        return "refreshCart";
    }

}
