/*
 * Lazily created singleton that looks up layout, view-id and string resource ids by name in the
 * app's own package.
 */
package com.brasanix.ad.android.util;

import android.content.Context;

/**
 * 按名字取应用包里的资源id
 */
public class MCAdResource {

	/**
	 * The context of the first caller fixes this instance.
	 */
	private static MCAdResource instance = null;
	private Context context;

	private MCAdResource(Context context) {
		// It keeps the application context, so no activity is held by the static instance.
		this.context = context.getApplicationContext();
	}

	public static MCAdResource getInstance(Context context) {
		if (instance == null) {
			instance = new MCAdResource(context);
		}
		return instance;
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getStringId(String name) {
		return getId(name, "string");
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
