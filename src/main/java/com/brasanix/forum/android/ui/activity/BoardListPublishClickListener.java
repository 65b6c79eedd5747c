/*
 * Publish button on the board list: it opens the new-topic screen with no board chosen yet.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brasanix.forum.android.ui.activity.helper.LoginGate;

import java.util.HashMap;

/**
 * 发帖(未选版块, 在发帖界面里选); 未登录先去登录
 */
public class BoardListPublishClickListener implements View.OnClickListener {

	private BoardListActivity activity;

	public BoardListPublishClickListener(BoardListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The new-topic screen opens only when LoginGate.checkLogin returns true. The call gets
		// the target class and an empty map of extras.
		if (LoginGate.checkLogin(activity, activity.ResourceHelper, PublishTopicActivity.class,
				new HashMap())) {
			activity.startActivity(new Intent(activity, PublishTopicActivity.class));
		}
	}
}
