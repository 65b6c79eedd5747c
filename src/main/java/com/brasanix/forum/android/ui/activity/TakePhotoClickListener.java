/*
 * Calls the activity's takePhoto() when clicked.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 拍照
 */
public class TakePhotoClickListener implements View.OnClickListener {

	private BasePhotoActivity activity;

	public TakePhotoClickListener(BasePhotoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.takePhoto();
	}
}
