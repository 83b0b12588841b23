/*
 * Callbacks for visibility changes and back-to-top requests.
 */
package com.brimevex.mall.frgt.switcher;

public interface VisibilityListener {
    void onVisibleChange(boolean visible);

    void onBackToTop();
}
