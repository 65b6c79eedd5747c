/*
 * Click handler on the preview box that only hides the soft keyboard.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 预览框接住点击, 下面的界面收不到
 */
public class PreviewClickListener implements View.OnClickListener {

	private BasePhotoPreviewActivity activity;

	public PreviewClickListener(BasePhotoPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.hideSoftKeyboard();
	}
}
