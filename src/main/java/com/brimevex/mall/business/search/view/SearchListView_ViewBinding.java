/*
 * Binds SearchListView's fields by looking up each child by id under a source view, and clears
 * them again in unbind. The constructor must run on the UI thread after the layout has been
 * inflated. unbind may be called only once.
 */
package com.brimevex.mall.business.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchListView_ViewBinding implements Unbinder {
    private SearchListView target;

    @UiThread
    public SearchListView_ViewBinding(SearchListView target) {
        // Uses the target itself as the root to search for children.
        this(target, target);
    }

    @UiThread
    public SearchListView_ViewBinding(SearchListView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name appears in that error message.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mTitleBar'", SearchTitleBar.class);
        target.mPromptLayout = Utils.findRequiredViewAsType(source, R.id.search_prompt_layout, "field 'mPromptLayout'", LinearLayout.class);
        target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.search_prompt_tv, "field 'mTvPrompt'", TextView.class);
        target.mSortLayout = Utils.findRequiredViewAsType(source, R.id.search_sort_layout, "field 'mSortLayout'", LinearLayout.class);
        target.mTvSort = Utils.findRequiredViewAsType(source, R.id.comprehensive, "field 'mTvSort'", TextView.class);
        target.mTvSales = Utils.findRequiredViewAsType(source, R.id.sales_volume, "field 'mTvSales'", TextView.class);
        target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'mPriceLayout'", LinearLayout.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.sort_title, "field 'mTvPrice'", TextView.class);
        target.mBackTop = Utils.findRequiredViewAsType(source, R.id.back_top, "field 'mBackTop'", TextView.class);
        target.mSortUp = Utils.findRequiredViewAsType(source, R.id.sort_up, "field 'mSortUp'", ImageView.class);
        target.mSortDown = Utils.findRequiredViewAsType(source, R.id.sort_down, "field 'mSortDown'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_recycerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        SearchListView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeated call is detected.
        this.target = null;

        // Dropping each reference lets the views be collected along with the target's layout.
        target.mAppBarLayout = null;
        target.mTitleBar = null;
        target.mPromptLayout = null;
        target.mTvPrompt = null;
        target.mSortLayout = null;
        target.mTvSort = null;
        target.mTvSales = null;
        target.mPriceLayout = null;
        target.mTvPrice = null;
        target.mBackTop = null;
        target.mSortUp = null;
        target.mSortDown = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
