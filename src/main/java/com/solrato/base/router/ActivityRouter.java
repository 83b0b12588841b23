/*
 * A lazily created singleton that builds ARouter Postcards for a route path. Each Postcard carries
 * a ResImp, bound to the given report page through AppIdResolver, as a Serializable extra under
 * "base_activity_key". The caller still has to navigate with the Postcard.
 */
package com.solrato.base.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.report.ResImp;

public class ActivityRouter {

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's
     * class-initialisation rules make that creation happen once.
     */
    public static final class ActivityRouterHolder {
        public static final ActivityRouter INSTANCE = new ActivityRouter();
    }

    public static ActivityRouter getInstance() {
        return ActivityRouterHolder.INSTANCE;
    }

    private ActivityRouter() {
    }

    public Postcard buildPostcard(String path, ReportPage reportPage) {
        // With no resId, the ResImp is built as (null, null, null) before binding.
        return buildPostcard(path, reportPage, null);
    }

    public Postcard buildPostcard(String path, ReportPage reportPage, String resId) {
        return ARouter.getInstance().build(path)
                .withSerializable("base_activity_key", AppIdResolver.bindResImp(reportPage, new ResImp(resId, null, null)));
    }

    public Postcard buildPostcard(String path, ReportPage reportPage, String resId, String contentPosterId) {
        return ARouter.getInstance().build(path)
                .withSerializable("base_activity_key", AppIdResolver.bindResImp(reportPage, new ResImp(resId, null, contentPosterId)));
    }

}
