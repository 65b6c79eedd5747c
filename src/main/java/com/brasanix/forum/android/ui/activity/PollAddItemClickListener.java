/*
 * Add-option button handler; addPollItem ignores the click once MAX_POLL_ITEMS boxes exist.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 加一个投票选项
 */
public class PollAddItemClickListener implements View.OnClickListener {

	private PublishPollTopicActivity activity;

	public PollAddItemClickListener(PublishPollTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.addPollItem();
	}
}
