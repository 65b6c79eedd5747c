/*
 * Fills the {0}, {1}, … placeholders in a string resource with arguments, and formats timestamps.
 */
package com.brasanix.forum.android.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把字符串资源里的 {0} {1} ... 换成参数; 格式化时间
 */
public class StringFormatUtil {

	public static String replaceArgs(int resId, String[] args, Context context) {
		String text = context.getString(resId);
		for (int i = 0; i < args.length; i++) {
			// Each {i} is replaced at every place it appears: "{0} replies" with "3" gives "3
			// replies"; placeholders with no argument stay as they are.
			text = text.replace("{" + i + "}", args[i]);
		}
		return text;
	}

	public static String replaceArg(int resId, String arg, Context context) {
		return replaceArgs(resId, new String[] { arg }, context);
	}

	/** "yyyy-MM-dd HH:mm"; "" for a time of 0 (never) */
	public static String formatTime(Context context, long time) {
		if (time <= 0) {
			return "";
		}
		// Formats in the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
