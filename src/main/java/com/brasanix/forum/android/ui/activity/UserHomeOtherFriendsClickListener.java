/*
 * Opens the friends list of the user shown on the home page; it has the same target as the
 * own-friends button.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 他的好友
 */
public class UserHomeOtherFriendsClickListener extends UserHomeOpenClickListener {

	public UserHomeOtherFriendsClickListener(UserHomeActivity activity) {
		super(activity, UserFriendsActivity.class);
	}
}
