/*
 * Base fragment that defers building its content until it is visible and its view and activity are
 * ready. The content sits inside a LoadingPager that switches among loading, error, no-data and
 * success views. The view tree is a fragment_empty root holding that pager. syncLoadPage asks the
 * subclass for its success view, wires the retry button, installs the view and then calls
 * onLazyLoad. Both lazyLoad (from setUserVisibleHint and onActivityCreated) and onResume lead into
 * syncLoadPage, gated by isLazyLoaded, isPrepared and isFirstResume, which onDestroyView resets so
 * a recreated view loads again; the onCreate-to-onViewCreated delay is added to the PV report
 * params.
 */
package com.brimevex.mall.frgt;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.app.R;
import com.brimevex.mall.tracker.TimeTracker;
import com.brimevex.mall.utils.NetworkUtils;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.view.LoadingPager;
import com.report.ReportFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 懒加载 Fragment 基类
 */

public abstract class LazyBaseFragment extends ReportFragment {
    //ErrorView
    private final int errorLayoutId = R.layout.online_error;
    private final int noDataLayoutId = R.layout.no_data;
    //加载页面
    private LoadingPager loadingPager;
    /**
     * Set only from syncLoadPage's result, so it stays false when createSuccessView returned null
     * and a later visibility change tries again.
     */
    protected boolean isLazyLoaded = false;
    /**
     * True from onActivityCreated until onDestroyView; an unforced lazyLoad does nothing outside
     * that span.
     */
    protected boolean isPrepared = false;
    /**
     * Makes onResume attempt the page load at most once per created view.
     */
    private boolean isFirstResume = false;

    /**
     * Takes effect only if set before onCreateView builds the pager.
     */
    private int loadingLayoutId = R.layout.loadpage_loading; //可指定自定义loadding page
    private ViewGroup rootLayout;
    /**
     * Milliseconds from onCreate to onViewCreated; stays -1 until the view exists, and
     * onVisibleChange reports it only when positive.
     */
    private long strategyOffsetTime = -1;
    private long pageCreateTime = -1;
    /** Extra parameters of this page's PV report. */
    private final HashMap<String, String> extraParams = new HashMap<>();

    public void setLoadingLayoutId(int loadingLayoutId) {
        this.loadingLayoutId = loadingLayoutId;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This can arrive before onActivityCreated; isPrepared then holds lazyLoad back until
            // onActivityCreated calls it again.
            lazyLoad(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume) {
            if (!isLazyLoaded) {
                // Loads without checking the visible hint or isPrepared; if createSuccessView
                // returns null here, isFirstResume still becomes true and only lazyLoad can retry.
                isLazyLoaded = syncLoadPage();
            }
            isFirstResume = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageCreateTime = System.currentTimeMillis();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager must exist before syncLoadPage or notifyLoadingState run; notifyLoadingState
        // returns early while it is null.
        loadingPager = initLoadingPage(inflater.getContext());
        loadingPager.initState();
        rootLayout = (ViewGroup) inflater.inflate(R.layout.fragment_empty, container, false);
        // -1 and -1 are MATCH_PARENT for width and height, so the pager fills the root.
        rootLayout.addView(loadingPager, -1, -1);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example: onCreate at 1000 ms and onViewCreated at 1250 ms give 250.
        strategyOffsetTime = System.currentTimeMillis() - pageCreateTime;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // The pager now exists, so a fragment whose user visible hint is already true (the
        // default) loads here instead of waiting for a page switch.
        lazyLoad(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        // Clearing all three flags makes the next onCreateView and onActivityCreated cycle build
        // the success view again into the new pager.
        isLazyLoaded = false;
        isFirstResume = false;
    }

    @Override
    public View getContentView() {
        return rootLayout;
    }

    @Override
    public void onVisibleChange(boolean isVisible) {
        if(isVisible && strategyOffsetTime > 0){
            // Stored as a string under interval_duration; a later call with the same key
            // overwrites it.
            addExtraParams(Collections.singletonMap("interval_duration",""+ strategyOffsetTime));
        }
        super.onVisibleChange(isVisible);
    }

    protected void addExtraParams(Map<String, String> params) {
        extraParams.putAll(params);
    }

    @Override
    protected HashMap<String, String> getCustomPVParams() {
        // Null rather than an empty map when nothing was added; otherwise the live map itself is
        // returned, not a copy.
        return extraParams.isEmpty() ? null : extraParams;
    }

    public void lazyLoad(boolean force) {
        // force skips the visibility, readiness and already-loaded checks, so a forced call
        // rebuilds the success view even after a load; the tracker event is logged before each
        // attempt.
        if ((getUserVisibleHint() && isPrepared && !isLazyLoaded) || force) {
            TimeTracker.getInstance().trackObjectEventNamed(getProcessTag(),this,"resume_start");
            isLazyLoaded = syncLoadPage();
        }
    }

    private LoadingPager initLoadingPage(Context context) {
        // createContentView returns null because the success view is installed later through
        // setSuccessView; onLoad and hasCacheData hand off to loadData and the subclass's
        // hasCache.
        return new LoadingPager(context, loadingLayoutId, errorLayoutId, noDataLayoutId) {
            @Override
            protected View createContentView() {
                return null;
            }

            @Override
            protected void onLoad() {
                loadData();
            }

            @Override
            protected boolean hasCacheData() {
                return hasCache();
            }
        };
    }

    private boolean syncLoadPage() {
        View success_view = createSuccessView();
        // Null means the subclass cannot supply content yet; returning false keeps isLazyLoaded
        // unset so a later lazyLoad tries again.
        if (success_view == null) return false;
        loadingPager.setNoDataIcon(getNoDataIcon());
        loadingPager.setNoDataText(getNoDataText());
        View retry = loadingPager.findViewById(R.id.online_error_btn_retry);
        if (retry != null) {
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A network type above 0 counts as connected: the pager shows loading and
                    // loadRetry runs; otherwise it returns straight to the error state.
                    if (NetworkUtils.getNetworkType(getActivity()) > 0) {
                        notifyLoadingState(LoadingPager.STATE.LOADING);
                        loadRetry();
                    } else {
                        notifyLoadingState(LoadingPager.STATE.ERROR);
                    }
                }
            });
        }
        loadingPager.setSuccessView(success_view);
        // Runs only after the success view is inside the pager, so the subclass can start filling
        // it.
        onLazyLoad();
        return true;
    }

    /**
     * 更新加载状态
     *
     * @param state 加载状态
     */
    protected void notifyLoadingState(LoadingPager.STATE state) {
        if(loadingPager == null){
            return;
        }
        LogUtils2.log("==> Loading notifyLoadingState:[" + state + "]," + toString());
        loadingPager.setState(state);
        // The root background is cleared only when the pager actually shows the succeeded state
        // after setState.
        if (state == LoadingPager.STATE.SUCCEED && loadingPager.isShowingState(state)) {
            rootLayout.setBackground(null);
        }
    }

    protected int getNoDataIcon() {
        return R.drawable.ic_recomment_no_data;
    }

    protected String getNoDataText() {
        return TextFormatUtils.getString(R.string.no_data);
    }

    protected abstract View createSuccessView();

    protected abstract String getTitle();

    /**
     * 成功视图加载后回调
     */
    protected abstract void onLazyLoad();

    /**
     * 有缓存数据?
     */
    protected abstract boolean hasCache();
}
