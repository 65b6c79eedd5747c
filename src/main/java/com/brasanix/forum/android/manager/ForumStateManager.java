/*
 * Singleton that keeps the signed-in user's unread counts for private messages, replies and @
 * mentions. update fetches them on a new thread and stores them through AppConfig under the user
 * id. The setHas methods zero one count, and the refresh methods cancel notification ids 2 and 3.
 */
package com.brasanix.forum.android.manager;

import android.app.NotificationManager;
import android.content.Context;

import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

/**
 * 当前用户的未读状态(私信、回复、@): 从服务器更新, 看过后清零并撤下对应通知
 */
public class ForumStateManager {

	private static ForumStateManager instance;

	private Context context;

	private ForumStateManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ForumStateManager getInstance(Context context) {
		// The instance is rebuilt when the application context changes.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ForumStateManager(context);
		}
		return instance;
	}

	/** Fetches the unread counts in the background and keeps them for the signed-in user. */
	public void update() {
		// The id is read before the thread starts, so the results are saved for the user who was
		// signed in when update was called.
		final long userId = new BoardSettingService(context).getUserId();
		// Zero or a negative id returns without any request.
		if (userId <= 0) {
			return;
		}
		// The heartbeat request runs off the calling thread. update returns at once, before any
		// counts are saved.
		new Thread("forum state") {
			public void run() {
				PrivateMessage counts = new ForumDataServiceImpl(context).getHeartBeat();
				// A non-null error code means the request failed, and the stored counts stay as
				// they were.
				if (counts.getErrorCode() == null) {
					AppConfig.getInstance(context).saveMessageCounts(userId, counts);
				}
			}
		}.start();
	}

	/**
	 * Each call reads the current user id again from BoardSettingService.
	 */
	private PrivateMessage counts() {
		return AppConfig.getInstance(context).getMessageCounts(
				new BoardSettingService(context).getUserId());
	}

	private void save(PrivateMessage counts) {
		AppConfig.getInstance(context).saveMessageCounts(
				new BoardSettingService(context).getUserId(), counts);
	}

	public void setHasNotice(boolean hasNotice) {
		// Passing true changes nothing. Only false zeroes the reply count, and the private-message
		// and @ counts are kept.
		if (!hasNotice) {
			PrivateMessage counts = counts();
			counts.setReplyMsgCount(0);
			save(counts);
		}
	}

	/** Takes down the reply notification (id 2). */
	public void refreshNotice() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
	}

	public void setHasAtNotice(boolean hasAtNotice) {
		// Only false zeroes the @ count, and the other two counts are kept.
		if (!hasAtNotice) {
			PrivateMessage counts = counts();
			counts.setAtReplyMsgCount(0);
			save(counts);
		}
	}

	/** Takes down the @ notification (id 3). */
	public void refreshAtNotice() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3);
	}
}
