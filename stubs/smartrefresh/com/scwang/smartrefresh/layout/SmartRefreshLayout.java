/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a layout around one
 * content view (its first child) that shows a header when the content, scrolled to its top, is pulled down and
 * a footer when it is pulled up at its end; past the header (footer) height a release starts a refresh (load
 * more) and calls the listener until finishRefresh (finishLoadMore). A list content scrolled to its end
 * starts a load more as well (the library's auto load more). The app calls it both by real and by
 * obfuscated member names (a/b/g/h...); this replacement has the members as the callers call them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.e.a_2;
import com.scwang.smartrefresh.layout.e.c_2;
import com.scwang.smartrefresh.layout.e.d;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private View content;
    private h header;
    private h footer;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private final boolean[] switches = new boolean[8];
    private RefreshState state = RefreshState.None;
    private c_2 refreshListener;
    private a_2 loadMoreListener;
    private OnRefreshLoadMoreListener refreshLoadMoreListener;
    private int offset;
    private float downY;
    private float lastY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void setContent(View child) {
        if (content != child && child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    if (dy > 0 && canPullUp()) {
                        startLoadMore();
                    }
                }
            });
        }
        content = child;
    }

    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                setContent(child);
                return;
            }
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int hgt = b - t;
        if (content != null) {
            content.layout(0, offset, w, offset + hgt);
        }
        if (header != null) {
            View v = header.getView();
            v.layout(0, offset - v.getMeasuredHeight(), w, offset);
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(0, hgt + offset, w, hgt + offset + v.getMeasuredHeight());
        }
    }

    private int headerHeight() {
        return header == null ? 0 : Math.max(header.getView().getMeasuredHeight(), 1);
    }

    private int footerHeight() {
        return footer == null ? 0 : Math.max(footer.getView().getMeasuredHeight(), 1);
    }

    /**
     * Jumps to the new offset at once and lays out again, where the library animates the header
     * and content to it.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
        if (header instanceof RefreshHeader && newOffset >= 0) {
            int hh = headerHeight();
            ((RefreshHeader) header).onPulling(hh == 0 ? 0 : newOffset / (float) hh, newOffset, hh, hh * 3);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (header instanceof RefreshHeader && old != newState) {
            ((RefreshHeader) header).onStateChanged(this, old, newState);
        }
    }

    // ---- touch ----

    private boolean canPullDown() {
        // Pulling down needs a refresh listener here, so without one the header never shows; the
        // library lets the header be pulled anyway and closes that refresh by itself after a
        // timeout.
        return enableRefresh && header != null && (refreshListener != null || refreshLoadMoreListener != null) && state == RefreshState.None && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return enableLoadMore && (loadMoreListener != null || refreshLoadMoreListener != null) && state == RefreshState.None && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    lastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int moved = (int) ((ev.getY() - downY) / 2);
                if (moved > 0 && canPullDown()) {
                    moveTo(moved);
                } else if (moved < 0 && canPullUp()) {
                    moveTo(Math.max(moved, -footerHeight() * 3));
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (offset > 0 && offset >= headerHeight() && state == RefreshState.None) {
            startRefresh();
        } else if (offset < 0 && -offset >= footerHeight() && state == RefreshState.None) {
            startLoadMore();
        } else if (state == RefreshState.None) {
            moveTo(0);
        }
    }

    private void startRefresh() {
        moveTo(headerHeight());
        setState(RefreshState.Refreshing);
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onReleased(this, headerHeight(), headerHeight() * 3);
            ((RefreshHeader) header).onStartAnimator(this, headerHeight(), headerHeight() * 3);
        }
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onRefresh(this);
        } else if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // Opens the footer at once and the footer is told nothing of the load, here or anywhere in
        // this class, where the library animates it open and passes state changes and pull
        // progress to the footer as it does to the header.
        offset = -footerHeight();
        requestLayout();
        setState(RefreshState.Loading);
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onLoadMore(this);
        } else if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    // ---- finishing ----

    /** finishRefresh */
    public SmartRefreshLayout g() {
        if (state == RefreshState.Refreshing) {
            int delay = header instanceof RefreshHeader ? ((RefreshHeader) header).onFinish(this, true) : 0;
            setState(RefreshState.RefreshFinish);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveTo(0);
                    setState(RefreshState.None);
                }
            }, Math.max(delay, 0));
        }
        return this;
    }

    /** finishLoadMore */
    public SmartRefreshLayout h() {
        // Closes at once, with no footer finish call and no delay, where the library asks the
        // footer's onFinish for a delay and animates the close.
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
            moveTo(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout m() {
        return g();
    }

    @Override
    public SmartRefreshLayout l() {
        return h();
    }

    @Override
    public boolean a(int delayed, final int duration, float dragRate) {
        // The duration and dragRate arguments are ignored and the refresh jumps straight to full
        // header height, where the library animates the pull using them.
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    startRefresh();
                }
            }
        }, delayed);
        return true;
    }

    // ---- switches ----

    /** setEnableLoadMore */
    public SmartRefreshLayout a(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** setEnableAutoLoadMore-like switches: stored only */
    public SmartRefreshLayout b(boolean enabled) {
        switches[0] = enabled;
        return this;
    }

    public SmartRefreshLayout c(boolean enabled) {
        switches[0] = enabled;
        return this;
    }

    public SmartRefreshLayout e(boolean enabled) {
        switches[1] = enabled;
        return this;
    }

    public SmartRefreshLayout o(boolean enabled) {
        switches[2] = enabled;
        return this;
    }

    /** setEnableAutoLoadMore: stored only */
    public SmartRefreshLayout g(boolean enabled) {
        switches[0] = enabled;
        return this;
    }

    /** over-scroll switches: stored only */
    public SmartRefreshLayout d(boolean enabled) {
        switches[1] = enabled;
        return this;
    }

    public SmartRefreshLayout h(boolean enabled) {
        switches[2] = enabled;
        return this;
    }

    /** isRefreshing */
    @Override
    public boolean i() {
        return state == RefreshState.Refreshing;
    }

    /** isEnableRefresh */
    @Override
    public boolean j() {
        return enableRefresh;
    }

    /** setEnableRefresh */
    @Override
    public SmartRefreshLayout m(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout n(boolean enabled) {
        return a(enabled);
    }

    /**
     * This and the four setters below only write to switches, which nothing in this class reads,
     * so they change no behavior, where the library's setters change how it pulls and scrolls.
     */
    @Override
    public SmartRefreshLayout i(boolean enabled) {
        switches[3] = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout k(boolean enabled) {
        switches[4] = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout f(boolean enabled) {
        switches[5] = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout l(boolean enabled) {
        switches[6] = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout j(boolean enabled) {
        switches[7] = enabled;
        return this;
    }

    // ---- listeners, header and footer ----

    public SmartRefreshLayout a(d listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        enableLoadMore = true;
        return this;
    }

    public SmartRefreshLayout a(c_2 listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout a(a_2 listener) {
        loadMoreListener = listener;
        enableLoadMore = true;
        return this;
    }

    @Override
    public SmartRefreshLayout b(OnRefreshLoadMoreListener listener) {
        refreshLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout a(g newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (content == null) {
            findContent();
        }
        // onInitialized gets 0 for both the height and the maximum drag height, where the library
        // passes the measured header height and its drag limit once the header is measured.
        if (newHeader instanceof RefreshHeader) {
            ((RefreshHeader) newHeader).onInitialized(this, 0, 0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout b(g newHeader) {
        return a(newHeader);
    }

    @Override
    public SmartRefreshLayout b(d listener) {
        return a(listener);
    }

    public SmartRefreshLayout a(f newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (content == null) {
            findContent();
        }
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && (header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
            setContent(child);
        }
    }

    @NonNull
    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    public RefreshState getState() {
        return state;
    }
}
