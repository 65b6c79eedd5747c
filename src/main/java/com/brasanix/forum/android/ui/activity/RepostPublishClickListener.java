/*
 * Starts publishing a repost with contentEdit's text, which may be empty.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 转帖: 带上自己的话(可空)发到选的版块
 */
public class RepostPublishClickListener implements View.OnClickListener {

	private RepostTopicActivity activity;

	public RepostPublishClickListener(RepostTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The sending flag blocks repeat taps while a publish runs.
		if (activity.sending) {
			return;
		}
		// A board id of 0 or less means no board was chosen.
		if (activity.currentBoardId <= 0) {
			activity.showToast("mc_forum_publish_select_board");
			return;
		}
		activity.hideSoftKeyboard();
		activity.publishButton.setEnabled(false);
		activity.sending = true;
		new PublishTopicTask(activity).execute(activity.contentEdit.getText().toString());
	}
}
