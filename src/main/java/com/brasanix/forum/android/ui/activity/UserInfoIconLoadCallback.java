/*
 * Sets a loaded avatar as the background of the settings screen's avatar view.
 */
package com.brasanix.forum.android.ui.activity;

import android.graphics.drawable.Drawable;

import com.brasanix.ad.android.util.ImageCache;

/**
 * 头像到了, 作头像框的背景
 */
public class UserInfoIconLoadCallback implements ImageCache.ImageCallback {

	private UserInfoSettingActivity activity;

	public UserInfoIconLoadCallback(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	public void onImageLoaded(final Drawable drawable, String url) {
		// Applied on the UI thread; a null drawable keeps the current background.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (drawable != null) {
					activity.avatarImage.setBackgroundDrawable(drawable);
				}
			}
		});
	}
}
