/*
 * Turns AppBarLayout offset callbacks into an expanded, collapsed or in-between state. It calls
 * onStateChanged only when that state changes and calls onOffsetProgress on every offset with the
 * scrolled fraction. Because onOffsetChanged is final, subclasses supply only the two abstract
 * callbacks.
 */
package com.brimevex.mall.listener;

import android.support.design.widget.AppBarLayout;

/**
 * 抽象类：状态改变监听
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

	public enum State {
		EXPANDED, // 展开
		COLLAPSED, // 折叠
		IDLE // 中间
	}

	/**
	 * Starts at IDLE, so the first offset of 0 or a full collapse fires onStateChanged once.
	 */
	private State state = State.IDLE;

	/**
	 * 根据offset计算状态，状态变化时回调onStateChanged，并回调滚动比例
	 */
	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// 完全展开
		if (verticalOffset == 0) {
			if (state != State.EXPANDED) {
				onStateChanged(appBarLayout, State.EXPANDED);
			}
			state = State.EXPANDED;
		} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
			if (state != State.COLLAPSED) {
				onStateChanged(appBarLayout, State.COLLAPSED);
			}
			state = State.COLLAPSED;
		} else {
			if (state != State.IDLE) {
				onStateChanged(appBarLayout, State.IDLE);
			}
			state = State.IDLE;
		}
		// Example: offset -150 with a scroll range of 300 gives -0.5, passed on as 0.5; a full
		// collapse gives 1.
		float progressRate = (float) verticalOffset / appBarLayout.getTotalScrollRange();
		onOffsetProgress(state,Math.abs(progressRate));
	}

	public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

	public abstract void onOffsetProgress(State state,float progressRate);

}
