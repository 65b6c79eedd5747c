/*
 * Fills the single {0} of a label resource with a value.
 */
package com.brasanix.forum.android.util;

import android.content.Context;

/**
 * 带一个 {0} 的标签
 */
public class TextFormatUtil {

	public static String formatLabel(int resId, String value, Context context) {
		return StringFormatUtil.replaceArg(resId, value, context);
	}
}
