/*
 * Looks up a resource id by type and name in the running app's package at runtime.
 */
package com.brasanix.share.android.activity.util;

import android.content.Context;

/**
 * 按类型和名字取应用包里的资源id
 */
public class ResourceUtil {

	public static int getResourceId(Context context, String type, String name) {
		// getIdentifier returns 0 when no resource of that type and name exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
