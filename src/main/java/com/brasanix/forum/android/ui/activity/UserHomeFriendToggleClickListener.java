/*
 * Starts a friend add-or-remove request for the user shown on the home page.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 加为好友/解除好友
 */
public class UserHomeFriendToggleClickListener implements View.OnClickListener {

	private UserHomeActivity activity;

	public UserHomeFriendToggleClickListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Does nothing until the profile has loaded; false picks the friend branch.
		if (activity.userInfo != null) {
			new UserRelationTask(activity, false).execute();
		}
	}
}
