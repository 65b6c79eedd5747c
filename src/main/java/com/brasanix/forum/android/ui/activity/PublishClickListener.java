/*
 * Publish button handler. It does nothing while a send is in progress and runs its checks in
 * order. Only when all pass does it mark sending and start PublishTopicTask with the body text.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

import com.brasanix.forum.android.util.StringUtil;

/**
 * 发表: 检查输入, 然后在后台上传图片并发出
 */
public class PublishClickListener implements View.OnClickListener {

	private BasePublishTopicActivity activity;

	public PublishClickListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.sending) {
			return;
		}
		activity.hideSoftKeyboard();
		// The button is disabled before the checks, and each failed check turns it back on.
		activity.publishButton.setEnabled(false);
		if (!activity.validateInput()) {
			activity.publishButton.setEnabled(true);
			return;
		}
		// Only a new topic needs a board, and an id of 0 or below means none is picked.
		if (activity instanceof PublishTopicActivity
				&& ((PublishTopicActivity) activity).currentBoardId <= 0) {
			activity.showToast("mc_forum_publish_select_board");
			activity.publishButton.setEnabled(true);
			return;
		}
		String content = activity.getContentEdit().getText().toString();
		if (StringUtil.isBlank(content)) {
			activity.showToast("mc_forum_publish_min_content_length_error");
			activity.publishButton.setEnabled(true);
			return;
		}
		// PublishTopicTask clears sending when it finishes.
		activity.sending = true;
		new PublishTopicTask(activity).execute(content);
	}
}
