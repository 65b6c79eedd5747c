/*
 * Lazily created singleton around the private preferences file mc_ad.prefs. Per-app values (the
 * request flag, the show flag and the user id) are stored under the appKey followed by a fixed
 * suffix, so appKey "k1" keeps its user id under "k1userId". The jwd and lo values are global.
 * Each setter uses commit, which writes synchronously before returning.
 */
package com.brasanix.ad.android.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasanix.ad.android.api.constant.AdConstant;
import com.brasanix.ad.android.db.constant.SharedPreferencesDBConstant;

public class SharedPreferencesDB implements AdConstant, SharedPreferencesDBConstant{
	
	private static SharedPreferencesDB instance = null;
	private SharedPreferences preferences = null;
	
	private SharedPreferencesDB(Context context) {
		preferences = context.getSharedPreferences("mc_ad.prefs", Context.MODE_PRIVATE);
	}
	
	/**
	 * The instance is not created under a lock. After the first call, the preferences taken from
	 * that first context are reused, and any later context is ignored.
	 */
	public static SharedPreferencesDB getInstance(Context context) {
		if(instance == null) {
			instance = new SharedPreferencesDB(context);
		}
		return instance;
	}
	
	/**
	 * Returns 0 when the value was never set or after removeInfo has cleared it.
	 */
	public int getIsHaveAd(String appKey) {
		return preferences.getInt(appKey + "isReqAd", 0);
	}
	
	/**
	 * Defaults to false when nothing is stored for this appKey.
	 */
	public boolean getIsShowAd(String appKey) {
		return preferences.getBoolean(appKey + "isShowAd", false);
	}
	
	/**
	 * Both global strings default to null when unset.
	 */
	public String getJWD() {
		return preferences.getString("jwd", null);
	}
	
	public String getLocation() {
		return preferences.getString("lo", null);
	}
	
	/**
	 * Returns 0 when no id is stored for this appKey.
	 */
	public long getUserId(String appKey) {
		return preferences.getLong(appKey + "userId", 0);
	}
	
	/**
	 * Removes only the isReqAd entry; the show flag and the user id for the same appKey stay.
	 */
	public void removeInfo(String appKey) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(appKey + "isReqAd");
		editor.commit();
	}
	
	public void setIsHaveAd(String appKey, int flag) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(appKey + "isReqAd", flag);
		editor.commit();
	}
	
	public void setIsShowAd(String appKey, boolean flag) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(appKey + "isShowAd", flag);
		editor.commit();
	}
	
	/**
	 * Stores the value under the fixed jwd key, so it replaces whatever was stored there before.
	 */
	public void setJWD(String md5Url) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("jwd", md5Url);
		editor.commit();
	}
	
	public void setLocation(String lo) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lo", lo);
		editor.commit();
	}
	
	public void setUserId(String appKey, long userId) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(appKey + "userId", userId);
		editor.commit();
	}
}
