/*
 * Opens PostsAtNoticeListActivity from the user home through the shared opener.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: @我的
 */
public class UserHomeAtReplyMsgClickListener extends UserHomeOpenClickListener {

	public UserHomeAtReplyMsgClickListener(UserHomeActivity activity) {
		super(activity, PostsAtNoticeListActivity.class);
	}
}
