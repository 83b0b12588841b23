/*
 * A fragment base that reports page views, stay durations and resource exposures for analytics,
 * taking its page name from a @Report annotation on the subclass or from setPageName. Page views
 * are attempted from three places: view creation (origin 0), loadData (origin 1) and visibility
 * changes (origin 2). Each attempt is first gated by AppIdResolver.isReportEnabled and then by the
 * checks inside reportPV. Exposures that arrive before the page view is sent are queued and
 * replayed right after it. A PVContainer parent tracks which child is its current page and can
 * forward exposures to it. Visibility combines lifecycle, the user-visible hint, the hidden state
 * and the parent fragment's visibility.
 */
package com.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.manager.PrimeStateManager;
import com.solrato.base.lifecycle.MtRxFragment;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.smart.SmartListener;
import com.brimevex.mall.smart.SmartPageController;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ReportDataUtils;
import com.report.lifecycle.LifecycleReporter;
import com.obvelia.base.LoadCallbacks;
import com.obvelia.base.status.ParamUtils;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class ReportFragment extends MtRxFragment implements PrimeStateManager.PrimeContentProvider, SmartListener, LifecycleReporter, LoadCallbacks {

    private final static String TAG = "ReportFragment";

    /**
     * Set in onViewCreated; until it is true, visibility callbacks are ignored and getVisible
     * returns false.
     */
    protected boolean viewCreated = false;
    /**
     * Start of the current stay in milliseconds. It is set in onCreate, reset on each show and
     * reset after each stay report, so reportPageLeave measures from the latest of these.
     */
    protected long resumeTime;
    private PageInfo currentPageInfo;
    protected SmartPageController spController = new SmartPageController();
    private String keyParamFormBundle;
    private String pageName;
    /**
     * Six flags, read and written by index 0 to 5 through getProcessFlag and changeProcessFlag.
     */
    boolean[] processFlags = new boolean[]{false, false, false, false, false, false};

    @Override
    public PageInfo getRefPageInfo() {
        // Lookup order is the bound container's referrer, then fragment arguments, then a
        // ReportPage host activity, then the HashMap stored under "base_activity_key" in the
        // activity intent; the first hit wins.
        PVContainer pvContainer = container;
        if (pvContainer != null) {
            return pvContainer.getRefPageInfo();
        }
        Bundle args = getArguments();
        if (args != null) {
            String pageName = args.getString("ref_page_name");
            String pageId = args.getString("ref_page_id");
            String keyParam = args.getString("ref_key_param");
            // Both name and id must be non-empty here, or the lookup falls through to the
            // activity; the key param may be null.
            if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(pageId)) {
                PageInfo pageInfo = new PageInfo();
                pageInfo.pageId = pageId;
                pageInfo.pageName = pageName;
                pageInfo.keyParam = keyParam;
                return pageInfo;
            }
        }
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (activity instanceof ReportPage) {
            PageInfo info = ((ReportPage) activity).getPageInfo();
            if (info != null) {
                return info;
            }
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        HashMap<String, String> extras;
        // An extra of another type throws ClassCastException at the cast, which is caught and
        // treated as absent.
        try {
            Serializable serializableExtra = intent.getSerializableExtra("base_activity_key");
            extras = (HashMap<String, String>) serializableExtra;
        } catch (Exception e) {
            extras = null;
        }
        if (extras == null || CollectionUtils.isEmpty(extras)) {
            return null;
        }
        String pageName = extras.get("ref_page_name");
        String pageId = extras.get("ref_page_id");
        String keyParam = extras.get("ref_key_param");
        // Unlike the arguments branch, name and id are not checked here, so the returned PageInfo
        // can hold null fields if the map lacks those keys.
        PageInfo pageInfo = new PageInfo();
        pageInfo.pageId = pageId;
        pageInfo.pageName = pageName;
        pageInfo.keyParam = keyParam;
        return pageInfo;

    }

    @Override
    public String getRefPosId() {
        // Same fallback order as getRefPageInfo but without the container step: arguments, then a
        // ReportPage activity, then the intent's "base_activity_key" map.
        Bundle args = getArguments();
        if (args != null) {
            String refPosId = ParamUtils.getBundleString("ref_pos_id", args);
            if (!TextUtils.isEmpty(refPosId)) {
                return refPosId;
            }
        }
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (activity instanceof ReportPage) {
            String refPosId = ((ReportPage) activity).getRefPosId();
            if (!TextUtils.isEmpty(refPosId)) {
                return refPosId;
            }
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        HashMap<String, String> extras = (HashMap<String, String>) intent.getSerializableExtra("base_activity_key");
        if (CollectionUtils.isEmpty(extras)) {
            return null;
        }
        return extras.get("ref_pos_id");

    }

    @Override
    public String getRefTData() {
        // Mirrors getRefPosId, using the "ref_tdata" key.
        Bundle args = getArguments();
        if (args != null) {
            String refTdata = ParamUtils.getBundleString("ref_tdata", args);
            if (!TextUtils.isEmpty(refTdata)) {
                return refTdata;
            }
        }
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (activity instanceof ReportPage) {
            String refTdata = ((ReportPage) activity).getRefTData();
            if (!TextUtils.isEmpty(refTdata)) {
                return refTdata;
            }
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        HashMap<String, String> extras = (HashMap<String, String>) intent.getSerializableExtra("base_activity_key");
        if (CollectionUtils.isEmpty(extras)) {
            return null;
        }
        return extras.get("ref_tdata");

    }

    public String getValueFromBundle(String key) {
        // An empty value in the arguments falls back to the activity's intent extras, with no
        // ReportPage lookup in between.
        Bundle args = getArguments();
        if (args != null) {
            String value = ParamUtils.getBundleString(key, args);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        return ParamUtils.getBundleString(key, intent.getExtras());
    }

    /**
     * 链路追踪
     */

    private Report annotation;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before reportPV runs, because getVisible requires it and reportPV checks
        // getVisible for fragments inside a container.
        viewCreated = true;

        if (AppIdResolver.isReportEnabled(annotation, 0)) {
            reportPV(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the stay clock early, so setPageName can compute a creation duration before the
        // first show.
        resumeTime = System.currentTimeMillis();
        Class<?> aClass = this.getClass();
        // The concrete subclass's @Report annotation supplies the page name and, optionally, the
        // key whose bundle value becomes keyParamFormBundle. Without the annotation, pageName
        // stays null and reportPV does nothing until setPageName is called.
        if (aClass.isAnnotationPresent(Report.class)) {
            annotation = aClass.getAnnotation(Report.class);
            if (annotation != null) {
                pageName =  annotation.pageName();
            }
            if (!TextUtils.isEmpty(pageName)) {
                currentPageInfo = AppIdResolver.createPageInfo(pageName);
            }
        }
        if (annotation != null && !TextUtils.isEmpty(annotation.keyForKeyParam())) {
            keyParamFormBundle = getValueFromBundle(annotation.keyForKeyParam());
        }
        report(true, "load_start", null);
        // Paired with the unregister call in onDestroy.
        PrimeStateManager.getInstance().register(this);
    }

    public PageInfo getCurrentPageInfo() {
        return currentPageInfo;
    }

    public void setCurrentPageInfo(PageInfo currentPageInfo) {
        this.currentPageInfo = currentPageInfo;
    }


    public boolean reported() {
        // True once reportPV has sent a page view for the current PageInfo.
        return getCurrentPageInfo() != null && getCurrentPageInfo().reported;
    }

    /**
     * Subclasses may override this; its value is the first candidate passed to
     * ParamUtils.firstNonEmpty in reportPV.
     */
    public String getKeyParam() {
        return null;
    }


    @Override
    public PageInfo getPageInfo() {
        // Own page info comes first, then a ReportPage host activity's; getPageId and getPageName
        // go through this, so they can return the activity's values.
        if (currentPageInfo != null) {
            return currentPageInfo;
        }
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof ReportPage) {
            return ((ReportPage) activity).getPageInfo();
        }
        return null;
    }

    protected void updatePageKey(String newKey) {
        spController.setPageKey(newKey);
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

    public void setPageName(String pageName) {
        // Replaces currentPageInfo even if it was already reported, then reports load_start with
        // the time since resumeTime. For example, resumeTime 1,000 and a clock of 1,800 give 800;
        // a clock at or before resumeTime gives -1.
        this.pageName = pageName;
        if (!TextUtils.isEmpty(pageName)) {
            currentPageInfo = AppIdResolver.createPageInfo(pageName);
        }
        reportWithDuration(true, "load_start", null, System.currentTimeMillis() > resumeTime ? System.currentTimeMillis() - resumeTime : -1); //上报页面创建
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * 元素曝光
     */
    private Queue<ResImp> preImpData;


    @Override
    public void reportResImp(ResImp report) {

        // A container without page info of its own forwards the exposure to its current child
        // page, unless that page is itself.
        if (currentPageInfo == null && this instanceof PVContainer) {
            ReportPage reportPage = ((PVContainer) this).getCurrentPage();
            if (reportPage != null && reportPage != this) {
                reportPage.reportResImp(report);
                return; //交给实际持有资源的fragment去处理
            }
        }

        // While the page status is off, exposures are neither reported nor queued.
        if (!checkPageStatusOn()) return;
        //页面错误时可能会出现pageInfo为null，需要容错。
        if (currentPageInfo == null || !currentPageInfo.reported) {
            LogUtils2.debug(TAG, "reportResImp::currentPageInfo 为空");
            // Queued until reportPV marks the page reported and then replays the queue in arrival
            // order.
            if (preImpData == null) {
                preImpData = new ArrayDeque<>();
            }
            preImpData.offer(report);
            return;
        }
        // Created lazily on the first exposure after a page view, and released in onDestroy.
        if (resImpReportHelper == null) {
            resImpReportHelper = new ExposureReporter();
        }
        resImpReportHelper.reportImp(this, report);
    }

    protected void notifyPvRefresh() {

    }

    @Override
    public void interceptReportResImp(ResImp resImp) {
        // Also gated by the page status; the exposure is sent under this page's id only when a
        // reporter already exists.
        if (!checkPageStatusOn()) return;
        if (resImpReportHelper != null) {
            resImpReportHelper.reportImpWithPageId(currentPageInfo.pageId, resImp);
        }
    }

    /**
     * 内部fragment
     */

    private PVContainer container;

    @Override
    public void bindPVContainer(PVContainer container) {
        this.container = container;
    }

    public PVContainer getContainer() {
        return container;
    }

    /**
     * PV上报
     */

    @Override
    public void reportPV(int origin) {
        // Checks run in order: an invisible fragment inside a container is skipped, calls within
        // reportInterval of the last report are dropped, and nothing happens without a page name.
        // For example, a last report at 10,000 ms and a call at 10,300 ms give 300 < 500, so the
        // call is skipped.
        if (!getVisible() && container != null) {
            LogUtils2.debug(TAG, "reportPV::容器页面，页面未展示，不上报" + getClass().getSimpleName() + ",[" + container + "," + getVisible() + "," + isVisible() + "]");
            return;
        }

        if (System.currentTimeMillis() - lastReportTime < reportInterval) {
            LogUtils2.debug(TAG, "reportPV::上报间隔太短" + getClass().getSimpleName());
            return;
        }

        if (pageName == null) {
            LogUtils2.debug(TAG, "reportPV::pageName!! 为空" + getClass().getSimpleName());
            return;
        }

        // A visibility-triggered call (origin 2) does not repeat the page view for the page the
        // container already shows.
        if (reported() && container != null) {
            if (container.getCurrentPage() == this && origin == 2) {
                return;
            }
        }

        if (container != null) {
            container.updateCurrentPage(this);
        }

        if (currentPageInfo == null) {
            currentPageInfo = AppIdResolver.createPageInfo(pageName);
        } else {
            // An already reported page first gets its stay reported, then a fresh page id and a
            // cleared flag, so each page view starts a new stay.
            if (currentPageInfo.reported) {
                reportPageLeave();
                notifyPvRefresh();
                currentPageInfo.pageName = pageName;
                currentPageInfo.pageId = AppIdResolver.generatePageId(currentPageInfo.pageName);
                currentPageInfo.reported = false;
            }
        }

        HashMap<String, String> dynamicParams = getCustomPVParams();
        Report report = annotation;
        String keyParam = report == null ? null : report.keyParam();
        // Candidates are passed in this order: getKeyParam(), the annotation's keyParam, then the
        // bundle value.
        String mayBeKeyParam = ParamUtils.firstNonEmpty(getKeyParam(), keyParam, keyParamFormBundle);
        currentPageInfo.keyParam = mayBeKeyParam;  //实时判断保存到实例变量里
        // Set before the queued exposures are replayed below, so reportResImp sends them instead
        // of queueing them again into the queue being drained.
        currentPageInfo.reported = true;         //改变页面状态

        // Custom params are copied in first, before the page and referrer keys are added.
        HashMap<String, String> param = new HashMap<String, String>(7);
        if (!CollectionUtils.isEmpty(dynamicParams)) {
            param.putAll(dynamicParams);
        }
        ParamUtils.putNonNull(param, "page_name", currentPageInfo.pageName);
        ParamUtils.putNonNull(param, "page_id", currentPageInfo.pageId);
        ParamUtils.putNonNull(param, "key_param", mayBeKeyParam);
        PageInfo pageInfo = getRefPageInfo();
        if (pageInfo != null) {
            ParamUtils.putNonNull(param, "ref_page_name", pageInfo.pageName);
            ParamUtils.putNonNull(param, "ref_page_id", pageInfo.pageId);
            ParamUtils.putNonNull(param, "ref_key_param", pageInfo.keyParam);
        } else {
            LogUtils2.debug(TAG, "reportPV::refPageInfo 为空");
        }
        String refPosId = getRefPosId();
        ParamUtils.putNonNull(param, "ref_pos_id", refPosId);
        String refTdata = getRefTData();
        ParamUtils.putNonNull(param, "ref_tdata", refTdata);

        LogUtils2.debug("reportPV", "fragment:" + param.toString());
        // Recorded before sending, so the throttle counts from this report; pending exposures of
        // the previous view are flushed before the new view goes out.
        lastReportTime = System.currentTimeMillis();
        if (resImpReportHelper != null) {
            resImpReportHelper.flush();
        }
        ReportDataUtils.reportPageView(param);
        if (preImpData != null && preImpData.size() > 0) {
            for (; ; ) {
                ResImp resImp = preImpData.poll();
                if (resImp == null) {
                    break;
                }
                LogUtils2.debug(TAG, "reportResImp::可视补偿:" + resImp);
                reportResImp(resImp);
            }
        }
        spController.dispatchEvent(this, MTActivityEvent.STOP,false);
    }

    //加载数据标识
    @Override
    public void loadData() {
        // Origin 1 marks a data load; loadRetry goes through this same path.
        if (AppIdResolver.isReportEnabled(annotation, 1)) {
            reportPV(1);
        }
    }

    @Override
    public void loadRetry() {
        loadData();
    }

    /**
     * ViewPager相关
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored.
        if (viewCreated) {
            LogUtils2.debug(TAG, this + "::onVisibleChange::setUserVisibleHint - " + isVisibleToUser);
            onVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewCreated) {
            LogUtils2.debug(TAG, this + "::onVisibleChange::onHiddenChanged - " + hidden);
            // Hidden true maps to not visible.
            onVisibleChange(!hidden);
        }
    }

    public boolean getVisible() {
        // Visible only when the view exists, the user-visible hint is set, this fragment and any
        // parent fragment are visible, and it is not paused between onPause and onResume.
        return viewCreated && getUserVisibleHint() && isVisible()
                && (getParentFragment() == null || getParentFragment().isVisible())
                && !paused;
    }

    private boolean paused = false;

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the getVisible check, which would otherwise still see the previous pause
        // and fail.
        paused = false;
        LogUtils2.debug(TAG, this + "onResume");
        if (getVisible()) {
            LogUtils2.debug(TAG, this + "::onVisibleChange::onResume");
            onVisibleChange(true);
        }
        reportLoadFinishDefault();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils2.debug(TAG, this + "onPause");
        if (getVisible()) {
            // Set before onVisibleChange so getVisible is already false during the leave handling;
            // it is set again below so a pause while not visible also counts.
            paused = true;
            LogUtils2.debug(TAG, this + "::onVisibleChange::onPause");
            onVisibleChange(false);
        }
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils2.debug(TAG, this + "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.debug(TAG, this + "onDestroy");
        report(false, "load_close", null);
        if (resImpReportHelper != null) {
            resImpReportHelper.release();
        }
        PrimeStateManager.getInstance().unregister(this);
    }

    /**
     * 资源曝光控制
     */
    private ExposureReporter resImpReportHelper;

    /** Sends the exposures collected so far. */
    public void flushResImp() {
        if (resImpReportHelper != null) {
            resImpReportHelper.flush();
        }
    }

    /**
     * Turned off by reportProcessCacheResumeFinish and on by reportProcessNetResumeFinish; while
     * off, reportResImp and interceptReportResImp return early.
     */
    private boolean pageStatusOn = true; //上报开关，初始化默认true

    /**
     * 不同页面改变状态，用于判断刷新数据是缓存数据还是网络数据
     */
    public void changePageStatus(boolean status) {
        pageStatusOn = status;
        LogUtils2.debug("report-imp", "==> page[" + (getPageInfo() == null ? "unknown" : getPageInfo().pageId) + "] status change to " + status + "");
    }

    public boolean checkPageStatusOn() {
        return pageStatusOn;
    }

    public void reportProcessNetResumeFinish(@Nullable Map<String, String> customInfo) {
        if (customInfo != null && !customInfo.isEmpty()) {
            // Copied so the caller's map, which may be unmodifiable, is left unchanged; "source"
            // overwrites any value the caller gave.
            HashMap<String, String> customInfoCopy = new HashMap<>(customInfo);
            customInfoCopy.put("source", "net");
            reportResumeFinish(true, customInfoCopy);
        } else {
            reportResumeFinish(true, Collections.singletonMap("source", "net"));
        }
        changePageStatus(true);
    }

    public void reportProcessCacheResumeFinish(@Nullable Map<String, String> customInfo) {
        if (customInfo != null && !customInfo.isEmpty()) {
            HashMap<String, String> customInfoCopy = new HashMap<>(customInfo);
            customInfoCopy.put("source", "cache");
            reportResumeFinish(false, customInfoCopy);
        } else {
            reportResumeFinish(false, Collections.singletonMap("source", "cache"));
        }
        changePageStatus(false);
    }


    @Override
    public boolean getProcessFlag(int flagIndex) {
        // With six flags, index 6 or -1 reads as true, and a write to such an index is ignored.
        if (flagIndex >= processFlags.length || flagIndex < 0) {
            return true;
        }
        return processFlags[flagIndex];
    }

    @Override
    public void changeProcessFlag(int flagIndex, boolean flag) {
        if (flagIndex >= processFlags.length || flagIndex < 0) {
            return;
        }
        processFlags[flagIndex] = flag;
    }

    @Override
    public boolean isNeedAutoProcess() {
        return !TextUtils.isEmpty(pageName);
    }

    @Override
    public Map<String, String> buildCustomProcessInfo() {
        // This map is also sent with each stay report from reportPageLeave.
        if (!TextUtils.isEmpty(keyParamFormBundle)) {
            return Collections.singletonMap("key_param", keyParamFormBundle);
        }
        return Collections.emptyMap();
    }

    @Override
    public String getProcessTag() {
        // Falls back to the class's simple name when no page name is set.
        if (TextUtils.isEmpty(pageName)) {
            return getClass().getSimpleName();
        }
        return pageName;
    }

    @Override
    public void feedback() {

    }

    /**
     * Starts at 0, so the first page view passes the 500 ms throttle.
     */
    private long lastReportTime = 0;
    private long reportInterval = 500;


    //view隐藏的时候，页面即将离开，调用该函数，以onvisiblechange事件为分割，启动时记录时间戳，收起时记录时间戳和停留时间
    public void onVisibleChange(boolean visible) {
        if (!visible) {
            // The STOP event is skipped for a hide that comes before the first show, but the stay
            // report still runs.
            if (!isFirstShow){
                onCustomerEvent(MTActivityEvent.STOP);
            }
            reportPageLeave();
            return;
        }

        isFirstShow = false;
        // Each show starts a new stay.
        resumeTime = System.currentTimeMillis();
        reportLoadFinishDefault();

        //如果状态没变，那么就不重新初始化数据了
        if (container != null) {
            // If the container already shows this page, nothing more is done. Otherwise, a page
            // that already has info becomes the container's current page before reportPV runs.
            ReportPage currentPage = container.getCurrentPage();
            if (currentPage == this) {
                return;
            } else if (currentPageInfo != null) {
                container.updateCurrentPage(this);
            }
        }
        if (AppIdResolver.isReportEnabled(annotation, 2)) {
            reportPV(2);
        }

    }

    protected void reportPageLeave() {
        PageInfo pageInfo = getPageInfo();
        // Needs the page info's name and id and also this fragment's own pageName, so a fragment
        // that only borrows its activity's page info reports no stay.
        if (pageInfo == null || TextUtils.isEmpty(pageInfo.pageName) || TextUtils.isEmpty(pageInfo.pageId) || TextUtils.isEmpty(pageName)) {
            return;
        }
        LogUtils2.debugMessage("fragment report page leave:[" + pageInfo.pageId + "," + (System.currentTimeMillis() - resumeTime) + "]");
        // The stay is now minus resumeTime; for example, shown at 10,000 ms and hidden at 25,000
        // ms gives 15,000. resumeTime is then reset so the next stay does not count this span
        // again.
        ReportDataUtils.reportPageStay(this, System.currentTimeMillis() - resumeTime, buildCustomProcessInfo());
        resumeTime = System.currentTimeMillis();

    }

    private boolean isFirstShow = true;

    protected HashMap<String, String> getCustomPVParams() {
        return null;
    }
}
