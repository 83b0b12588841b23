package com.brimevex.mall.frgt;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.utils.StatusBarUtils;

/**
 * Base of the bottom-tab pages (home, H5 tab): a lazily loaded page whose data loads once its
 * success view is in place, and which pads its content below the status bar while statusBarVisible.
 */
public abstract class BaseHomeFragment extends LazyBaseFragment {

    /** Whether the page keeps the status bar's height free at its top; pages that draw under it set false. */
    protected boolean statusBarVisible = true;

    /**
     * The tab pages bind their views in createSuccessView and use them from onViewCreated on, so
     * the success view is placed (and its data asked for) with the page's view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        lazyLoad(true);
        return root;
    }

    @Override
    protected void onLazyLoad() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        controllerStatusBar(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        controllerStatusBar(!hidden);
    }

    /** Applies this page's status-bar setting when it shows (isResume) on the host activity. */
    public void controllerStatusBar(boolean isResume) {
        View root = getContentView();
        if (!isResume || root == null || getActivity() == null) {
            return;
        }
        int top = statusBarVisible ? StatusBarUtils.getStatusBarHeight(getActivity()) : 0;
        root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), root.getPaddingBottom());
    }
}
