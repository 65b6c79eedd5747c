/*
 * Leaves the home page when the user declines to log in.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;

/**
 * 不登录: 离开主页
 */
public class UserHomeLoginCancelListener implements DialogInterface.OnClickListener {

	private UserHomeActivity activity;

	public UserHomeLoginCancelListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The button index is ignored; the home page simply closes.
		activity.finish();
	}
}
