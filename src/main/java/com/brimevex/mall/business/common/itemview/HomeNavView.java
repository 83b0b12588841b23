/*
 * A frame that wraps one SimpleIndicator tab strip and feeds it tab data. When a sticky wrapper
 * has been registered, it passes the same data and the sticky position on to that wrapper. The
 * wrapper is held through a WeakReference, so this view does not keep it alive, and each use
 * checks for a cleared reference. Touch dispatch claims the gesture from ancestors on each event
 * and gives it back for short or mostly vertical moves. setParent must run before setTabData or
 * setStickyPosition for the wrapper to receive anything.
 */
package com.brimevex.mall.business.common.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.solrato.base.view.ViewProvider;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.libs.indicator.SimpleIndicator;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.view.imageloader.ImgLoaderFactory;
import com.brimevex.mall.view.sticky.StickyTabRecyclerViewWrapper;
import com.report.ReportPage;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeNavView extends FrameLayout implements ViewProvider {

    private static final String TAG = "HomeNavView";

    /**
     * Position of the last ACTION_DOWN, the origin for the move test in dispatchTouchEvent.
     */
    private float downX;
    private float downY;
    /**
     * System touch slop in pixels. A horizontal move shorter than this is not treated as a swipe.
     */
    private int moveSlop;
    private SimpleIndicator simpleIndicator;
    private WeakReference<StickyTabRecyclerViewWrapper> stickyWrapperWeakReference;
    private List<SimpleIndicator.TabItem> beans;
    private ReportPage page;

    public HomeNavView(@NonNull Context context) {
        super(context);
        init();
    }

    public HomeNavView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeNavView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so the indicator is already added as a child before any
     * setter runs.
     */
    private void init(){
        moveSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        simpleIndicator = new SimpleIndicator(getContext());
        simpleIndicator.setBackgroundColor(-328966);
        simpleIndicator.setImgLoader(ImgLoaderFactory.getInstance());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        // The top padding is 9 dp converted to pixels, while the bottom padding is a raw 2 pixels.
        simpleIndicator.setPadding(0, DisplayUtils.dpToPx(9.0F), 0, 2);

        addView(simpleIndicator, params);
    }


    public void setPage(ReportPage page) {
        this.page = page;
    }

    public SimpleIndicator getIndicator(){
        return simpleIndicator;
    }

    public void setParent(StickyTabRecyclerViewWrapper stickyWrapper){
        // Skips rebuilding the reference when the same wrapper is passed again; a different
        // wrapper replaces it.
        if(stickyWrapperWeakReference != null && stickyWrapperWeakReference.get() == stickyWrapper){
            return;
        }

        stickyWrapperWeakReference = new WeakReference<>(stickyWrapper);
    }

    private StickyTabRecyclerViewWrapper getStickyParent(){
        if (stickyWrapperWeakReference != null) {
            return stickyWrapperWeakReference.get();
        }

        return null;
    }

    /**
     * Does nothing until a wrapper is registered and still alive. Otherwise it hands the wrapper
     * this indicator and the position to stick at.
     */
    public void setStickyPosition(int position){
        if(stickyWrapperWeakReference != null && stickyWrapperWeakReference.get() != null){
            stickyWrapperWeakReference.get().setStickyIndicator(simpleIndicator, position);
        }
    }

    public void setTabData(List<SimpleIndicator.TabItem> data){
        // Returns early only when the same non-empty list object is passed again. A null or empty
        // list, or a new list with equal contents, is still pushed through, so callers can clear
        // the tabs.
        if(!CollectionUtils.isEmpty(data) && beans == data){
            return;
        }
        beans = data;
        if(simpleIndicator != null){
            simpleIndicator.setIndicatorData(data);
        }

        // The wrapper gets the same list, so its sticky copy of the tabs matches this one.
        if (getStickyParent() != null) {
            getStickyParent().setIndicatorData(data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Requested on every event, so ancestors do not intercept by default; the checks below may
        // release it for this event.
        requestDisallowInterceptTouchEvent(true);
        float x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Example with a slop of 16: a move of x=30, y=10 keeps the gesture, because 30 ≥
                // 16 and 30 ≥ 20. A move of x=30, y=20 releases it, because 30 < 40.
                x = Math.abs(event.getX() - downX);
                y = Math.abs(event.getY() - downY);
                // Hand the gesture back to the parent for short or mostly vertical moves
                if (x < moveSlop || x < y * 2.f) {
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture returns interception rights to the parent.
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event still goes down to the children, so the indicator receives every touch
        // whatever the interception state.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public View getView() {
        return this;
    }
}
