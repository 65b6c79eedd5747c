/*
 * Receives a finished image load for the repost screen and puts the drawable into the ImageView
 * given at construction.
 */
package com.brasanix.forum.android.ui.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brasanix.ad.android.util.ImageCache;

/**
 * 转帖原文里的图片到了, 放进它的图片框
 */
public class RepostImageLoadCallback implements ImageCache.ImageCallback {

	private RepostTopicActivity activity;
	private ImageView imageView;

	public RepostImageLoadCallback(RepostTopicActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	public void onImageLoaded(Drawable drawable, String url) {
		// Skipped once the activity is finishing, because the image can arrive after the user has
		// left.
		if (!activity.isFinishing()) {
			imageView.setImageDrawable(drawable);
		}
	}
}
