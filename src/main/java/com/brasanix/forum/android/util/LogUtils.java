/*
 * Debug and info logging under the given tag.
 */
package com.brasanix.forum.android.util;

import android.util.Log;

/**
 * 论坛日志
 */
public class LogUtils {

	public static void debug(String tag, String msg) {
		// Prefixing "" turns a null message into "null" instead of passing null to Log.
		Log.d(tag, "" + msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, "" + msg);
	}
}
