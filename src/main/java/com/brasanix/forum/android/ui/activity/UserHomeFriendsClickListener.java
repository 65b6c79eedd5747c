/*
 * Opens the friends list for the user shown on the home page.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 我的好友
 */
public class UserHomeFriendsClickListener extends UserHomeOpenClickListener {

	public UserHomeFriendsClickListener(UserHomeActivity activity) {
		super(activity, UserFriendsActivity.class);
	}
}
