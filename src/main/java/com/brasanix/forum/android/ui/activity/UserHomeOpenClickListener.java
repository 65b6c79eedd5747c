/*
 * Base listener for home-page buttons. It opens a fixed target activity and passes the shown
 * user's id and nickname; subclasses only choose the target.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 从用户主页打开另一个界面, 带上这个用户(userId, nickname)
 */
public class UserHomeOpenClickListener implements View.OnClickListener {

	private UserHomeActivity activity;
	private Class target;

	protected UserHomeOpenClickListener(UserHomeActivity activity, Class target) {
		this.activity = activity;
		this.target = target;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, target);
		intent.putExtra("userId", activity.userId);
		// The nickname extra is null until the profile has loaded; userId is always sent.
		intent.putExtra("nickname", activity.userInfo == null ? null : activity.userInfo
				.getNickname());
		activity.startActivity(intent);
	}
}
