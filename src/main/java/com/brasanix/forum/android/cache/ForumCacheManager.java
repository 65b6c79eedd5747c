/*
 * Gives the directory where downloaded images are cached.
 */
package com.brasanix.forum.android.cache;

import android.content.Context;

import com.brasanix.ad.android.util.ImageLoader;
import com.brasanix.ad.android.util.MCLibIOUtil;

import java.io.File;

/**
 * 缓存目录: 下载的图片(清除缓存时整个删除)
 */
public class ForumCacheManager {

	public File getCacheDir(Context context) {
		// Builds the path from the base local location plus ImageLoader.LOCAL_POSITION_DIR. It
		// does not create the directory.
		return new File(MCLibIOUtil.getBaseLocalLocation(context) + ImageLoader.LOCAL_POSITION_DIR);
	}
}
