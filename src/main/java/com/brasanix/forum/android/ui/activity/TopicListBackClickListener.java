/*
 * Closes the topic list screen when its back control is clicked.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class TopicListBackClickListener implements View.OnClickListener {

	private TopicListActivity activity;

	public TopicListBackClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
