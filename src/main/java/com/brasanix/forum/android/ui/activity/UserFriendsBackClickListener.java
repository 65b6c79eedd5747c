/*
 * Closes the friends screen when its back control is clicked.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class UserFriendsBackClickListener implements View.OnClickListener {

	private UserFriendsActivity activity;

	public UserFriendsBackClickListener(UserFriendsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
