package com.brimevex.mall.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brimevex.mall.component.ActivityFloatManager;
import com.report.ReportPage;

import java.util.HashMap;

/**
 * The floating billboard of a page ("ACTIVITY_FLOAT_MANAGER") under the names the goods and order
 * screens call; the work is {@link ActivityFloatManager}'s.
 */
public class ActivityFloatManager2 extends ActivityFloatManager {

    public ActivityFloatManager2(Context context) {
        super(context);
    }

    public void attach(Activity activity) {
        setActivity(activity);
    }

    public void bindFloatSpace(View space) {
        setContainerView(space);
    }

    public void setReportPage(ReportPage page) {
        withReport(page);
    }

    public void setPageId(String page, String id) {
        sendEvent(page, id);
    }

    public void loadFloatData(String page, String id, HashMap<String, Object> params) {
        sendEventWithParams(page, id, params);
    }

    public void release() {
        send();
    }
}
