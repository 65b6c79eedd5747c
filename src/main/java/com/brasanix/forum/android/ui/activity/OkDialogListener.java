/*
 * Dialog click handler that calls exitPreview on the photo-preview activity, whichever button
 * value arrives.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;

/**
 * 确认退出
 */
public class OkDialogListener implements DialogInterface.OnClickListener {

	private BasePhotoPreviewActivity activity;

	public OkDialogListener(BasePhotoPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.exitPreview();
	}
}
