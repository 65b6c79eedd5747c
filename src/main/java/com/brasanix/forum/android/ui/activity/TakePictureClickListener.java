/*
 * Calls the publish screen's pickPhoto() on click to choose an existing image.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 从相册选图
 */
public class TakePictureClickListener implements View.OnClickListener {

	private BasePublishTopicActivity activity;

	public TakePictureClickListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.pickPhoto();
	}
}
