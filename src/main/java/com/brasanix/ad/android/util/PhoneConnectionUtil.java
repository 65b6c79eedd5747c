/*
 * Reports the active network type and checks the SIM operator code against fixed lists.
 * PhoneUtil.getTelephony supplies the TelephonyManager.
 */
package com.brasanix.ad.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型与运营商
 */
public class PhoneConnectionUtil {

	/** "wifi", 其他网络为"mobile", 无网络时为空串 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		// Every non-Wi-Fi type, not only cellular, is reported as "mobile".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static boolean isConnectChinaMobile(Context context) {
		return isOperator(context, "46000", "46002", "46007");
	}

	public static boolean isConnectChinaUnicom(Context context) {
		return isOperator(context, "46001", "46006");
	}

	public static boolean isConnectChinaTelecom(Context context) {
		return isOperator(context, "46003", "46005", "46011");
	}

	private static boolean isOperator(Context context, String... codes) {
		// Each public check passes its own codes. For example, "46001" matches only the list in
		// isConnectChinaUnicom.
		String operator = PhoneUtil.getTelephony(context).getSimOperator();
		for (String code : codes) {
			// The call is code.equals(operator), so a null operator matches nothing and gives
			// false.
			if (code.equals(operator)) {
				return true;
			}
		}
		return false;
	}
}
