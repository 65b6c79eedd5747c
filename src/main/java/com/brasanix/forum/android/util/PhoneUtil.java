/*
 * Reads the device's IMSI and IMEI through the ad SDK's PhoneUtil.
 */
package com.brasanix.forum.android.util;

import android.content.Context;

/**
 * 手机标识
 */
public class PhoneUtil {

	public static String getImsi(Context context) {
		return com.brasanix.ad.android.util.PhoneUtil.getIMSI(context);
	}

	public static String getImei(Context context) {
		return com.brasanix.ad.android.util.PhoneUtil.getIMEI(context);
	}
}
