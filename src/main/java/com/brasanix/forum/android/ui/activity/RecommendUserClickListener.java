/*
 * Navigation bar handler that starts UserListFragmentActivity on top of the current activity.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 导航栏: 推荐用户/好友/附近的人
 */
public class RecommendUserClickListener implements View.OnClickListener {

	private BaseFragmentActivity activity;

	public RecommendUserClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UserListFragmentActivity.class));
	}
}
