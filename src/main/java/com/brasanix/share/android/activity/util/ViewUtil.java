/*
 * Stops a view from taking focus by either key navigation or touch, so tapping it leaves focus
 * where it was.
 */
package com.brasanix.share.android.activity.util;

import android.view.View;

public class ViewUtil {

	/** 点击不会抢走输入框的焦点 */
	public static void disableFocusable(View view) {
		view.setFocusable(false);
		view.setFocusableInTouchMode(false);
	}
}
