package com.obvelia.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.report.ReportFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page fragment: inflates the layout set by {@link #setContentLayoutId} before
 * super.onCreate, binds it with ButterKnife when asked, then hands it to {@link #initView}.
 */
public class BaseFragment extends ReportFragment {

    protected boolean butterKnifeBind;
    private int contentLayoutId;
    private View rootView;
    private Unbinder unbinder;

    protected void setContentLayoutId(@LayoutRes int layoutId) {
        this.contentLayoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentLayoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(contentLayoutId, container, false);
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
