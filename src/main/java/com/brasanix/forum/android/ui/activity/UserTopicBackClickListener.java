/*
 * Back button on a user topic list; it finishes the activity.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class UserTopicBackClickListener implements View.OnClickListener {

	private UserGenericTopicActivity activity;

	public UserTopicBackClickListener(UserGenericTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
