/*
 * Confirms leaving the profile settings screen despite edits, through the activity's exit().
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;

/**
 * 放弃修改, 离开
 */
public class UserInfoBackWarnConfirmListener implements DialogInterface.OnClickListener {

	private UserInfoSettingActivity activity;

	public UserInfoBackWarnConfirmListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Reached from the leave warning, so nothing is saved on this path.
		activity.exit();
	}
}
