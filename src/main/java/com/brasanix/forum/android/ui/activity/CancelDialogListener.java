/*
 * Dialog button that closes the dialog and leaves the photo preview screen as it is.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;

/**
 * 放弃退出: 关掉对话框
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {

	private BasePhotoPreviewActivity activity;

	public CancelDialogListener(BasePhotoPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
