/*
 * Connects eleven HomePageFragment fields, covering the refresh layout, recycler views, floating
 * views and scroll layouts, to views found by id in the root passed in. The constructor fills them
 * all at once and unbind sets the same eleven back to null, after which the binding can't be
 * reused. Both must run on the UI thread.
 */
package com.brimevex.mall.business.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.libs.ScrollDispatcherLayout;
import com.brimevex.mall.app.R;
import com.brimevex.mall.view.skin.ScrollableBgLayout;
import com.brimevex.mall.view.sticky.StickyTabRecyclerViewWrapper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @apiNote HomePageFragment View绑定类
 */
public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;


    @UiThread
    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;
        // Every lookup is required, so a missing id or wrong view type throws here and no later
        // field is assigned.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_first_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBackTop = Utils.findRequiredViewAsType(source, R.id.back_top, "field 'mBackTop'", TextView.class);
        target.layoutView = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layoutView'", RelativeLayout.class);
        target.mRedEnvelope = Utils.findRequiredViewAsType(source, R.id.redbag, "field 'mRedEnvelope'", ImageView.class);
        target.imgViewerWrapper = Utils.findRequiredViewAsType(source, R.id.scrollableImgViewer, "field 'imgViewerWrapper'", ScrollableBgLayout.class);

        target.sfloat = Utils.findRequiredViewAsType(source, R.id.sfloat, "field 'sfloat'", ImageView.class);
        target.stickyTabWrapper = Utils.findRequiredViewAsType(source, R.id.stickyTabWrapper, "field 'stickyTabWrapper'", StickyTabRecyclerViewWrapper.class);
        // Looked up as a plain View, with no type check.
        target.floatSpace = Utils.findRequiredView(source, R.id.float_space, "field 'floatSpace'");

        target.nestedRecyclerDispatcherLayout = Utils.findRequiredViewAsType(source, R.id.nestedRecyclerDispatcherLayout, "field 'nestedRecyclerDispatcherLayout'", ScrollDispatcherLayout.class);
        target.floatWrapper = Utils.findRequiredViewAsType(source, R.id.float_wrapper, "field 'floatWrapper'", FrameLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        // The target is dropped before clearing, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the fragment from holding views after its view is gone.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mBackTop = null;
        target.layoutView = null;
        target.mRedEnvelope = null;
        target.imgViewerWrapper = null;

        target.sfloat = null;
        target.stickyTabWrapper = null;
        target.floatSpace = null;

        target.nestedRecyclerDispatcherLayout = null;
        target.floatWrapper = null;

    }
}
