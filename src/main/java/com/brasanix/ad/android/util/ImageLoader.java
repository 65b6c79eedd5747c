/*
 * Helpers for the on-disk image cache. LOCAL_POSITION_DIR names the subdirectory, which ImageCache
 * also uses. The static methods build paths under the external storage root and decode bitmaps
 * with subsampling, and getImageType picks a compression format from an extension.
 */
package com.brasanix.ad.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 本地存储图片版本
 */
public class ImageLoader {
	public static final String LOCAL_POSITION_DIR = MCLibIOUtil.FS+"brasanix"+MCLibIOUtil.FS+"ad"+MCLibIOUtil.FS+"imageCache"+MCLibIOUtil.FS;
    public static Bitmap getBitmap(String path, int inSampleSize) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// An inSampleSize of 2 decodes at half the width and height, a quarter of the pixels.
			options.inSampleSize = inSampleSize;
			return BitmapFactory.decodeFile(path, options);
    }

    public Bitmap.CompressFormat getImageType(String str) {
      if (str.equalsIgnoreCase("png"))
        return Bitmap.CompressFormat.PNG;
      else if (str.equalsIgnoreCase("jpg"))
        return Bitmap.CompressFormat.JPEG;
      else
        return Bitmap.CompressFormat.PNG;
    }
    
    public static String getImageCacheBasePath() {
    	String sdCardPath = MCLibIOUtil.getSDCardPath();
    	if(sdCardPath == null)return null;
    	return sdCardPath + LOCAL_POSITION_DIR;
    }

    public static String getImageCachePath(String fileName) {
    	String sdCardPath = MCLibIOUtil.getSDCardPath();
    	if(sdCardPath == null)return null;
    	String imageCacheMkdir = sdCardPath + LOCAL_POSITION_DIR;
    	// The directory is created on first use, so later writes to the returned path have a
    	// parent.
    	if(!MCLibIOUtil.isDirExist(imageCacheMkdir)){
			File dir_test = new File(imageCacheMkdir);
			dir_test.mkdirs();
		}
    	return imageCacheMkdir + fileName;
    }

    public static String getPathName(String path) {
      return path.substring(path.lastIndexOf("/") + 1);
    }
}
