package com.solrato.base.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.report.ReportPage;

/**
 * Another name of {@link ActivityRouter}: a route to path that carries the opening page.
 */
public class RouterHelper {
    private static final RouterHelper INSTANCE = new RouterHelper();

    public static RouterHelper getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path, ReportPage reportPage) {
        return ActivityRouter.getInstance().buildPostcard(path, reportPage);
    }
}
