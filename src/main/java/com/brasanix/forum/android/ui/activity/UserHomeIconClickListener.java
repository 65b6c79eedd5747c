/*
 * A tap on the avatar opens the profile settings screen for this user.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 点头像: 修改资料
 */
public class UserHomeIconClickListener extends UserHomeOpenClickListener {

	public UserHomeIconClickListener(UserHomeActivity activity) {
		super(activity, UserInfoSettingActivity.class);
	}
}
