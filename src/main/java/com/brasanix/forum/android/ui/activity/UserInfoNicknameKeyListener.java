/*
 * Hides the soft keyboard on Enter in the settings nickname box, reusing UsernameKeyListener.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 昵称框里按回车: 收起软键盘
 */
public class UserInfoNicknameKeyListener extends UsernameKeyListener {

	public UserInfoNicknameKeyListener(UserInfoSettingActivity activity) {
		super(activity);
	}
}
