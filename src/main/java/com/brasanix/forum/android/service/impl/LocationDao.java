/*
 * Stores the latest location of each user on the device, in the "mc_forum_location" preferences,
 * under the keys "lat", "lon" and "addr" followed by the user id. SharedPreferences has no double
 * type, so latitude and longitude go in as their raw long bits and come back through the inverse
 * conversion without any loss.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasanix.forum.android.model.LocationInfo;
import com.brasanix.forum.android.service.LocationStore;

/**
 * 各用户最近的位置, 存在本机
 */
public class LocationDao implements LocationStore {

	private SharedPreferences prefs;

	public LocationDao(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("mc_forum_location",
				Context.MODE_PRIVATE);
	}

	public LocationInfo getLocation(long userId) {
		// Only the latitude key decides whether a location exists; null means none was ever saved
		// for this user.
		if (!prefs.contains("lat" + userId)) {
			return null;
		}
		LocationInfo location = new LocationInfo();
		location.setLatitude(Double.longBitsToDouble(prefs.getLong("lat" + userId, 0)));
		location.setLongitude(Double.longBitsToDouble(prefs.getLong("lon" + userId, 0)));
		location.setAddress(prefs.getString("addr" + userId, ""));
		return location;
	}

	public void saveLocation(long userId, LocationInfo location) {
		// All three keys go into one commit, so a later read sees them together.
		prefs.edit().putLong("lat" + userId, Double.doubleToLongBits(location.getLatitude()))
				.putLong("lon" + userId, Double.doubleToLongBits(location.getLongitude()))
				.putString("addr" + userId, location.getAddress()).commit();
	}
}
