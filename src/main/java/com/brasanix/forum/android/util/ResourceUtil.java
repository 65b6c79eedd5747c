package com.brasanix.forum.android.util;

import android.content.Context;

/**
 * 按名字取应用包里的资源
 */
public class ResourceUtil {

	private static ResourceUtil instance;

	private Context context;

	private ResourceUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ResourceUtil getInstance(Context context) {
		// one instance per application context
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ResourceUtil(context);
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

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public int getColorId(String name) {
		return getId(name, "color");
	}

	public int getDimenId(String name) {
		return getId(name, "dimen");
	}

	/** "" when there is no string of that name */
	public String getString(String name) {
		int id = getStringId(name);
		return id == 0 ? "" : context.getString(id);
	}

	/**
	 * The text for a service error code: the string mc_forum_errcode_<code>, or
	 * mc_forum_errcode_unknown for a code without its own text.
	 */
	public String getErrorMessage(String errorCode) {
		String message = getString("mc_forum_errcode_" + errorCode);
		return message.length() > 0 ? message : getString("mc_forum_errcode_unknown");
	}

	private int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
