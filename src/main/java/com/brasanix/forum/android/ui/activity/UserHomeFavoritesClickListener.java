/*
 * Opens the favourite-topic list for the user shown on the home page.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户主页: 我的收藏
 */
public class UserHomeFavoritesClickListener extends UserHomeOpenClickListener {

	public UserHomeFavoritesClickListener(UserHomeActivity activity) {
		super(activity, UserFavoriteTopicActivity.class);
	}
}
