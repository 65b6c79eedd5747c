/*
 * Handles back on the profile settings screen. It leaves at once when nothing was edited;
 * otherwise it shows the warning dialog first.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回: 改过的先确认
 */
public class UserInfoBackClickListener implements View.OnClickListener {

	private UserInfoSettingActivity activity;

	public UserInfoBackClickListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.isUnchanged()) {
			activity.exit();
		} else {
			activity.dialogBuilder.show();
		}
	}
}
