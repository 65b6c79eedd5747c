/*
 * Formats a string resource with one argument through Resources.getString, so the resource needs a
 * placeholder for it.
 */
package com.brasanix.ad.android.util;

import android.content.Context;

public class MCStringBundleUtil {

	/** 用参数填充字符串资源里的 %1$s */
	public static String resolveString(int stringResId, String arg, Context context) {
		return context.getResources().getString(stringResId, arg);
	}
}
