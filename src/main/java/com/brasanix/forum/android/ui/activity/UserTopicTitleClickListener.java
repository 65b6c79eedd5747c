/*
 * Tapping the title scrolls the user topic list back to its first row.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点标题回到顶部
 */
public class UserTopicTitleClickListener implements View.OnClickListener {

	private UserGenericTopicActivity activity;

	public UserTopicTitleClickListener(UserGenericTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.refreshListView.setSelection(0);
	}
}
