package com.brimevex.mall.business.goods.view.sku;

import android.view.View;

/**
 * View helpers of the sku panel.
 */
public class ViewUtils {

    /** A view id not used by the app's resources. */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
