/*
 * Closes the save-failed dialog without retrying; the edits stay on screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;

/**
 * 保存失败: 不保存了
 */
public class UserInfoErrorCancelListener implements DialogInterface.OnClickListener {

	private UserInfoSettingActivity activity;

	public UserInfoErrorCancelListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
