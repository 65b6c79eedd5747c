/*
 * Delivers an asynchronously loaded picture to an ImageView. The view's tag records which URL the
 * view currently wants, so recycled rows ignore stale results.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brasanix.ad.android.util.ImageCache;

/**
 * 图片到了就放进列表行里的图片框(行已换成别的内容时不放)
 */
public class ImageViewLoadCallback implements ImageCache.ImageCallback {

	private ImageView imageView;

	public ImageViewLoadCallback(ImageView imageView, String url) {
		this.imageView = imageView;
		imageView.setTag(url);
		imageView.setImageDrawable(null);
	}

	public void onImageLoaded(Drawable drawable, String url) {
		// A null drawable leaves the view as it is.
		if (drawable != null && url.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
		}
	}
}
