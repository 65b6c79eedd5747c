/*
 * Formats the current moment as year-month-day hour:minute:second in the default time zone. A new
 * formatter is built per call because SimpleDateFormat is not thread-safe.
 */
package com.brasanix.ad.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String getGenericCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
