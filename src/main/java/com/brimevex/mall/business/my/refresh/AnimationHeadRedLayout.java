/*
 * Adapts AnimationHeadRedView to the SmartRefreshLayout header contract, in the same shape as the
 * other headers here. head_layout_red is inflated into this frame, and the drag, release and
 * finish callbacks are forwarded to onScale, onRefreshing and done. The remaining callbacks are
 * empty, and unlike the default header there is no line color setter.
 */
package com.brimevex.mall.business.my.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.brimevex.mall.app.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class AnimationHeadRedLayout extends FrameLayout implements RefreshHeader {
    AnimationHeadRedView animationView;
    public AnimationHeadRedLayout(Context context) {
        super(context);
        addView(View.inflate(context, R.layout.head_layout_red,null));
        // The inflated layout must hold an AnimationHeadRedView with this id, or the forwarding
        // callbacks fail.
        animationView=findViewById(R.id.animationView);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Header height follows the drag rather than the header sliding in at full size.
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
        // Called many times while the finger moves; each call redraws the red arc at the new
        // percent.
        animationView.onScale(percent);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The red view has no guard against repeat calls, so each release builds and starts a
        // fresh pair of animators.
        animationView.onRefreshing();
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animationView.done();
        // 1000 ms equals the red view's done animation length, twice the delay of the default
        // header.
        return 1000;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetY) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
