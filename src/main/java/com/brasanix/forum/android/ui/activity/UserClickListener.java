/*
 * Opens the user's own home screen with their user id when logged in. Otherwise it opens the
 * registration and login screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 导航栏: 自己的主页; 未登录去登录
 */
public class UserClickListener implements View.OnClickListener {

	private BaseFragmentActivity activity;

	public UserClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Both the login state and the id come from navigationController.
		if (activity.navigationController.isLogin()) {
			Intent intent = new Intent(activity, UserHomeActivity.class);
			intent.putExtra("userId", activity.navigationController.getUserId());
			activity.startActivity(intent);
		} else {
			activity.startActivity(new Intent(activity, RegLoginFragmentActivity.class));
		}
	}
}
