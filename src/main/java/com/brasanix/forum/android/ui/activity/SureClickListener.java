/*
 * Confirms the previewed photo by calling the activity's confirmPhoto().
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 用这张图
 */
public class SureClickListener implements View.OnClickListener {

	private BasePhotoPreviewActivity activity;

	public SureClickListener(BasePhotoPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.confirmPhoto();
	}
}
