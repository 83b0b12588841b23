/*
 * Base activity that reports page views, page leaves, load-process events and resource impressions
 * for its page. onCreate records the start time, adds the page to PageStackManager and reads
 * referrer params from the "base_activity_key" extra. When the class carries @Report, onCreate
 * also takes the page name and key-param bundle key from it before reporting "load_start" and
 * possibly a stage-0 PV. Further PVs can come from loadData (stage 1) or onResume (stage 2) as
 * ReportUtils.shouldReportPV allows, and each pause reports a page leave timed from resumeTime.
 * Subclasses adjust it through getKeyParam, getCustomPVParams, notifyPvRefresh,
 * isAutoReportPageLeave and setPageName.
 */
package com.report;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.manager.PageStackManager;
import com.solrato.base.lifecycle.MtRxAppCompatActivity;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.listener.PermissionListener;
import com.brimevex.mall.smart.SmartPushController;
import com.brimevex.mall.smart.SmartPushPage;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.report.process.PageProcessReporter;
import com.obvelia.base.LoadablePage;
import com.obvelia.base.utils.MapUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReportActivity extends MtRxAppCompatActivity
        implements PageStackManager.Page, SmartPushPage, PageProcessReporter, ReportPage, LoadablePage {
    private static final String TAG = "ReportActivity";
    protected SmartPushController spController = new SmartPushController();
    private ViewReportUtils resImpReportHelper;
    private String pageName;
    private Report annotation;
    private PageInfo currentPageInfo;
    /**
     * Start of the current dwell period in wall-clock millis; reset on create, after each reported
     * leave and on resume after a pause.
     */
    private long resumeTime;
    /**
     * Referrer fields under "ref_page_name", "ref_page_id", "ref_key_param", "ref_pos_id" and
     * "ref_tdata"; null when the extra is absent.
     */
    private HashMap<String, String> refPageParam;
    /**
     * Six process flags, read and written by position through getProcessFlag and
     * changeProcessFlag.
     */
    boolean[] processFlags = new boolean[]{false, false, false, false, false, false};
    /**
     * Gates reportResImp and interceptReportResImp: true at start, off after a cache-sourced
     * finish, on again after a network-sourced one.
     */
    private boolean pageStatusOn = true;
    /**
     * Passed to bindAutoClose; true until the first PV made while not paused, false for every
     * later bind, including those from onResume.
     */
    private boolean needAutoBindClose = true;
    private boolean isPaused = false;
    /**
     * Value found in the intent extras under the key named by the annotation; last fallback for
     * the key param in reportPV and sent as "key_param" in process info.
     */
    private String keyParamFormBundle;
    PermissionListener iPermissionListener;

    @Override
    public PageInfo getRefPageInfo() {
        if (CollectionUtils.isEmpty(refPageParam)) {
            return null;
        }
        String pageName = refPageParam.get("ref_page_name");
        String pageId = refPageParam.get("ref_page_id");
        String keyParam = refPageParam.get("ref_key_param");
        // A new PageInfo is built from the referrer map on each call; keys missing from the map
        // leave its fields null.
        PageInfo pageInfo = new PageInfo();
        pageInfo.pageId = pageId;
        pageInfo.pageName = pageName;
        pageInfo.keyParam = keyParam;
        return pageInfo;
    }

    @Override
    public String getRefPosId() {
        if (CollectionUtils.isEmpty(refPageParam)) {
            return null;
        }
        return refPageParam.get("ref_pos_id");
    }

    @Override
    public String getRefTData() {
        if (CollectionUtils.isEmpty(refPageParam)) {
            return null;
        }
        return refPageParam.get("ref_tdata");
    }

    @Override
    public void bindPVContainer(PVContainer pageInfoProvider) {

    }

    /**
     * Returns null for an empty key or a missing intent; otherwise reads the value from the extras
     * through MapUtils.getStringFromBundle.
     */
    public String getValueFromBundle(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return MapUtils.getStringFromBundle(key, intent.getExtras());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeTime = System.currentTimeMillis();
        debugReport();

        PageStackManager.getInstance().addPage(this);

        // Read before the stage-0 PV below so that report can carry the ref_ fields.
        refPageParam = (HashMap<String, String>) getIntent().getSerializableExtra("base_activity_key");

        // Only an annotated class gets a page name here; without one pageName stays null and
        // reportPV does nothing until setPageName supplies it.
        if (this.getClass().isAnnotationPresent(Report.class)) {
            annotation = this.getClass().getAnnotation(Report.class);
            if (annotation != null) {
                pageName = annotation.pageName();
            }
            if (!TextUtils.isEmpty(pageName)) {
                currentPageInfo = ReportUtils.createPageInfo(pageName);
            }
        }

        // Unannotated pages still report "load_start" and start smart push but skip the key-param
        // lookup and the stage-0 PV.
        if (annotation == null) {
            reportProcessEvent(true, "load_start", null);
            smartPushStart();
            return;
        }
        if (!TextUtils.isEmpty(annotation.keyForKeyParam())) {
            // Set before reportPV so it is ready as the key-param fallback.
            this.keyParamFormBundle = getValueFromBundle(annotation.keyForKeyParam());
        }
        reportProcessEvent(true, "load_start", null);
        if (ReportUtils.shouldReportPV(annotation, 0)) {
            reportPV(0);
        }
        smartPushStart();
    }

    @Override
    public View getContentView() {
        return findViewById(android.R.id.content);
    }


    /**
     * Logs the launching intent as a URI; if there is no intent or the conversion throws, only the
     * creation is logged.
     */
    private void debugReport() {
        Intent intent = getIntent();
        if (null != intent) {
            try {
                String toUri = intent.toUri(0);
                com.github.galnobex.libs.basic.debug.ActivityDebugTracker.getInstance().log(getClass().getSimpleName() + " onCreate intent:[" + toUri + "]");

            } catch (Exception e) {
                com.github.galnobex.libs.basic.debug.ActivityDebugTracker.getInstance().logCreate(this);
            }
        } else {
            com.github.galnobex.libs.basic.debug.ActivityDebugTracker.getInstance().logCreate(this);
        }
    }

    private void smartPushStart() {
        spController.start(this);
    }

    protected void updatePageKey(String pageKey) {
        spController.updatePageKey(pageKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // shouldReportPV decides per stage: 0 in onCreate, 1 in loadData, 2 here.
        if (ReportUtils.shouldReportPV(annotation, 2)) {
            reportPV(2);
        }
        reportProcessResume(null);
        com.github.galnobex.libs.basic.debug.ActivityDebugTracker.getInstance().onResumed(this);

        // The first resume keeps the onCreate timestamp; only a resume after a pause starts a new
        // dwell period and binds auto-close again.
        if (isPaused) {
            resumeTime = System.currentTimeMillis();
            isPaused = false;
            spController.bindAutoClose(this, null, MTActivityEvent.STOP, this, needAutoBindClose,0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.github.galnobex.libs.basic.debug.ActivityDebugTracker.getInstance().onPaused(this);
        isPaused = true;
        // Sends the dwell time up to now; onResume then restarts the clock, so time spent paused
        // is not counted.
        reportPageLeave();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        com.github.galnobex.libs.basic.debug.ActivityDebugTracker.getInstance().onRestarted(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.github.galnobex.libs.basic.debug.ActivityDebugTracker.getInstance().onStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.github.galnobex.libs.basic.debug.ActivityDebugTracker.getInstance().onStopped(this);
        onCustomerEvent(MTActivityEvent.STOP);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onCustomerEvent(MTActivityEvent.BACK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onCustomerEvent(MTActivityEvent.DESTROY_FROM_BACK);
        reportProcessEvent(false, "load_close", null);
        com.github.galnobex.libs.basic.debug.ActivityDebugTracker.getInstance().onDestroyed(this);
        // The impression helper exists only after the first reportResImp, hence the check.
        if (resImpReportHelper != null) {
            resImpReportHelper.release();
        }
        PageStackManager.getInstance().removePage(this);
    }

    @Override
    public PageInfo getPageInfo() {
        return currentPageInfo;
    }

    public String getPageId() {
        if (getPageInfo() != null) {
            return getPageInfo().pageId;
        }
        return null;
    }

    public String getPageName() {
        if (getPageInfo() != null) {
            return getPageInfo().pageName;
        }
        return null;
    }

    /**
     * Lets a page name itself at runtime. Reports "load_start" with the time since resumeTime as
     * its cost (created at 1000 ms and named at 1450 ms gives 450) but sends no PV itself.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
        if (!TextUtils.isEmpty(pageName)) {
            currentPageInfo = ReportUtils.createPageInfo(pageName);
        }
        reportProcessEventWithCost(true, "load_start", null, System.currentTimeMillis() - resumeTime);
        smartPushStart();
    }

    @Override
    public void reportResImp(ResImp resImp) {
        // A page without its own PageInfo that provides child pages hands the impression to the
        // current child, unless that child is this activity.
        if (currentPageInfo == null && this instanceof PageInfoProvider) {
            ReportPage currentPage = ((PageInfoProvider) this).getCurrentPage();
            if (currentPage != null && currentPage != this) {
                currentPage.reportResImp(resImp);
                return;
            }
        }
        if (!checkPageStatusOn()) {
            return;
        }
        if (currentPageInfo == null) {
            LogUtils.debug(TAG, "reportResImp::currentPageInfo 为空");
            return;
        }
        // Created on the first impression and released in onDestroy.
        if (resImpReportHelper == null) {
            resImpReportHelper = new ViewReportUtils();
        }
        resImpReportHelper.report(this, resImp);
    }

    @Override
    public void interceptReportResImp(ResImp resImp) {
        if (!checkPageStatusOn()) {
            return;
        }
        // There is nothing to intercept before reportResImp has created the helper.
        if (resImpReportHelper != null) {
            resImpReportHelper.intercept(currentPageInfo.pageId, resImp);
        }
    }

    @Override
    public void reportPV(int type) {
        // Needs a page name from the annotation or setPageName; otherwise no PV is sent.
        if (pageName == null) {
            LogUtils.debug(TAG, "reportPV::pageName!! 为空:" + getClass().getSimpleName());
            return;
        }
        if (currentPageInfo == null) {
            currentPageInfo = ReportUtils.createPageInfo(pageName);
        } else if (currentPageInfo.reported) {
            if (!isPaused) {
                reportPageLeave();
            }
            notifyPvRefresh();
            currentPageInfo.pageName = pageName;
            currentPageInfo.pageId = ReportUtils.createPageId(pageName);
            currentPageInfo.reported = false;
        }
        HashMap<String, String> paramHashMap = getCustomPVParams();
        String annotationKeyParam = annotation == null ? null : annotation.keyParam();
        String keyParam1 = getKeyParam();
        // Key param precedence: the subclass value from getKeyParam, then the annotation's
        // keyParam, then the value from the bundle.
        String keyParam = MapUtils.firstNotEmpty(keyParam1, annotationKeyParam, keyParamFormBundle);
        currentPageInfo.keyParam = keyParam;
        currentPageInfo.reported = true;

        // Custom params go in first, then the standard page and referrer keys are put on top of
        // them.
        HashMap<String, String> params = new HashMap<>();
        if (!CollectionUtils.isEmpty(paramHashMap)) {
            params.putAll(paramHashMap);
        }

        MapUtils.safePut(params, "page_name", currentPageInfo.pageName);
        MapUtils.safePut(params, "page_id", currentPageInfo.pageId);
        MapUtils.safePut(params, "key_param", keyParam);

        PageInfo refPageInfo = getRefPageInfo();
        if (null != refPageInfo) {
            MapUtils.safePut(params, "ref_page_name", refPageInfo.pageName);
            MapUtils.safePut(params, "ref_page_id", refPageInfo.pageId);
            MapUtils.safePut(params, "ref_key_param", refPageInfo.keyParam);
        } else {
            LogUtils.debug(TAG, "reportPV::refPageInfo 为空" + getClass().getSimpleName());
        }

        MapUtils.safePut(params, "ref_pos_id", getRefPosId());
        MapUtils.safePut(params, "ref_tdata", getRefTData());

        LogUtils.debug("reportPV", "activity:" + params.toString());
        // Resetting the helper lets impressions be counted again against the new page id.
        if (resImpReportHelper != null) {
            resImpReportHelper.reset();
        }
        ReportDataUtils.reportPageView(params);
        // Auto-close is bound only while the page is in the foreground, and passes true just this
        // first time.
        if (!isPaused) {
            spController.bindAutoClose(this, null, MTActivityEvent.STOP, this, needAutoBindClose,0);
            needAutoBindClose = false;
        }
    }

    @Override
    public void loadData() {
        // Stage-1 PV, sent only when shouldReportPV allows it for this annotation.
        if (!ReportUtils.shouldReportPV(annotation, 1)) {
            return;
        }
        reportPV(1);
    }

    /**
     * 重写getResource方法，防止系统字体影响
     */
    @Override
    public Resources getResources() {//重写getResources()方法
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Forces fontScale back to 1.0, so the system font-size setting does not scale text in
        // these pages.
        if (configuration != null && configuration.fontScale != 1.0f) {//非默认值
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 改变页面状态
     */
    public void changePageStatus(boolean status) {
        // While off, reportResImp and interceptReportResImp return without reporting.
        this.pageStatusOn = status;
        LogUtils.debug("report-imp", "==> page[" + (getPageInfo() == null ? "unknown" : getPageInfo().pageId)
                + "] status change to " + status + "");
    }

    public boolean checkPageStatusOn() {
        return pageStatusOn;
    }

    protected void reportPageLeave() {
        PageInfo pageInfo = getPageInfo();
        // A leave needs a PageInfo with both name and id, plus a page name on this activity.
        // Example: resumed at 10000 ms and paused at 25000 ms sends 15000, then the clock restarts
        // so a following leave does not count that time twice.
        if (pageInfo != null && !TextUtils.isEmpty(pageInfo.pageName) &&
                !TextUtils.isEmpty(pageInfo.pageId) && !TextUtils.isEmpty(pageName)) {
            if (isAutoReportPageLeave()) {
                LogUtils.debugLog("act report page leave:[" + pageInfo.pageId + "," + (System.currentTimeMillis() - resumeTime) + "]");
                ReportDataUtils.reportPageLeave(this, (System.currentTimeMillis() - resumeTime), buildCustomProcessInfo());
                resumeTime = System.currentTimeMillis();
            }

        }
    }

    /**
     * Subclasses return false to send their own leave reports.
     */
    protected boolean isAutoReportPageLeave() {
        return true;
    }

    protected void notifyPvRefresh() {

    }

    /**
     * Extra PV params from subclasses; null adds none.
     */
    protected HashMap<String, String> getCustomPVParams() {
        return null;
    }

    public void reportProcessNetResumeFinish(@Nullable Map<String, String> customProcessInfo) {
        if (customProcessInfo != null && !customProcessInfo.isEmpty()) {
            // Copied into a new HashMap so "source" can be added without changing the caller's
            // map, which may be immutable.
            Map<String, String> map = new HashMap<>(customProcessInfo);
            map.put("source", "net");
            reportProcessResumeFinish(true, map);
        } else {
            reportProcessResumeFinish(true, Collections.singletonMap("source", "net"));
        }
        // A network-sourced finish turns impression reporting on; the cache-sourced one below
        // turns it off.
        changePageStatus(true);
    }

    public void reportProcessCacheResumeFinish(@Nullable Map<String, String> customProcessInfo) {
        if (customProcessInfo != null && !customProcessInfo.isEmpty()) {
            Map<String, String> map = new HashMap<>(customProcessInfo);
            map.put("source", "cache");
            reportProcessResumeFinish(false, map);
        } else {
            reportProcessResumeFinish(false, Collections.singletonMap("source", "cache"));
        }
        changePageStatus(false);
    }

    @Override
    public Map<String, String> buildCustomProcessInfo() {
        // Process events carry the bundle key param when one was found, otherwise an empty map.
        if (!TextUtils.isEmpty(keyParamFormBundle)) {
            return Collections.singletonMap("key_param", keyParamFormBundle);
        }
        return Collections.emptyMap();
    }

    /**
     * Positions outside the flag array count as already set.
     */
    @Override
    public boolean getProcessFlag(int position) {
        // Example with six flags: position 6 or -1 returns true.
        return position >= processFlags.length || position < 0 || processFlags[position];
    }

    @Override
    public void changeProcessFlag(int position, boolean flag) {
        // Out-of-range positions are ignored.
        if (position >= processFlags.length || position < 0) {
            return;
        }
        processFlags[position] = flag;
    }

    @Override
    public boolean isNeedAutoProcess() {
        // Automatic process reporting applies only to pages with a name; getProcessTag falls back
        // to the class's simple name.
        return !TextUtils.isEmpty(pageName);
    }

    @Override
    public String getProcessTag() {
        return TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName;
    }

    @Override
    public void loadRetry() {

    }

    @Override
    public void feedback() {

    }
    private boolean checkActivity(){
        final String name = this.getClass().getName();
        if(this instanceof BrowserActivity||"com.brimevex.mall.SplashActivity".equalsIgnoreCase(name)){
            return  true;
        }
        return  false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only the request code to the registered listener.
        if (null!=iPermissionListener){
            iPermissionListener.onPerssionResult(requestCode);
        }
    }

    public void setiPermissionListener(PermissionListener iPermissionListener) {
        this.iPermissionListener = iPermissionListener;
    }

    /**
     * Highest-precedence key param for reportPV; null here, so the annotation or bundle value is
     * used.
     */
    public String getKeyParam() {
        return null;
    }
}
