package com.obvelia.base;

import com.obvelia.base.view.LoadingDialog;
import android.content.Context;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.report.ReportFragment;

import com.obvelia.base.annonation.UI;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page fragment: inflates the layout given by {@link UI} or set by {@link #setContentLayoutId},
 * binds it with ButterKnife when asked, then hands it to {@link #initView}.
 */
public class BaseFragment extends ReportFragment {

    protected boolean butterKnifeBind;
    /** The host activity, from attach on. */
    protected Activity activity;
    /** The fragment's content view, once created. */
    protected View parentView;
    private LoadingDialog loadingDialog;
    private int contentLayoutId;
    private View rootView;
    private Unbinder unbinder;

    protected void setContentLayoutId(@LayoutRes int layoutId) {
        this.contentLayoutId = layoutId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /** Shows or hides the loading dialog over the page (the message is not shown). */
    public void showLoading(boolean show, String message) {
        if (show) {
            if (loadingDialog == null && getActivity() != null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UI ui = getClass().getAnnotation(UI.class);
        if (ui != null) {
            contentLayoutId = ui.value();
            butterKnifeBind = ui.butterKnifeBind();
        }
        if (contentLayoutId == 0) {
            parentView = super.onCreateView(inflater, container, savedInstanceState);
            return parentView;
        }
        rootView = inflater.inflate(contentLayoutId, container, false);
        parentView = rootView;
        if (butterKnifeBind) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        initView(rootView, savedInstanceState);
        return rootView;
    }

    protected void initView(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
