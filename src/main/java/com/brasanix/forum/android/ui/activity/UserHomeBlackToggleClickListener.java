/*
 * Starts a blacklist add-or-remove request for the user shown on the home page.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 加入/移出黑名单
 */
public class UserHomeBlackToggleClickListener implements View.OnClickListener {

	private UserHomeActivity activity;

	public UserHomeBlackToggleClickListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Does nothing until the profile has loaded; true picks the blacklist branch.
		if (activity.userInfo != null) {
			new UserRelationTask(activity, true).execute();
		}
	}
}
