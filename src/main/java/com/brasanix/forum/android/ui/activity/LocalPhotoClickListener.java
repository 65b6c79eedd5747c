/*
 * Button on the post-registration screen that starts picking a profile photo from the gallery.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 从相册选头像
 */
public class LocalPhotoClickListener implements View.OnClickListener {

	private RegSuccActivity activity;

	public LocalPhotoClickListener(RegSuccActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.pickPhoto();
	}
}
