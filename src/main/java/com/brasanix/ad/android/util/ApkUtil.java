/*
 * Static helpers that open an installed app by package name, or hand a downloaded APK to the
 * system installer through an ACTION_VIEW intent.
 */
package com.brasanix.ad.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 启动与安装apk
 */
public class ApkUtil {

	/** 启动已安装的应用 */
	public static void launchApk(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// getLaunchIntentForPackage returns null when the package is absent or has no launcher
		// entry, and then nothing is started.
		if (intent != null) {
			// NEW_TASK lets this start from a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** 安装从这个地址下载的apk */
	public static void installApk(Context context, String url) {
		// The file name is the MD5 hex of the URL, so the install only finds an APK saved under
		// that name in this directory.
		File file = new File(MCLibIOUtil.getBaseLocalLocation(context) + DownloadUtil.APK_DOWNLOAD_DIR
				+ StringUtil.getMD5Str(url));
		Uri uri = Build.VERSION.SDK_INT >= 24
				? FileProvider.getUriForFile(context, context.getPackageName() + ".rootfileprovider", file)
				: Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// The read grant lets the installer open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
}
