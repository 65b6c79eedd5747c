/*
 * Opens the list of topics related to the shown user.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 和他有关(@他)的主题
 */
public class UserHomeRelatePostClickListener extends UserHomeOpenClickListener {

	public UserHomeRelatePostClickListener(UserHomeActivity activity) {
		super(activity, UserRelatedTopicActivity.class);
	}
}
