/*
 * Keeps the user on the profile settings screen by closing the leave warning dialog.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;

/**
 * 继续修改
 */
public class UserInfoBackWarnCancelListener implements DialogInterface.OnClickListener {

	private UserInfoSettingActivity activity;

	public UserInfoBackWarnCancelListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
