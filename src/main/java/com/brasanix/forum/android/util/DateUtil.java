/*
 * Texts for the pull-to-refresh header, handed to StringFormatUtil.
 */
package com.brasanix.forum.android.util;

import android.content.Context;

/**
 * 下拉刷新的更新时间和通知文字
 */
public class DateUtil {

	/**
	 * A time of 0 or less formats as "".
	 */
	public static String formatUpdateTime(Context context, long time) {
		return StringFormatUtil.formatTime(context, time);
	}

	public static String formatString(int resId, String value, Context context) {
		return StringFormatUtil.replaceArg(resId, value, context);
	}
}
