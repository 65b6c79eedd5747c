/*
 * Back on the publish screen hides the keyboard first. It then shows the confirm dialog when
 * shouldConfirmExit says so, and otherwise exits at once.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回: 有输入先确认
 */
public class PublishBackClickListener implements View.OnClickListener {

	private BasePublishTopicActivity activity;

	public PublishBackClickListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.hideSoftKeyboard();
		if (activity.shouldConfirmExit()) {
			activity.dialogBuilder.show();
		} else {
			activity.exitPreview();
		}
	}
}
