/*
 * Callback pair that reports whether a view was clicked or canceled.
 */
package com.brimevex.mall.listener;

import android.view.View;

/**
 * 视图操作监听器
 */
public interface ViewActionListener {

	void onViewClicked(View view);

	void onViewCanceled(View view);

}
