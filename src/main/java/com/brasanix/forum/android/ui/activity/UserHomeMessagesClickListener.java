/*
 * Opens the private-message screen from the home page with this user.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 我的私信
 */
public class UserHomeMessagesClickListener extends UserHomeOpenClickListener {

	public UserHomeMessagesClickListener(UserHomeActivity activity) {
		super(activity, MsgPagerFragmentActivity.class);
	}
}
