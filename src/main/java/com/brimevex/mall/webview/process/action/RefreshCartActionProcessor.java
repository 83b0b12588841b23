/*
 * Handles the refreshCart web call by posting an EntityGroups.TagFilter that holds the selected
 * SKU ids on the default EventBus.
 */
package com.brimevex.mall.webview.process.action;

import android.text.TextUtils;

import com.solrato.base.utils.CollectionUtils;
import com.solrato.entity.EntityGroups;
import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class RefreshCartActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> parms, String callback) {
        // An empty parameter map posts nothing.
        if (CollectionUtils.isEmpty(parms)) {
            return;
        }
        try {
            Set<String> selectSkuIds = new HashSet<>();
            String selectedSkus = parms.get("selected_skus");
            if (!TextUtils.isEmpty(selectedSkus)) {
                // The ids are comma-separated, so "12,34,12" yields the set {12, 34} because the
                // set drops duplicates.
                selectSkuIds.addAll(Arrays.asList(selectedSkus.split(",")));
            }
            // Posted even when selected_skus is missing, in which case the tag set is empty.
            EntityGroups.TagFilter tagFilter = new EntityGroups.TagFilter();
            tagFilter.tags = selectSkuIds;
            EventBus.getDefault().post(tagFilter);
        } catch (Exception ignore) {
        }
    }

    @Override
    public String action() {
        return "refreshCart";
    }
}
