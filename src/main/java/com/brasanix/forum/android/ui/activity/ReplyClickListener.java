/*
 * Reply button on the posts screen. It disables itself, then opens ReplyTopicActivity with the
 * board and topic ids when LoginGate.checkLogin returns true.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brasanix.forum.android.ui.activity.helper.LoginGate;

import java.util.HashMap;

/**
 * 回复; 未登录先去登录
 */
public class ReplyClickListener implements View.OnClickListener {

	private PostsActivity activity;

	public ReplyClickListener(PostsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.replyButton.setEnabled(false);
		// LoginGate receives the target class and these ids along with the activity.
		HashMap params = new HashMap();
		params.put("boardId", Long.valueOf(activity.boardId));
		params.put("topicId", Long.valueOf(activity.topicId));
		// When checkLogin returns false, nothing is started here.
		if (LoginGate.checkLogin(activity, activity.ResourceHelper, ReplyTopicActivity.class, params)) {
			Intent intent = new Intent(activity, ReplyTopicActivity.class);
			intent.putExtra("boardId", activity.boardId);
			intent.putExtra("topicId", activity.topicId);
			activity.startActivity(intent);
		}
	}
}
