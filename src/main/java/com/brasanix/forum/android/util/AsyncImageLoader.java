package com.brasanix.forum.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.brasanix.ad.android.util.ImageCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 界面用的图片加载: 经 ImageCache 下载, 本界面持有已加载的图片直到 recycle 交还.
 * 回调在主线程上.
 */
public class AsyncImageLoader {

	private Context context;

	private final HashMap<String, Drawable> loaded = new HashMap<String, Drawable>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader(Context context) {
		this.context = context;
	}

	public void loadImage(final String url, final ImageCache.ImageCallback callback) {
		Drawable drawable;
		synchronized (loaded) {
			drawable = loaded.get(url);
		}
		if (drawable != null) {
			callback.onImageLoaded(drawable, url);
			return;
		}
		ImageCache.getInstance(context).loadAsync(url, new ImageCache.ImageCallback() {
			public void onImageLoaded(final Drawable d, String u) {
				if (d != null) {
					synchronized (loaded) {
						loaded.put(url, d);
					}
				}
				mainHandler.post(new Runnable() {
					public void run() {
						callback.onImageLoaded(d, url);
					}
				});
			}
		});
	}

	/**
	 * Lets go of the images of these URLs. ImageCache may still hand the same drawables to other
	 * screens, so their bitmaps are not recycled here.
	 */
	public void recycle(List urls) {
		if (urls == null) {
			return;
		}
		synchronized (loaded) {
			for (Iterator it = urls.iterator(); it.hasNext();) {
				loaded.remove(it.next());
			}
		}
	}
}
