/*
 * Base fragment that inflates its layout, binds views with ButterKnife and runs a one-time lazy
 * data load once the view exists. Arguments are parsed before creation to fill page tracking
 * fields, and onInflated runs after the host activity is created. onCreateView and
 * setUserVisibleHint both call checkLazyLoad, whose two flags make loadingData run at most once
 * per instance. Helpers swap child fragments into a container, set the activity title and finish
 * the activity. On detach, reflection clears the support library's private child fragment manager
 * field.
 */
package com.brimevex.mall.business.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.report.ReportFragment;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Fragment基类.
 */
public abstract class BaseFragment extends ReportFragment {
    /**
     * Set only in onCreateView, so a visibility hint that arrives before the view exists cannot
     * start the load.
     */
    private boolean isPrepared = false; // Fragment是否准备好了，views已初始化
    /**
     * Never reset, so loadingData runs once per fragment instance even if the view is destroyed
     * and recreated.
     */
    private boolean isLoaded = false; // Fragment数据是否请求过了
    protected String pageId;
    protected String pageName;
    protected String refPageId;
    protected String refPageName;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are parsed before super.onCreate, so the page fields are already filled during
        // the superclass's creation step.
        if (getArguments() != null) {
            onParseArgs(getArguments());
        }
        super.onCreate(savedInstanceState);
    }

    @CallSuper
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false; the framework attaches the returned view
        // to the container itself.
        mContentView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, mContentView);
        isPrepared = true;
        // The load is checked here regardless of visibility, so a fragment whose view is created
        // runs loadingData at that point.
        checkLazyLoad();
        return mContentView;
    }

    protected abstract int getLayoutResId();

    @Override
    @CallSuper
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onInflated is skipped when no view was inflated, and mIsInflated stays false in that
        // case.
        if (mContentView != null) {
            onInflated(mContentView, savedInstanceState);
            mIsInflated = true;
        }
    }

    /**
     * init view and data, find view using ButterKnife
     */
    protected abstract void onInflated(View view, Bundle savedInstanceState);

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    protected View mContentView;
    protected boolean mIsInflated;

    @Override
    public View getContentView() {
        return mContentView;
    }

    // show action bar title
    public void setTitle(CharSequence title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void setTitle(int titleId) {
        if (getActivity() != null) {
            getActivity().setTitle(titleId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Subclasses can return false from forceVisibleLoad so that becoming visible does not
        // trigger the load.
        if (isVisibleToUser && forceVisibleLoad()) {
            // 页面可见时尝试触发懒加载
            checkLazyLoad();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected boolean forceVisibleLoad() {
        return true;
    }

    private void checkLazyLoad() {
        if (isPrepared && !isLoaded) {
            loadingData();
            isLoaded = true;
        }
    }

    /**
     * 加载数据，视图创建后只调用一次
     */
    protected void loadingData() {
    }

    @SuppressWarnings("unchecked")
    protected void onParseArgs(@NonNull Bundle bundle) {
        // Expects a serializable HashMap of strings under this key; a missing key or null value
        // leaves all four fields unchanged.
        HashMap<String, String> extra = (HashMap<String, String>) bundle.getSerializable("base_activity_key");
        if (extra != null) {
            // Each key is copied only if present, so absent entries keep the field's previous
            // value, null by default.
            if (extra.containsKey("page_name")) {
                pageName = extra.get("page_name");
            }
            if (extra.containsKey("page_id")) {
                pageId = extra.get("page_id");
            }
            if (extra.containsKey("ref_page_name")) {
                refPageName = extra.get("ref_page_name");
            }
            if (extra.containsKey("ref_page_id")) {
                refPageId = extra.get("ref_page_id");
            }
        }
    }

    // replace fragment
    protected void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null, false);
    }

    protected void replaceFragment(Fragment fragment, Bundle bundle, boolean addToBackStack) {
        // Does nothing if the fragment is not attached, since getChildFragmentManager needs an
        // attached fragment.
        if (!isAdded()) {
            return;
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A null bundle keeps whatever arguments the target fragment already has.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        // The layout from getLayoutResId must contain a view with id fragment_container for this
        // replace to succeed.
        ft.replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }

        if (!isDetached()) {
            // The commit is skipped for a detached fragment; commitAllowingStateLoss does not
            // throw if state was already saved.
            ft.commitAllowingStateLoss();
        }
    }

    public void tryFinishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null; if the
            // field does not exist under that name, detaching crashes with a RuntimeException.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
