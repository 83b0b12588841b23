package com.brimevex.mall.webview.report;

import android.app.Activity;

import com.brimevex.mall.utils.ReportDataUtils;
import com.report.ReportPage;

/**
 * [描述]: 上报支付窗口消耗时间
 */

public class PayWindowUtils {
    private static final String ACTION = "pay_cost";
    /**
     * -1 means no pay is pending; Math.abs keeps recorded codes non-negative (except
     * Integer.MIN_VALUE), so they never equal -1.
     */
    private static int ctxCode = -1;
    private static long payStartTime;
    private static String payAction;

    /**
     *
     * @param context
     * @param actionName
     */
    public static void recordPay(Activity context, String actionName){
        // The activity is identified only by its hash code.
        ctxCode = Math.abs(context.hashCode());
        payStartTime = System.currentTimeMillis();
        payAction = actionName;
    }

    public static void payResult(String value){
        // The value is not used; this only clears the pending state.
        clean();
    }

    public static void clean(){
        ctxCode = -1;
        // The start time resets to now, not zero.
        payStartTime = System.currentTimeMillis();
        payAction = null;
    }

    public static void payRecordPause(Activity activity, String pageName, ReportPage reportPage) {
        int code = Math.abs(activity.hashCode());
        if (ctxCode == -1){
            return;
        }
        // State is cleared after reporting, so only the first pause of the recorded activity reports;
        // recorded at 1000 ms and paused at 4500 ms gives "3500".
        if (code == ctxCode) {
            //记录过支付的页面暂停时上报耗时
            ReportDataUtils.getInstance().setAction(ACTION)
                    .setPage(reportPage)
                    .setPageName(pageName)
                    .setDuration((System.currentTimeMillis() - payStartTime) + "")
                    .setPayAction(payAction)
                    .report();
            clean();
        }
    }

}
