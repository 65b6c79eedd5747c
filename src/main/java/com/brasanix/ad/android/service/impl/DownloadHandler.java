/*
 * Handler that turns messages from an AdDownloadFileThread into notification updates, reading the
 * thread's notification, remote views and ids directly. Message 1 carries an Integer percent and
 * redraws the progress row. Message 2 marks the download finished, removes the notification and
 * its tracking entry, and starts the APK install. If the ad service still has a model for the app
 * key, message 2 then calls downloadAd on a new thread. Message 3 marks failure and shows its text
 * with a retry button.
 */
package com.brasanix.ad.android.service.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.brasanix.ad.android.constant.MCAdConstant;
import com.brasanix.ad.android.model.AdApkModel;
import com.brasanix.ad.android.ui.activity.receiver.AdNotificationReceiver;
import com.brasanix.ad.android.util.ApkUtil;
import com.brasanix.ad.android.util.NotificationUtil;

/**
 * 下载线程的消息: 1 进度(百分比), 2 完成(文件), 3 失败(提示文字)
 */
class DownloadHandler extends Handler implements MCAdConstant {

	private AdDownloadFileThread thread;
	private Context context;

	DownloadHandler(AdDownloadFileThread thread, Looper looper, Context context) {
		super(looper);
		this.thread = thread;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// For example, percent 42 with downloadSpeed 120 shows "42%  120KB/s" and a bar at 42
			// of 100.
			int percent = ((Integer) msg.obj).intValue();
			thread.remoteViews.setTextViewText(viewId("mc_ad_download_name"), thread.notification.tickerText);
			thread.remoteViews.setProgressBar(viewId("mc_ad_download_progress"), 100, percent, false);
			thread.remoteViews.setTextViewText(viewId("mc_ad_download_percent"), percent + "%  " + thread.downloadSpeed + "KB/s");
			thread.notificationManager.notify(thread.notificationId, thread.notification);
			break;
		case 2:
			thread.updateDownloadStatus(thread.appKey, DOWNLOAD_FINISH);
			thread.notificationManager.cancel(thread.notificationId);
			// The notification tracking map is keyed by download URL.
			NotificationUtil.getNotification().remove(thread.url);
			ApkUtil.installApk(context, thread.url);
			final AdApkModel model = thread.adService.getAdDLApkModel(thread.appKey);
			if (model != null) {
				// downloadAd is called on a separate thread rather than inside handleMessage.
				new Thread() {
					public void run() {
						thread.adService.downloadAd(model, false);
					}
				}.start();
			}
			break;
		case 3:
			thread.updateDownloadStatus(thread.appKey, DOWNLOAD_FAIL);
			// The retry intent carries the notification id, URL, app name and the app key as the
			// package name.
			Intent intent = new Intent(context.getPackageName() + AdNotificationReceiver.NOTIFICATION_RECEIVER);
			intent.putExtra(RELOAD_NOTIFICATION_ID, thread.notificationId);
			intent.putExtra(RELOAD_URL, thread.url);
			intent.putExtra(RELOAD_APP_NAME, thread.appName);
			intent.putExtra(RELOAD_PACKAGE_NAME, thread.appKey);
			thread.remoteViews.setTextViewText(viewId("mc_ad_download_percent"), (String) msg.obj);
			thread.remoteViews.setViewVisibility(viewId("mc_ad_download_refresh_btn"), View.VISIBLE);
			// Using notificationId as the request code with FLAG_UPDATE_CURRENT gives each
			// download its own PendingIntent and refreshes its extras on repeated failures.
			thread.remoteViews.setOnClickPendingIntent(viewId("mc_ad_download_refresh_btn"),
					PendingIntent.getBroadcast(context, thread.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
			// Assignment replaces any earlier flags, leaving auto-cancel only, so a click on the
			// failed notification clears it.
			thread.notification.flags = Notification.FLAG_AUTO_CANCEL;
			thread.notificationManager.notify(thread.notificationId, thread.notification);
			break;
		default:
			break;
		}
	}

	/**
	 * Resolves a view id by name through the thread's resource helper.
	 */
	private int viewId(String name) {
		return thread.resource.getViewId(name);
	}
}
