/*
 * Callback that receives one integer status for a permission request.
 */
package com.brimevex.mall.listener;

/**
 * 权限监听器
 */

public interface PermissionListener {

	void onPerssionResult(int status);

}
