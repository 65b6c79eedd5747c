/*
 * Opens the settings screen from the home page.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 设置
 */
public class UserHomeSettingClickListener extends UserHomeOpenClickListener {

	public UserHomeSettingClickListener(UserHomeActivity activity) {
		super(activity, SettingActivity.class);
	}
}
