/*
 * Opens the essence-topic list for the user shown, passing the user along.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 他的精华主题
 */
public class UserHomeEssenceClickListener extends UserHomeOpenClickListener {

	public UserHomeEssenceClickListener(UserHomeActivity activity) {
		super(activity, UserEssenceTopicActivity.class);
	}
}
