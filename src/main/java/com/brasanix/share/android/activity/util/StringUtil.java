/*
 * Fills the positional placeholders of a string resource from an array of arguments.
 */
package com.brasanix.share.android.activity.util;

import android.content.Context;

public class StringUtil {

	/** 用参数填充字符串资源里的 %1$s, %2$s ... */
	public static String getFormattedString(int resId, String[] args, Context context) {
		// The cast passes the array as the argument list itself, so args[0] fills %1$s; for
		// example, "%1$s on %2$s" with {"A", "B"} gives "A on B".
		return context.getResources().getString(resId, (Object[]) args);
	}
}
