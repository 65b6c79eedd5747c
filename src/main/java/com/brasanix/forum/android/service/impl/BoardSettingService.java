package com.brasanix.forum.android.service.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.AccountStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态(当前用户)和本机登录过的账号, 存在 SharedPreferences 里
 */
public class BoardSettingService implements AccountStore {

	private static final String PREFS = "mc_forum_account";

	private Context context;
	private SharedPreferences prefs;

	public BoardSettingService(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public boolean isLogin() {
		return prefs.getBoolean("isLogin", false);
	}

	/** 0 when nobody is signed in */
	public long getUserId() {
		return isLogin() ? prefs.getLong("userId", 0L) : 0L;
	}

	public long getCurrentUserId() {
		return getUserId();
	}

	public String getEmail() {
		return prefs.getString("email", "");
	}

	/** The last signed-in user (also after logout, so the login box can offer it again); null if none. */
	public AccountInfo getCurrentUser() {
		if (!prefs.contains("userId")) {
			return null;
		}
		AccountInfo user = new AccountInfo();
		user.setUserId(prefs.getLong("userId", 0L));
		user.setEmail(prefs.getString("email", ""));
		user.setPassword(prefs.getString("password", ""));
		user.setNickname(prefs.getString("nickname", ""));
		user.setIcon(prefs.getString("icon", ""));
		user.setGender(prefs.getInt("gender", 1));
		return user;
	}

	public List<AccountInfo> getSavedUsers() {
		List<AccountInfo> users = new ArrayList<AccountInfo>();
		try {
			JSONArray array = new JSONArray(prefs.getString("savedUsers", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				AccountInfo user = new AccountInfo();
				user.setUserId(json.optLong("uid"));
				user.setEmail(json.optString("email"));
				user.setPassword(json.optString("password"));
				users.add(user);
			}
		} catch (JSONException e) {
		}
		return users;
	}

	public void saveLogin(AccountInfo user, String token) {
		prefs.edit().putBoolean("isLogin", true).putLong("userId", user.getUserId())
				.putString("email", user.getEmail()).putString("password", user.getPassword())
				.commit();
		updateCurrentUser(user);
		AppConfig.getInstance(context).setUserToken(token);
		// the newest account goes first, replacing an older entry with the same email
		JSONArray saved = new JSONArray();
		try {
			saved.put(new JSONObject().put("uid", user.getUserId()).put("email", user.getEmail())
					.put("password", user.getPassword()));
			List<AccountInfo> old = getSavedUsers();
			for (int i = 0; i < old.size(); i++) {
				AccountInfo o = old.get(i);
				if (!o.getEmail().equals(user.getEmail())) {
					saved.put(new JSONObject().put("uid", o.getUserId()).put("email", o.getEmail())
							.put("password", o.getPassword()));
				}
			}
		} catch (JSONException e) {
		}
		prefs.edit().putString("savedUsers", saved.toString()).commit();
	}

	public void updateCurrentUser(AccountInfo user) {
		prefs.edit().putString("nickname", user.getNickname()).putString("icon", user.getIcon())
				.putInt("gender", user.getGender()).commit();
	}

	public void logout() {
		prefs.edit().putBoolean("isLogin", false).commit();
		AppConfig.getInstance(context).setUserToken("");
	}
}
