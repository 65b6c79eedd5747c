/*
 * Debug logging that writes only while the public printLog switch is true.
 */
package com.brasanix.core.util;

import android.util.Log;

public class LogUtil {

	/** 调试时打开 */
	public static boolean printLog = false;

	public static void log(String tag, String message) {
		if (printLog) {
			Log.d(tag, message);
		}
	}
}
