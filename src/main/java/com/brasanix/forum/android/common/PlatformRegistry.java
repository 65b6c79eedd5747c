/*
 * Registry of third-party login platforms, mapping numeric ids to drawable names in insertion
 * order.
 */
package com.brasanix.forum.android.common;

import java.util.LinkedHashMap;

/**
 * 第三方登录平台: 平台id -> 图标名(drawable)
 */
public class PlatformRegistry {

	private static PlatformRegistry instance;

	/**
	 * This map is static and is filled only inside getInstance.
	 */
	private static LinkedHashMap<Long, String> platforms;

	public static PlatformRegistry getInstance() {
		if (instance == null) {
			instance = new PlatformRegistry();
			// The map is filled in the same step that creates the instance, so it is filled only
			// once.
			platforms = new LinkedHashMap<Long, String>();
			platforms.put(Long.valueOf(1), "mc_forum_platform_sina");
			platforms.put(Long.valueOf(2), "mc_forum_platform_qq");
			platforms.put(Long.valueOf(3), "mc_forum_platform_renren");
		}
		return instance;
	}

	/**
	 * Returns null until getInstance has run once. After that it returns the shared map itself, so
	 * changes by a caller are seen by all.
	 */
	public static LinkedHashMap<Long, String> getPlatforms() {
		return platforms;
	}
}
