/*
 * Keeps a per-user friend list on the device and passes blacklist calls on to a
 * BlackListServiceImpl, while private messages and friend add/cancel come from MessageStore. The
 * list lives in the "mc_forum_friends" preferences as one JSON array under the key "u" plus the
 * user id. getFriends reads only the uid, name and icon fields that saveFriends writes, so the two
 * must change together.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.BlackListService;
import com.brasanix.forum.android.service.FriendStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友: 本机存的好友列表(@ 选人用), 加上私信、好友和黑名单操作
 */
public class FriendDao extends MessageStore implements FriendStore, BlackListService {

	private static final String PREFS = "mc_forum_friends";

	/**
	 * Does the real blacklist work; addBlack and cancelBlack only forward to it and return its
	 * result.
	 */
	private BlackListService blackList;

	public FriendDao(Context context) {
		super(context);
		blackList = new BlackListServiceImpl(context);
	}

	public List getFriends(long userId) {
		List<AccountInfo> friends = new ArrayList<AccountInfo>();
		// An absent key reads as "[]" and gives an empty list; if a stored entry fails to parse,
		// the friends built before it are still returned.
		try {
			JSONArray array = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
					.getString("u" + userId, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				AccountInfo friend = new AccountInfo();
				friend.setUserId(json.optLong("uid"));
				friend.setNickname(json.optString("name"));
				friend.setIcon(json.optString("icon"));
				friends.add(friend);
			}
		} catch (JSONException e) {
		}
		return friends;
	}

	/**
	 * Each element must be an AccountInfo, or the cast below throws ClassCastException.
	 */
	public void saveFriends(long userId, List friends) {
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < friends.size(); i++) {
				AccountInfo f = (AccountInfo) friends.get(i);
				array.put(new JSONObject().put("uid", f.getUserId()).put("name", f.getNickname())
						.put("icon", f.getIcon()));
			}
		} catch (JSONException e) {
		}
		// Replaces the whole stored list in one synchronous commit; if a JSONException stops the
		// loop, only the entries built so far are written.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("u" + userId, array.toString()).commit();
	}

	public String addBlack(long userId) {
		return blackList.addBlack(userId);
	}

	public String cancelBlack(long userId) {
		return blackList.cancelBlack(userId);
	}
}
