/*
 * Posts and cancels notifications through one shared NotificationManager taken from the
 * application context via ARouter. On Android 8.0 and later, loading the class registers one
 * channel per NotificationType, and each notify method sets its channel on the builder before
 * posting. On older versions channels are skipped, and isChannelEnabled reports true.
 */
package com.brimevex.mall.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvelia.base.provider.IApplicationContextProvider;

public class MTNotificationUtil {
	private static NotificationManager notificationManager;

	static {
		notificationManager = (NotificationManager) ARouter.getInstance()
				.navigation(IApplicationContextProvider.class).getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			for (NotificationType type : NotificationType.values()) {
				NotificationChannel channel = new NotificationChannel(type.channelId, type.channelName, type.importance);
				notificationManager.createNotificationChannel(channel);
			}
		}
	}

	private static NotificationManager getManager() {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) ARouter.getInstance()
					.navigation(IApplicationContextProvider.class).getContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}

	public static void cancelNotification(int id) {
		getManager().cancel(id);
	}

	public static boolean isChannelEnabled(String channelId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = getManager().getNotificationChannel(channelId);
			if (channel == null) {
				return false;
			}
			// A channel the user switched off has importance NONE and counts as disabled; an id
			// with no channel also returns false.
			return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
		}
		return true;
	}

	public static void notifyWithApkChannel(int id, NotificationCompat.Builder builder) {
		if (builder == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// APK update notifications go to the low-importance apk_update channel.
			builder.setChannelId(NotificationType.APK_UPDATE.channelId);
		}
		getManager().notify(id, builder.build());
	}

	public static void showNotification(int id, NotificationCompat.Builder builder) {
		if (builder == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Posts on the come_back_to_app channel, which has low importance.
			builder.setChannelId(NotificationType.CALL_BACK.channelId);
		}
		getManager().notify(id, builder.build());
	}

	/**
	 * Each constant gives a channel id, a user-visible name and an importance; the static block
	 * registers every one of them.
	 */
	public enum NotificationType {
		CHAT("chat", "聊天消息", NotificationManager.IMPORTANCE_DEFAULT),
		APK_UPDATE("apk_update", "应用更新消息", NotificationManager.IMPORTANCE_LOW),
		CALL_BACK("come_back_to_app", "应用活动消息", NotificationManager.IMPORTANCE_LOW);

		public String channelId;
		public String channelName;
		public int importance;

		NotificationType(String id, String name, int importance) {
			this.channelId = id;
			this.channelName = name;
			this.importance = importance;
		}
	}
}
