/*
 * Adapts AnimationHeadView to the SmartRefreshLayout header contract. The constructor inflates
 * head_layout into this frame and keeps the child with id animationView. Three callbacks then
 * drive that view through its stages: the drag percent goes to onScale, release calls
 * onRefreshing, and finish calls done. Every other callback is empty, so primary colors, state
 * changes and horizontal drags have no effect on the drawing.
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

public class AnimationHeadLayout extends FrameLayout implements RefreshHeader {
    /**
     * Set once in the constructor; every forwarding callback below dereferences it, so it must end
     * up non-null.
     */
    AnimationHeadView animationView;
    public AnimationHeadLayout(Context context) {
        super(context);
        addView(View.inflate(context, R.layout.head_layout,null));
        // Looks up the view inside the child just added; the layout must contain an
        // AnimationHeadView with this id.
        animationView=findViewById(R.id.animationView);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Asks the refresh layout to resize the header as it is dragged, instead of sliding a
        // fixed-size header in.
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
        // percent is the drag offset over the header height: 0.5 is half pulled, 1 is fully
        // pulled, and values above 1 mean over-pull.
        animationView.onScale(percent);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    /**
     * Only recolors the two pull lines; the refresh stroke, ring and done frames use a second
     * paint and keep their color.
     */
    public void setlineColor(int color){
        animationView.setLineColor(color);
    }
    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animationView.onRefreshing();
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animationView.done();
        // The refresh layout waits this many milliseconds before closing the header; 500 equals
        // the length of the view's done animation, so its frame sequence can run to the end first.
        return 500;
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
