/*
 * Null-safe checks for empty, blank and email-like strings.
 */
package com.brasanix.forum.android.util;

import java.util.regex.Pattern;

/**
 * 字符串判断
 */
public class StringUtil {

	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** null or "" */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** null, "" or only whitespace */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}
}
