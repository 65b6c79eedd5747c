/*
 * Turns an image URL into the address for a given size, such as "100x100"; all three methods lead
 * to ImageCache.formatUrl.
 */
package com.brasanix.forum.android.util;

import com.brasanix.ad.android.util.ImageCache;

/**
 * 图片地址里的 "xgsize" 换成要的尺寸, 例如 "100x100"
 */
public class ImageUrlUtil {

	public static String getResizedUrl(String url, String size) {
		return ImageCache.formatUrl(url, size);
	}

	/**
	 * Same result as getResizedUrl, under another name.
	 */
	public static String getSizedImageUrl(String url, String size) {
		return getResizedUrl(url, size);
	}

	public static String formatUrl(String url, String size) {
		return getResizedUrl(url, size);
	}
}
