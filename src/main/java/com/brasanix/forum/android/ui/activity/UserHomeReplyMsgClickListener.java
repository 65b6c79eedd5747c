/*
 * Opens the reply notice list from the home page.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 回复我的
 */
public class UserHomeReplyMsgClickListener extends UserHomeOpenClickListener {

	public UserHomeReplyMsgClickListener(UserHomeActivity activity) {
		super(activity, PostsNoticeListActivity.class);
	}
}
