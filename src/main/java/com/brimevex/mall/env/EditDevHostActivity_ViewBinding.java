/*
 * The constructor looks up each required view in source, assigns it to the activity's fields, and
 * wires the submit view's clicks to target.setDevEnv. unbind reverses this by nulling the fields
 * and removing the listener, and it may run only once.
 */
package com.brimevex.mall.env;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yingwushopping.mall.R;

/**
 * Binds EditDevHostActivity's host fields and sends submit clicks to setDevEnv.
 */
public class EditDevHostActivity_ViewBinding implements Unbinder {
    private EditDevHostActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View submitView;

    @UiThread
    public EditDevHostActivity_ViewBinding(final EditDevHostActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class, and the
        // string names the field in that error.
        target.wrapContent = Utils.findRequiredViewAsType(source, R.id.wrap_content, "field 'wrapContent'", LinearLayout.class);
        target.envApi = Utils.findRequiredViewAsType(source, R.id.env_api, "field 'envApi'", EditText.class);
        target.envHybrid = Utils.findRequiredViewAsType(source, R.id.env_hybrid, "field 'envHybrid'", EditText.class);
        target.envMobile = Utils.findRequiredViewAsType(source, R.id.env_mobile, "field 'envMobile'", EditText.class);

        View view;
        // The view is fetched once as a plain View so it can be both cast into target.submit and
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'setDevEnv'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
        submitView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls setDevEnv once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDevEnv(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditDevHostActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above still stops a repeat call even
        // if a later step throws.
        this.target = null;

        target.wrapContent = null;
        target.submit = null;
        target.envApi = null;
        target.envHybrid = null;
        target.envMobile = null;

        // The anonymous listener captures target, so removing it drops the view's reference to the
        // activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
