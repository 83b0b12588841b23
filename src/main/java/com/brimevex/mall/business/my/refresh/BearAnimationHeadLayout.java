/*
 * Pull-to-refresh header for the SmartRefreshLayout library that plays a frame animation held by
 * an ImageView in its inflated layout. The pull and release callbacks resize the image to the
 * header height times the pull percent, capped at full height. The frame animation starts on
 * pulling or when the refresh animator starts, and it stops when the refresh finishes. Horizontal
 * drag, colours and state changes are ignored.
 */
package com.brimevex.mall.business.my.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.LogUtils2;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BearAnimationHeadLayout extends FrameLayout implements RefreshHeader {
    private static final String TAG = "DISPATCHER_BEAR_HEAD";

    AnimationDrawable animationDrawable;
    ImageView animationView;

    public BearAnimationHeadLayout(@NonNull Context context) {
        super(context);
        View mView = View.inflate(context, R.layout.pull_refresh_layout, null);
        addView(mView);


        animationView = findViewById(R.id.animation_iv);
        // The image's drawable in pull_refresh_layout must be an AnimationDrawable, or this cast
        // throws when the header is built.
        animationDrawable = (AnimationDrawable) animationView.getDrawable();

    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        // Caps the percent so overpulling never makes the image taller than the header: height 100
        // at percent 1.4 gives 100, and at 0.5 gives 50.
        if (percent > 1) {
            percent = 1;
        }
        animationView.getLayoutParams().height = (int) (height * percent);
        animationView.requestLayout();
        // The first pull event starts the frame loop; later events leave it running.
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
        if (percent > 1) {
            percent = 1;
        }
        // Same sizing as while pulling, but this callback does not start the drawable.
        animationView.getLayoutParams().height = (int) (height * percent);
        animationView.requestLayout();
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        // Makes sure the frames are playing once the refresh animator begins, whatever the earlier
        // callbacks did.
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        LogUtils2.log(TAG, "on onFinish[" + refreshLayout + "," + success + "]");
        animationDrawable.stop();
        // Returning 0 asks the refresh layout to wait no extra time for a finish animation before
        // it closes the header.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetY) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
