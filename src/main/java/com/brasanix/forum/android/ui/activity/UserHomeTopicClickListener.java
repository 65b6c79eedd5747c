/*
 * Opens the list of topics the shown user has started.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 他发的主题
 */
public class UserHomeTopicClickListener extends UserHomeOpenClickListener {

	public UserHomeTopicClickListener(UserHomeActivity activity) {
		super(activity, UserGenerateTopicActivity.class);
	}
}
