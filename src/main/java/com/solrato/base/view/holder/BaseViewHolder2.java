/*
 * Base for holders that inflate their own layout from layoutId, hand it to a ViewReplacer built on
 * an optional parent view, and bind ButterKnife fields on it; destroy drops the references and
 * unbinds.
 */
package com.solrato.base.view.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvelia.base.status.ViewReplacer;

public abstract class BaseViewHolder2 {

    protected ViewReplacer replaceViewTool;
    protected Context context;
    protected View view;
    private Unbinder bind;

    public BaseViewHolder2(Context context, View parent) {
        this.context = context;
        // layoutId runs inside this constructor, before subclass fields are initialised, so an
        // implementation must not depend on them.
        this.view = View.inflate(context, layoutId(), null);
        if (parent != null) {
            replaceViewTool = new ViewReplacer(parent);
            replaceViewTool.replaceWith(view);
        }
        bind = ButterKnife.bind(this, view);
    }

    public BaseViewHolder2(Context context) {
        this(context, null);
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return view;
    }

    @LayoutRes
    public abstract int layoutId();

    public void destroy() {
        replaceViewTool = null;
        view = null;
        context = null;
        // bind is cleared after unbinding, so a second destroy call skips unbind.
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
    }
}
