package com.brimevex.mall.contract;

import android.app.Activity;
import android.view.View;

import com.report.ReportPage;

import java.util.HashMap;

/**
 * Activity float (billboard) manager that a page attaches to and sends its page events through
 * ("ACTIVITY_FLOAT_MANAGER"; implemented by component.ActivityFloatManager).
 */
public interface EventReporter {
    EventReporter withActivity(Activity activity);

    EventReporter withView(View view);

    EventReporter withReport(ReportPage source);

    void send();

    void sendEvent(String by, String id);

    void sendEventWithParams(String by, String id, HashMap<String, Object> otherParams);
}
