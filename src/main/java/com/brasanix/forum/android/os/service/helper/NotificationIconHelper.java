package com.brasanix.forum.android.os.service.helper;

import android.content.Context;

import com.brasanix.forum.android.config.AppConfig;

/**
 * 论坛通知用的图标(drawable id), 心跳广播把它带给接收器
 */
public class NotificationIconHelper {

	public static void setNotificationIcon(Context context, int drawableId) {
		AppConfig.getInstance(context).setNotificationIcon(drawableId);
	}
}
