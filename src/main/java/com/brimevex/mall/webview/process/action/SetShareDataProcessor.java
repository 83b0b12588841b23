/*
 * Stores a copy of each web view's share params in a static WeakHashMap, read back through
 * getShareData within the package.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Action "setShareData": keeps the page's share data (ShareEntity fields) for a later "share" action that
 * brings none.
 */
public class SetShareDataProcessor implements ActionProcess {
    /**
     * Weak keys let an entry go once its web view is garbage collected.
     */
    private static final Map<MTWebView, Map<String, String>> shareData = new WeakHashMap<>();

    static Map<String, String> getShareData(MTWebView mtWebView) {
        return shareData.get(mtWebView);
    }

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null) return;
        // Sending null or empty params clears what the page stored before.
        if (params == null || params.isEmpty()) {
            shareData.remove(mtWebView);
        } else {
            // The map is copied so later changes to params don't alter the stored data.
            shareData.put(mtWebView, new HashMap<>(params));
        }
    }

    @Override
    public String action() {
        return "setShareData";
    }
}
