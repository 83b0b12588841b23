/*
 * Shows a guide overlay that highlights home-page views over the activity's content view until a
 * stored flag marks the hint as done. Views passed to showHighLight are dropped if hidden, queued
 * while the tracked refresh layout is busy and replayed when onStateChanged reports None, or else
 * added as anchors to a lazily created GuideOverlayView. Each anchor's pos_id tag and top are
 * kept. After the overlay shows, these are sorted by top and joined into posIds for the report
 * events. Refresh start, login events, list scrolling and the overlay's own dismissal clear the
 * session state through dismiss or reset.
 */
package com.brimevex.mall.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.solrato.base.utils.SpUtils;
import com.solrato.libs.GuideOverlayView;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.utils.ReportDataUtils;
import com.report.ReportPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页视图高亮提示响应类
 * <p>
 * 设计如下
 * 注册以下监听{@link #setRefreshLayout}{@link #onStateChanged}{@link #onRefresh}
 * 在滚动中不显示提示
 * 刷新时不显示提示
 */
public class HomeHighLightHelper {

    /**
     * 本地保存的key,标识是否已不需要显示提示
     */
    private final String spKey = "highLight";
    /**
     * Overlay of the current session; null means none, and the next accepted view creates one.
     */
    private GuideOverlayView highLightView;
    /**
     * android.R.id.content of the anchor's Activity; it also identifies which activity's
     * destruction ends the session.
     */
    private ViewGroup contentView;
    /**
     * One instance, removed and then added each time an overlay is created, so it is never
     * registered twice.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();
    /**
     * 列表开始滚动时隐藏高亮
     */
    private ScrollStateListener scrollListener = new ScrollStateListener();

    /**
     * 顺序排序的高亮item,用于埋点
     */
    private List<HighLightItem> highLightItems = new ArrayList<>();

    /**
     * 缓存在等待刷新状态结束时需调用{@link #showHighLight(View) }的view
     */
    private List<View> pendingViews = new ArrayList<>();

    /**
     * Comma-joined pos_id values in top order, rebuilt only after the overlay shows; the touch and
     * close reports reuse the last value.
     */
    private String posIds = "";

    /**
     * 当前的刷新状态
     */
    private RefreshState refreshState = RefreshState.None;
    /**
     * onStateChanged accepts state changes only from this layout.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Subscribes to the login events below; nothing here unregisters it, so it stays subscribed
     * for the singleton's lifetime.
     */
    private HomeHighLightHelper() {
        EventBusHelper.register(this);
    }

    public static HomeHighLightHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        static HomeHighLightHelper instance = new HomeHighLightHelper();
    }


    /**
     * Unregistering first keeps a single registration across repeated overlay creations.
     */
    private void reRegisterLifecycle() {
        MainApp.getContext().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        MainApp.getContext().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * An empty stored value means the hint is still allowed; neverShowAgain writes "1" and nothing
     * here clears it.
     */
    private boolean canShowHighLight() {
        String str = SpUtils.getString(spKey, "");
        Log.d("HomeHighLightHelper", "canShowHighLightView " + TextUtils.isEmpty(str));
        return TextUtils.isEmpty(str);
    }

    /**
     * 添加需要高亮的view
     *
     * @param view 需要高亮的view
     */
    public void showHighLight(final View view) {
        Log.d("HomeHighLightHelper", "highLightTo ");

        // Invalid views are dropped outright, not queued.
        if (view == null || !view.isShown()) {
            Log.d("HomeHighLightHelper", "highLightTo view状态不合法，丢弃");
            return;
        }

        if (!canShowHighLight()) {
            return;
        }

        // During a refresh the view waits in pendingViews until onStateChanged replays it.
        if (!isRefreshFinished()) {
            pendingViews.add(view);
            return;
        }

        // The first accepted view of a session builds the overlay; if its context is not an
        // Activity there is no content view and the view is dropped.
        if (highLightView == null) {
            if (view.getContext() instanceof Activity) {
                contentView = (ViewGroup) ((Activity) (view.getContext())).findViewById(android.R.id.content);
            }
            if (contentView == null) {
                return;
            }
            reRegisterLifecycle();
            highLightView = new GuideOverlayView(contentView.getContext());
            highLightView.setParent(contentView);
            highLightView.setStateChangeListener(new GuideOverlayView.StateListener() {
                @Override
                public void onShown() {
                    if (HomeHighLightHelper.this.highLightView != null) {
                        // Sorting and posIds run 300 ms after showing, so anchors added in that
                        // window count in the show report.
                        HomeHighLightHelper.this.highLightView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //按top对高亮item排序，再生成埋点用的posIds
                                Collections.sort(highLightItems, new TopComparator());
                                updatePosIds();
                                ReportDataUtils.getInstance().setEvent("homepage_mask_show").setPosIds(posIds).setPage(getPage()).report();
                            }
                        }, 300);
                    }
                }

                @Override
                public void onTargetTouched(View view) {
                    neverShowAgain();
                    // The touched view's pos_id tag is sent as a string; a view without the tag
                    // yields "null".
                    ReportDataUtils.getInstance().setEvent("homepage_mask_click_highlight").setPosIds(posIds).setPosId(view != null ? "" + view.getTag(R.id.pos_id) : "").setPage(getPage()).report();
                }

                @Override
                public void onCloseClicked() {
                    neverShowAgain();
                    ReportDataUtils.getInstance().setEvent("homepage_mask_close").setPosIds(posIds).setPage(getPage()).report();
                }

                // Clears session state so the next showHighLight builds a fresh overlay.
                @Override
                public void onDismissed() {
                    reset();
                }
            });

        }


        // An anchor inside a RecyclerView ties the overlay to that list's scrolling.
        if (view.getParent() instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view.getParent();
            //为了保证scrollListener只注册一次，先删除，再添加
            list.removeOnScrollListener(scrollListener);
            list.addOnScrollListener(scrollListener);
            // If the list is already moving, the whole overlay is dismissed and this view dropped;
            // unlike the scroll listener, this does not set the stored flag.
            if (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                Log.d("HomeHighLightHelper", "highLightTo 列表处于滚动状态");
                dismiss();
                return;
            }
        }
        Log.d("HomeHighLightHelper", "highLightTo addView");
        // Only anchors the overlay accepts are recorded; getTop is relative to the parent, and a
        // missing tag makes posId "null".
        if (highLightView.addAnchor(view)) {
            HighLightItem item = new HighLightItem();
            item.posId = view.getTag(R.id.pos_id) + "";
            item.top = view.getTop();
            highLightItems.add(item);
        }
    }

    /**
     * Weak, so the singleton does not keep the page alive; getPage returns null once it is
     * collected or if setPage was never called.
     */
    private WeakReference<ReportPage> pageRef;

    public void setPage(ReportPage page) {
        this.pageRef = new WeakReference<>(page);
    }

    private ReportPage getPage() {
        return pageRef == null ? null : pageRef.get();
    }

    /**
     * Hides the overlay and resets at once without setting the stored flag, so a later
     * showHighLight can show the hint again.
     */
    private void dismiss() {
        Log.d("HomeHighLightHelper", "disappear ");
        if (highLightView != null) {
            highLightView.dismiss();
        }
        reset();
    }

    /**
     * Drops the references and session lists; harmless to repeat.
     */
    private void reset() {
        contentView = null;
        highLightView = null;
        highLightItems.clear();
        pendingViews.clear();
    }


    /**
     * 标记不再显示高亮提示
     */
    private void neverShowAgain() {
        Log.d("HomeHighLightHelper", "neverShowHighLight ");
        SpUtils.putString(spKey, "1");
    }

    /**
     * 登录完成后消失
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginAfterRefresh(LoginActivity.LoginEvents.LoginSuccessEvent event) {
        // Login success hides the overlay but leaves the stored flag unset, as does the refresh
        // event below.
        Log.d("HomeHighLightHelper", "onLoginAfterRefresh ");
        dismiss();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginAfterRefresh(LoginActivity.LoginEvents.LoginRefreshEvent event) {
        Log.d("HomeHighLightHelper", "onLoginAfterRefresh ");
        dismiss();
    }

    /**
     * Skips null items and empty ids; sorted items with ids "b", "" and "c" give "b,c".
     */
    private void updatePosIds() {
        StringBuilder builder = new StringBuilder();
        for (HighLightItem item : highLightItems) {
            if (item == null || TextUtils.isEmpty(item.posId)) {
                continue;
            }
            if (builder.length() == 0) {
                builder.append(item.posId);
            } else {
                builder.append(",").append(item.posId);
            }
        }
        posIds = builder.toString();
    }

    /**
     * refreshState starts as None, so before setRefreshLayout views are never queued.
     */
    private boolean isRefreshFinished() {
        Log.d("HomeHighLightHelper", "isRefreshFinish  refreshState=" + refreshState);
        //当refresh状态为none时才能显示界面
        return refreshState == RefreshState.None;
    }

    /**
     * Takes the layout's current state so views arriving mid-refresh are queued; a null layout
     * leaves the state as it was.
     */
    public void setRefreshLayout(SmartRefreshLayout layout) {
        refreshLayout = layout;
        if (layout != null) {
            refreshState = layout.getState();
        }
    }

    /**
     * 监听刷新状态改变，刷新状态未结束时，缓存需要显示的高亮的view
     *
     * @param layout   RefreshLayout
     * @param oldState 旧的RefreshState
     * @param newState 新的RefreshState
     */
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (layout != refreshLayout) {
            return;
        }
        Log.d("HomeHighLightHelper", "onStateChanged  newState=" + newState);
        // The state is stored before the replay so replayed calls pass isRefreshFinished instead
        // of being queued again.
        refreshState = newState;
        if (newState == RefreshState.None) {
            // 遍历副本，showHighLight中的dismiss会清空pendingViews
            for (View view : new ArrayList<>(pendingViews)) {
                showHighLight(view);
            }
            // With the state now None no replayed call re-queues, so clearing afterwards empties
            // the queue.
            pendingViews.clear();
        }
    }

    /**
     * 刷新开始时调用，隐藏高亮
     */
    public void onRefresh() {
        Log.d("HomeHighLightHelper", "onRefresh ");
        dismiss();
    }

    /**
     * top decides the order of posIds; posId is the anchor's pos_id tag as a string.
     */
    private static class HighLightItem {
        //根据top排序
        int top;
        String posId;
    }

    /**
     * Ascending by top: tops 300, 0 and 120 sort as 0, 120, 300. A null item compares equal to
     * anything.
     */
    private static class TopComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareTop((HighLightItem) o1, (HighLightItem) o2);
        }

        public int compareTop(HighLightItem o1, HighLightItem o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }
            return o1.top > o2.top ? 1 : (o1.top == o2.top ? 0 : -1);
        }
    }

    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        /**
         * Only the destruction of the activity that owns contentView matters; it drops the overlay
         * references and sets the stored flag, so later calls stop at canShowHighLight.
         */
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (contentView == null) {
                return;
            }
            if (activity != contentView.getContext()) {
                return;
            }

            Log.d("HomeHighLightHelper", "onActivityDestroyed");
            contentView = null;
            highLightView = null;
            neverShowAgain();

        }
    }

    private class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Leaving idle removes this listener, sets the stored flag and dismisses, so scrolling
            // past the hint ends it for good.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
                neverShowAgain();
                dismiss();
            }
        }
    }

}
