/*
 * A tap on the info area opens the profile settings screen for this user.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 点资料区: 修改资料
 */
public class UserHomeInfoBoxClickListener extends UserHomeOpenClickListener {

	public UserHomeInfoBoxClickListener(UserHomeActivity activity) {
		super(activity, UserInfoSettingActivity.class);
	}
}
