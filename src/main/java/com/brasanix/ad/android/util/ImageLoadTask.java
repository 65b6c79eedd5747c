/*
 * Runnable that loads one image through ImageCache.loadDrawable and passes the result to every
 * callback queued under its token.
 */
package com.brasanix.ad.android.util;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 加载一张图片, 然后通知所有等待这张图片的回调
 */
class ImageLoadTask implements Runnable {

	private ImageCache cache;
	private String url;
	private String token;

	ImageLoadTask(ImageCache cache, String url, String token) {
		this.cache = cache;
		this.url = url;
		this.token = token;
	}

	public void run() {
		// The load runs outside the lock, so other threads can keep queuing callbacks under this
		// token meanwhile.
		Drawable drawable = cache.loadDrawable(url, token);
		List callbacks;
		synchronized (cache.lock) {
			// Removing the entry under the lock hands over every callback queued so far. A null
			// list means none were queued, and the loop is skipped.
			callbacks = (List) cache.pendingLoads.remove(token);
		}
		for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
			((ImageCache.ImageCallback) callbacks.get(i)).onImageLoaded(drawable, url);
		}
	}
}
