/*
 * Shows and removes the floating back overlay as activities change. Each resume first drops an
 * overlay owned by a different activity, then asks the manager for a pending target. If one comes
 * back, it attaches the float_back view to that activity with the target's label and a click
 * handler. resumedActivity records the overlay owner and is shared with FloatBackClickListener,
 * and destroying the owner releases the overlay.
 */
package com.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrato.base.view.overlay.DraggableLayout;
import com.solrato.base.view.overlay.OverlayManager;
import com.brimevex.mall.app.R;

class FloatBackLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final DeeplinkBackManager manager;
    Activity resumedActivity;

    FloatBackLifecycleCallbacks(DeeplinkBackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Resuming the owner again keeps its overlay; any other activity releases it before
        // checking for a new target.
        if (activity != resumedActivity) {
            OverlayManager.getInstance().release();
            resumedActivity = null;
        }
        DeeplinkBackManager.BackTarget backTarget = manager.consumePendingBack(activity);
        if (backTarget != null) {
            DraggableLayout draggableLayout = OverlayManager.getInstance().attachTo(activity);
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // Inflating with a parent adds the layout to draggableLayout and returns that parent,
            // so the click listener is set on the whole overlay.
            View backView = layoutInflater.inflate(R.layout.float_back, draggableLayout);
            TextView backTxt = backView.findViewById(R.id.back_txt);
            backTxt.setText(backTarget.backText);
            backView.setOnClickListener(new FloatBackClickListener(this, backTarget, activity));
            resumedActivity = activity;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Destroying any other activity leaves the overlay alone.
        if (activity == resumedActivity) {
            OverlayManager.getInstance().release();
            resumedActivity = null;
        }
    }
}
