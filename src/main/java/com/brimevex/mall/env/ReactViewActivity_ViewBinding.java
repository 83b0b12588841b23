/*
 * Holds the link between one ReactViewActivity and its views from construction until unbind. The
 * constructor looks each view up in source, stores it on the activity and routes refresh clicks
 * through a debouncing listener. unbind undoes all of this and may run only once, because it
 * empties target and a second call throws.
 */
package com.brimevex.mall.env;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yingwushopping.mall.R;

/**
 * Binds ReactViewActivity's template id field and preview, and sends refresh clicks to
 * onClcikRequest.
 */
public class ReactViewActivity_ViewBinding implements Unbinder {
    private ReactViewActivity target;

    /**
     * Kept apart from target.refreshBtn so that unbind can still remove the click listener after
     * it has set that field to null.
     */
    private View refreshView;

    @UiThread
    public ReactViewActivity_ViewBinding(final ReactViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if refresh_btn is missing from source, so a wrong layout fails
        // here at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onClcikRequest'");
        target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", Button.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClcikRequest();
            }
        });
        target.reactEt = Utils.findRequiredViewAsType(source, R.id.react_et, "field 'reactEt'", EditText.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReactViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshBtn = null;
        target.reactEt = null;
        target.scrollview = null;

        // The listener is removed through refreshView because the activity's field is already null
        // at this point.
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
