/*
 * Asks for permission to install a downloaded APK for app updates. It does nothing when the
 * context is null, the path is empty or the file does not exist.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class InstallPermissionHelper {

	public static void requestInstallPermission(Context ctx, String filePath) {
		if (ctx == null || TextUtils.isEmpty(filePath)) {
			return;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		PermissionRequest.newRequest()
				.context(ctx)
				.apkFile(file)
				.forInstall().resultCallback(new PermissionRequest.PermissionResultCallback() {
			@Override
			public void onResult(List<String> revokedPermission) {
				ToastUtils.show("请授予\"示例商城\"安装应用程序的权限，以便用于应用更新");
			}
		})
				.rationale(new PermissionRequest.PermissionRationale() {
					@Override
					public String reasonForPermission() {
						return "请授予\"示例商城\"安装应用程序的权限，以便用于应用更新";
					}
				}).start();
	}

}
