/*
 * Close button on the photo preview: it drops the picked image and hides the preview.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 关闭预览, 不要这张图
 */
public class CloseClickListener implements View.OnClickListener {

	private BasePhotoPreviewActivity activity;

	public CloseClickListener(BasePhotoPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.hidePreviewIfShown();
	}
}
