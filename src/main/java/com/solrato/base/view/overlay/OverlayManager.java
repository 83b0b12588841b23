/*
 * Process-wide singleton that keeps one FrameLayout holding a DraggableLayout and moves that pair
 * onto whichever Activity calls attachTo, laid over its content with the drag view made visible
 * again at leftMargin 0. The views are created on first need and reused across activities.
 * removeFromParent only detaches them, while release also discards them so the next attachTo
 * builds new ones.
 */
package com.solrato.base.view.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 重叠View管理器
 */
public class OverlayManager {
    private FrameLayout container;
    private DraggableLayout dragView;

    /**
     * The instance is created once, when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        private static final OverlayManager instance = new OverlayManager();
    }

    public static OverlayManager getInstance() {
        return SingletonHolder.instance;
    }

    private OverlayManager() {
    }

    /**
     * 附着到Activity的顶层View
     */
    public DraggableLayout attachTo(Activity activity) {
        // Null or destroyed activities get null and nothing is attached.
        if (null == activity || activity.isDestroyed()) {
            return null;
        }
        // A view can have only one parent, so the container is taken off any earlier activity
        // before being added here.
        removeFromParent();
        ensureViews(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.bringToFront();
        showDragView();
        return dragView;
    }

    /**
     * 从另一个父容器移除
     */
    public void removeFromParent() {
        if (null != container) {
            ViewParent parentView = container.getParent();
            if (parentView instanceof ViewGroup) {
                ((ViewGroup) parentView).removeView(container);
            }
        }
    }

    /**
     * 确保两个容器已经创建
     */
    private void ensureViews(Activity activity) {
        // The views are built once with the application context on first use, then reused by later
        // attachTo calls until release().
        if (null == container || null == dragView) {
            container = new FrameLayout(activity.getApplicationContext());
            dragView = new DraggableLayout(activity.getApplicationContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the drag view two thirds down the screen, e.g. 1280 px on a 1920 px tall
            // display.
            params.topMargin = activity.getResources().getDisplayMetrics().heightPixels * 2 / 3;
            container.addView(dragView, params);
        }
    }

    /**
     * 显示拖动View
     */
    private void showDragView() {
        if (null != dragView) {
            dragView.setVisibility(View.VISIBLE);
            DraggableLayout.MarginLayoutParams layoutParams = dragView.getLayoutParams();
            if (layoutParams != null) {
                // A view left at rest needs no relayout; one that slid out sits at -width and is
                // pulled back to 0.
                if (layoutParams.leftMargin == 0) {
                    return;
                } else {
                    layoutParams.leftMargin = 0;
                }
            }
            dragView.requestLayout();
        }
    }

    /**
     * 释放View
     */
    public void release() {
        removeFromParent();
        if (null != container) {
            container.removeAllViews();
            container = null;
            dragView = null;
        }
    }
}
