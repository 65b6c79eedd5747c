/*
 * Back button on the user list screen; it just finishes the activity.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class UserListBackClickListener implements View.OnClickListener {

	private UserListFragmentActivity activity;

	public UserListBackClickListener(UserListFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
