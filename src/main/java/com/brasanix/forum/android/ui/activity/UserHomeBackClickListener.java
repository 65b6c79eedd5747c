/*
 * Closes the user home screen when its back control is clicked.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class UserHomeBackClickListener implements View.OnClickListener {

	private UserHomeActivity activity;

	public UserHomeBackClickListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
