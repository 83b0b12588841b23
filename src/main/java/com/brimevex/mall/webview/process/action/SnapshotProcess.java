/*
 * Handles the page's snapshot action by copying its url, content and expire_timestamp entries into
 * a snapshot record, which the shared snapshot helper then saves.
 */
package com.brimevex.mall.webview.process.action;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.webview.H5SnapShotHelper;

import java.util.Map;

public class SnapshotProcess extends BaseActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> data, String key) {
        // An empty map saves nothing, and the page gets no callback.
        if(CollectionUtils.isEmpty(data)){
            return;
        }
        H5SnapShotHelper.SnapshotData snapshotData = new H5SnapShotHelper.SnapshotData();
        snapshotData.url = data.get("url");
        snapshotData.contentOfSnapshot = data.get("content");
        // The expiry is stored as the raw string from the page and is not parsed here.
        snapshotData.expireTime = data.get("expire_timestamp");

        H5SnapShotHelper.getInstance().saveSnapshot(snapshotData);
    }

    @Override
    public String action() {
        return "snapshot";
    }
}
