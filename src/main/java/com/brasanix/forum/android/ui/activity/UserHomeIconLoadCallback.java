/*
 * Puts a loaded avatar image into the home page's avatar view.
 */
package com.brasanix.forum.android.ui.activity;

import android.graphics.drawable.Drawable;

import com.brasanix.ad.android.util.ImageCache;

/**
 * 头像到了, 放进头像框
 */
public class UserHomeIconLoadCallback implements ImageCache.ImageCallback {

	private UserHomeActivity activity;

	public UserHomeIconLoadCallback(UserHomeActivity activity) {
		this.activity = activity;
	}

	public void onImageLoaded(final Drawable drawable, String url) {
		// The view changes on the UI thread; a null drawable leaves the current avatar as it is.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (drawable != null) {
					activity.iconImage.setImageDrawable(drawable);
				}
			}
		});
	}
}
