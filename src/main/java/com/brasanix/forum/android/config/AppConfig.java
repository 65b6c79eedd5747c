/*
 * Singleton over a private SharedPreferences file. It stores the user token, per-screen refresh
 * times, per-user unread counts and a notification icon id, and it reads the forum and app keys
 * from string resources through ResourceUtil.
 */
package com.brasanix.forum.android.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.util.ResourceUtil;

/**
 * 论坛配置: 论坛key与广告key(字符串资源 mc_forum_key, mc_forum_app_key), 用户token,
 * 各界面上次刷新的时间(按类名), 各用户的未读数, 通知图标
 */
public class AppConfig {

	/**
	 * Name of the preferences file.
	 */
	private static final String PREFS = "mc_forum_config";

	private static AppConfig instance;

	private Context context;
	private SharedPreferences prefs;

	private AppConfig(Context context) {
		this.context = context.getApplicationContext();
		// MODE_PRIVATE keeps the file readable only by this app.
		prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * A new application context replaces the instance, so the stored context and prefs never
	 * belong to an old one.
	 */
	public static synchronized AppConfig getInstance(Context context) {
		// one instance per application context
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new AppConfig(context);
		}
		return instance;
	}

	public String getForumKey() {
		// These keys come from resources, not preferences, so they cannot be changed at runtime.
		return ResourceUtil.getInstance(context).getString("mc_forum_key");
	}

	public String getAppKey() {
		return ResourceUtil.getInstance(context).getString("mc_forum_app_key");
	}

	public String getUserToken() {
		return prefs.getString("userToken", "");
	}

	public void setUserToken(String token) {
		// Null is stored as "", so getUserToken never returns null. commit writes synchronously.
		prefs.edit().putString("userToken", token == null ? "" : token).commit();
	}

	/** 0 when the screen was never refreshed */
	public long getRefreshTime(String className) {
		return prefs.getLong("refresh_" + className, 0L);
	}

	public void saveUpdateTime(String className, long time) {
		prefs.edit().putLong("refresh_" + className, time).commit();
	}

	public PrivateMessage getMessageCounts(long userId) {
		PrivateMessage counts = new PrivateMessage();
		// Keys carry the user id, e.g. id 42 uses msg_42, reply_42 and at_42. Each count is 0 when
		// unset.
		counts.setPrivateMsgCount(prefs.getInt("msg_" + userId, 0));
		counts.setReplyMsgCount(prefs.getInt("reply_" + userId, 0));
		counts.setAtReplyMsgCount(prefs.getInt("at_" + userId, 0));
		return counts;
	}

	public void saveMessageCounts(long userId, PrivateMessage counts) {
		// One editor commits all three counts together.
		prefs.edit().putInt("msg_" + userId, counts.getPrivateMsgCount())
				.putInt("reply_" + userId, counts.getReplyMsgCount())
				.putInt("at_" + userId, counts.getAtReplyMsgCount()).commit();
	}

	public int getNotificationIcon() {
		// 0 means no icon id has been saved.
		return prefs.getInt("notificationIcon", 0);
	}

	public void setNotificationIcon(int drawableId) {
		prefs.edit().putInt("notificationIcon", drawableId).commit();
	}
}
