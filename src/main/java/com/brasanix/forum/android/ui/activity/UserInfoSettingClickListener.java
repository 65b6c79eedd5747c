/*
 * Opens the profile settings screen from the settings page.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 修改资料
 */
public class UserInfoSettingClickListener implements View.OnClickListener {

	private SettingActivity activity;

	public UserInfoSettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// No extras are passed; the settings screen loads the signed-in user by itself.
		activity.startActivity(new Intent(activity, UserInfoSettingActivity.class));
	}
}
