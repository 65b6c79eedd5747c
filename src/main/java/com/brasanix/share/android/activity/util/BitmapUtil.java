/*
 * Shrinks a picture so its longer side is at most 120 pixels, keeping the aspect ratio.
 */
package com.brasanix.share.android.activity.util;

import android.graphics.Bitmap;

public class BitmapUtil {

	/** 缩略图的长边最多120像素 */
	private static final int MAX_SIDE = 120;

	/** 长边超过MAX_SIDE时按比例缩小, 原图回收 */
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side <= MAX_SIDE) {
			return bitmap;
		}
		// Multiplying before dividing keeps precision: 480x240 has a longer side of 480 and
		// becomes 480*120/480 = 120 by 240*120/480 = 60.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side,
				bitmap.getHeight() * MAX_SIDE / side, true);
		// The original is recycled here, so callers must use only the returned bitmap; when no
		// scaling is needed, the same bitmap comes back untouched.
		bitmap.recycle();
		return scaled;
	}
}
