package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.LocationInfo;

/**
 * 本机存的各用户最近位置
 */
public interface LocationStore {

	/** null when none is stored */
	LocationInfo getLocation(long userId);

	void saveLocation(long userId, LocationInfo location);
}
