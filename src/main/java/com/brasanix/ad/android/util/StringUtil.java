/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.brasanix.ad.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

	/** 32位小写十六进制的MD5 */
	public static String getMD5Str(String str) {
		try {
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// on devices with another default. A null str throws NullPointerException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xff makes a negative byte such as -1 become 255, which formats as
				// "ff". The 16 digest bytes give 32 characters.
				sb.append(String.format("%02x", digest[i] & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// If MD5 is unavailable, the input comes back unchanged.
			return str;
		}
	}
}
