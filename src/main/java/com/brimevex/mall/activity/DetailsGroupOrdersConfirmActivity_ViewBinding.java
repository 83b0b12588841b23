/*
 * Connects DetailsGroupOrdersConfirmActivity to its layout. It fills the list, the two text views
 * and the countdown view into the activity's fields, and wires the del and ok_btn views to
 * clickDel and clickOk. The two clickable views are kept in its own fields so that unbind can
 * detach their listeners. unbind may run only once, and it nulls every field it set.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.brimevex.mall.app.R;

public class DetailsGroupOrdersConfirmActivity_ViewBinding implements Unbinder {
    private DetailsGroupOrdersConfirmActivity target;

    private View del;
    private View ok;

    @UiThread
    public DetailsGroupOrdersConfirmActivity_ViewBinding(final DetailsGroupOrdersConfirmActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted description when the id is absent or its view is of
        // another class, so a layout missing any of these views fails at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.details_item_user_name_tv = Utils.findRequiredViewAsType(source, R.id.details_item_user_name_tv, "field 'details_item_user_name_tv'", TextView.class);
        target.details_item_fight_groups_time_tv = Utils.findRequiredViewAsType(source, R.id.details_item_fight_groups_time_tv, "field 'details_item_fight_groups_time_tv'", CountdownView.class);
        target.participate = Utils.findRequiredViewAsType(source, R.id.participate, "field 'participate'", TextView.class);
        del = Utils.findRequiredView(source, R.id.del, "method 'clickDel'");
        // DebouncingOnClickListener, a ButterKnife helper, filters rapid repeat taps before
        // calling doClick. The activity then applies its own throttle on top.
        del.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDel(p0);
            }
        });
        ok = Utils.findRequiredView(source, R.id.ok_btn, "method 'clickOk'");
        ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOk(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsGroupOrdersConfirmActivity target = this.target;
        // Target is cleared first so that a second call fails here rather than writing into a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.details_item_user_name_tv = null;
        target.details_item_fight_groups_time_tv = null;
        target.participate = null;

        // Both listeners reach the activity through the final constructor parameter, so they are
        // detached before the view references are dropped.
        del.setOnClickListener(null);
        del = null;
        ok.setOnClickListener(null);
        ok = null;
    }
}
