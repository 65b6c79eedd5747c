/*
 * Checks whether a package is installed by asking PackageManager for its info.
 */
package com.brasanix.ad.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

	/** 该包名的应用是否已安装 */
	public static boolean isInstallApk(String packageName, Context context) {
		try {
			// Flag 0 asks for no extra data. An absent package throws NameNotFoundException, and
			// that is mapped to false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
