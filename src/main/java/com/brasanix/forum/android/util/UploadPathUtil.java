/*
 * Gives the app's local storage folder, as reported by MCLibIOUtil, with any trailing separator
 * cut off so callers can append SEPARATOR and a name; it also checks for folders and creates them.
 */
package com.brasanix.forum.android.util;

import android.content.Context;

import com.brasanix.ad.android.util.MCLibIOUtil;

import java.io.File;

/**
 * 上传用的临时文件目录
 */
public class UploadPathUtil {

	public static final String SEPARATOR = File.separator;

	/** The app's storage folder, without a trailing separator. */
	public static String getBaseDir(Context context) {
		String base = MCLibIOUtil.getBaseLocalLocation(context);
		// Only one trailing separator is removed: "/sdcard/app/" becomes "/sdcard/app", while
		// "/sdcard/app" comes back unchanged.
		return base.endsWith(SEPARATOR) ? base.substring(0, base.length() - 1) : base;
	}

	public static boolean isExist(String path) {
		return new File(path).exists();
	}

	public static boolean createDir(String path) {
		// mkdirs also makes missing parent folders. It returns false both when the folder already
		// exists and when it cannot be made, so use isExist to tell the two apart.
		return new File(path).mkdirs();
	}
}
