/*
 * Retries saving from the save-failed dialog by calling submit() again.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;

/**
 * 保存失败: 再试一次
 */
public class UserInfoErrorConfirmListener implements DialogInterface.OnClickListener {

	private UserInfoSettingActivity activity;

	public UserInfoErrorConfirmListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Runs the same submit path as the save button, but without its nickname and unchanged
		// checks.
		activity.submit();
	}
}
