/*
 * Click handler for the floating back button. It opens the target's backUrl with an ACTION_VIEW
 * intent from the activity showing the button, then removes the overlay.
 */
package com.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrato.base.view.overlay.OverlayManager;

class FloatBackClickListener implements View.OnClickListener {
    final FloatBackLifecycleCallbacks lifecycleCallbacks;
    final DeeplinkBackManager.BackTarget backTarget;
    final Activity activity;

    FloatBackClickListener(FloatBackLifecycleCallbacks lifecycleCallbacks, DeeplinkBackManager.BackTarget backTarget, Activity activity) {
        this.lifecycleCallbacks = lifecycleCallbacks;
        this.backTarget = backTarget;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Failures such as no activity being able to handle the URI are swallowed, and the overlay
        // is released either way.
        try {
            Uri deeplinkUri = Uri.parse(backTarget.backUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, deeplinkUri);
            activity.startActivity(intent);
        } catch (Exception ignore) {
        }
        OverlayManager.getInstance().release();
        // Clears the owner so the callbacks no longer treat this activity as holding the overlay.
        lifecycleCallbacks.resumedActivity = null;
    }
}
