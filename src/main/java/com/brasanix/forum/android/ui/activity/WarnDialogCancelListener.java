/*
 * Closes the leave warning on the publish screen so editing can continue.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;

/**
 * 继续编辑
 */
public class WarnDialogCancelListener implements DialogInterface.OnClickListener {

	private BasePublishTopicActivity activity;

	public WarnDialogCancelListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
