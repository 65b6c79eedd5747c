/*
 * Publish button on the home screen: it opens the new-topic screen, where the board is chosen.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brasanix.forum.android.ui.activity.helper.LoginGate;

import java.util.HashMap;

/**
 * 发帖(在发帖界面里选版块); 未登录先去登录
 */
public class HomePublishClickListener implements View.OnClickListener {

	private HomeFragmentActivity activity;

	public HomePublishClickListener(HomeFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The screen opens only when LoginGate.checkLogin returns true for the target class and an
		// empty map of extras.
		if (LoginGate.checkLogin(activity, activity.resourceHelper, PublishTopicActivity.class,
				new HashMap())) {
			activity.startActivity(new Intent(activity, PublishTopicActivity.class));
		}
	}
}
