/*
 * Binds the four annotated views of a QuickLinkViewAndController and later releases them. The
 * constructor finds each id under the source view, checks its type and assigns the field; unbind
 * nulls those fields and may be called only once.
 */
package com.brimevex.mall.business.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.solrato.base.view.RatioImageView;

public class QuickLinkViewAndController_ViewBinding implements Unbinder {
    private QuickLinkViewAndController target;

    @UiThread
    public QuickLinkViewAndController_ViewBinding(QuickLinkViewAndController target, View source) {
        this.target = target;

        // Throws if an id is missing or of another type, naming the field from the quoted text, so
        // binding fails at construction.
        target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", RatioImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickLinkViewAndController target = this.target;
        // A second unbind throws, since the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleIcon = null;
        target.titleText = null;
        target.listView = null;
        target.bgImg = null;
    }
}
