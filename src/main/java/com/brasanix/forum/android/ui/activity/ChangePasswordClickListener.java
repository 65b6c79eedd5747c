/*
 * Settings entry that opens the password change screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 修改密码
 */
public class ChangePasswordClickListener implements View.OnClickListener {

	private SettingActivity activity;

	public ChangePasswordClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PasswordSettingActivity.class));
	}
}
