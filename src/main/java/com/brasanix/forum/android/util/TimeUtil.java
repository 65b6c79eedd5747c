/*
 * Formats a post's time by passing it to StringFormatUtil.formatTime with a null first argument.
 */
package com.brasanix.forum.android.util;

/**
 * 帖子时间
 */
public class TimeUtil {

	public static String formatTime(long time) {
		return StringFormatUtil.formatTime(null, time);
	}
}
