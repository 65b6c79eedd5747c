/*
 * Confirms leaving the publish screen and closes it through closeActivity().
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;

/**
 * 放弃输入, 退出
 */
public class WarnDialogConfirmListener implements DialogInterface.OnClickListener {

	private BasePublishTopicActivity activity;

	public WarnDialogConfirmListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Typed input is not saved on this path.
		activity.closeActivity();
	}
}
