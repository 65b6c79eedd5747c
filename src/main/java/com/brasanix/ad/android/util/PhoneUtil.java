/*
 * Static readers for display metrics, build data, locale and device identifiers. Each identifier
 * method catches any exception and turns both failure and null into an empty string.
 */
package com.brasanix.ad.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 手机信息; 读不到的标识返回空串
 */
public class PhoneUtil {

	public static float getDisplayDensity(Activity activity) {
		// density is dpi divided by 160, so a 480 dpi screen gives 3.0.
		return activity.getResources().getDisplayMetrics().density;
	}

	public static String getIMEI(Context context) {
		// Missing phone permission makes getDeviceId throw a SecurityException, which ends here as
		// "".
		try {
			return notNull(getTelephony(context).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		try {
			return notNull(getTelephony(context).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Gives width then height in pixels, e.g. "1080x1920". The order follows the current
		// orientation.
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	public static String getPhoneLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getLocalMacAddress(Context context) {
		try {
			// WifiManager is taken from the application context. A missing Wi-Fi service or
			// connection info throws, and that gives "".
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return notNull(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Package-private so PhoneConnectionUtil can read the SIM operator.
	 */
	static TelephonyManager getTelephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String notNull(String s) {
		// Turns a null from the platform into "", which keeps these methods from returning null.
		return s == null ? "" : s;
	}
}
