/*
 * Scrolls the friends list back to its first row when the title is clicked.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点标题回到顶部
 */
public class UserFriendsTitleClickListener implements View.OnClickListener {

	private UserFriendsActivity activity;

	public UserFriendsTitleClickListener(UserFriendsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.refreshListView.setSelection(0);
	}
}
