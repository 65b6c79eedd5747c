/*
 * Returns the default display's width in pixels for an activity.
 */
package com.brasanix.core.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics fills the passed object in place.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
