/*
 * Looks up the tab row's name TextView and underline view in the inflated row and stores them in
 * the LabelHolder fields; unbind clears those fields again.
 */
package com.brimevex.mall.business.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yingwushopping.mall.R;

public class ClassifyTabAdapter$LabelHolder_ViewBinding implements Unbinder {
    private ClassifyTabAdapter.LabelHolder target;

    @UiThread
    public ClassifyTabAdapter$LabelHolder_ViewBinding(ClassifyTabAdapter.LabelHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // the row layout must contain both views.
        target.tabName = Utils.findRequiredViewAsType(source, R.id.classify_tab_name_tv, "field 'tabName'", TextView.class);
        target.lineView = Utils.findRequiredView(source, R.id.classify_tab_line, "field 'lineView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        ClassifyTabAdapter.LabelHolder target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabName = null;
        target.lineView = null;
    }
}
