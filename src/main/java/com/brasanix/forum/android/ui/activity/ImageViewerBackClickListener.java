/*
 * Back button in the image viewer: it closes the viewer.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class ImageViewerBackClickListener implements View.OnClickListener {

	private ImageViewerFragmentActivity activity;

	public ImageViewerBackClickListener(ImageViewerFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
