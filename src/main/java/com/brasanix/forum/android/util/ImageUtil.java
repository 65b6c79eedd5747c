package com.brasanix.forum.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的读取、缩放和压缩保存; type 3 表示 JPEG
 */
public class ImageUtil {

	public static final String COMPRESS_FILE = UploadPathUtil.SEPARATOR + "brasanix"
			+ UploadPathUtil.SEPARATOR + "forum" + UploadPathUtil.SEPARATOR + "upload"
			+ UploadPathUtil.SEPARATOR + "compress_file.jpg";

	/** Writes the bitmap to path at the given quality. */
	public static void compressBitmap(String path, Bitmap bitmap, int quality, int type,
			Context context) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(type == 3 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
					quality, out);
		} catch (IOException e) {
			LogUtils.debug("ImageUtil", e.toString());
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/** A copy scaled so that its longer side is at most 640 pixels. */
	public static Bitmap compressBitmap(Bitmap bitmap, int type, Context context) {
		return compressBitmap(bitmap, 640, type, context);
	}

	/** A copy scaled so that its longer side is at most maxSize pixels. */
	public static Bitmap compressBitmap(Bitmap bitmap, int maxSize, int type, Context context) {
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longer <= maxSize) {
			return bitmap;
		}
		float scale = (float) maxSize / longer;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}

	/** Scales to at most maxSize and writes it as the upload file (compress_file.jpg). */
	public static void compressBitmap(Context context, Bitmap bitmap, int maxSize, int quality,
			int type, Context context2) {
		compressBitmap(UploadPathUtil.getBaseDir(context) + COMPRESS_FILE,
				compressBitmap(bitmap, maxSize, type, context), quality, type, context2);
	}

	public static Bitmap getBitmapFromMedia(Context context, String path) {
		return getBitmapFromMedia(context, path, 1f, 960);
	}

	/**
	 * Decodes the file at path, sampled down so its longer side is near maxSize; scale is applied
	 * to the sample size for large pictures. null when the file can't be decoded.
	 */
	public static Bitmap getBitmapFromMedia(Context context, String path, float scale, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longer = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (longer / (sample * 2) >= maxSize) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
