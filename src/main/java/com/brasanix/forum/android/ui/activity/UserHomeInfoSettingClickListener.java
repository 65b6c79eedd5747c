/*
 * Opens the profile settings screen from the home page, passing this user along.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 修改资料
 */
public class UserHomeInfoSettingClickListener extends UserHomeOpenClickListener {

	public UserHomeInfoSettingClickListener(UserHomeActivity activity) {
		super(activity, UserInfoSettingActivity.class);
	}
}
