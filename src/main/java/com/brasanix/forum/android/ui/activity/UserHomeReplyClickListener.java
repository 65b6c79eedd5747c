/*
 * Opens the list of topics the shown user has replied to.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 他回复过的主题
 */
public class UserHomeReplyClickListener extends UserHomeOpenClickListener {

	public UserHomeReplyClickListener(UserHomeActivity activity) {
		super(activity, UserJoinedTopicActivity.class);
	}
}
