/*
 * Opens the publish screen for this board once LoginGate.checkLogin allows it.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brasanix.forum.android.ui.activity.helper.LoginGate;

import java.util.HashMap;

/**
 * 在本版块发帖; 未登录先去登录
 */
public class TopicListPublishClickListener implements View.OnClickListener {

	private TopicListActivity activity;

	public TopicListPublishClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The button is disabled before the check and is not re-enabled in this class.
		activity.publishButton.setEnabled(false);
		// The same board id and name go to LoginGate and, when it returns true, into the intent
		// extras.
		HashMap params = new HashMap();
		params.put("boardId", Long.valueOf(activity.boardId));
		params.put("boardName", activity.boardName);
		// When checkLogin returns false, no activity is started here.
		if (LoginGate.checkLogin(activity, activity.ResourceHelper, PublishTopicActivity.class, params)) {
			Intent intent = new Intent(activity, PublishTopicActivity.class);
			intent.putExtra("boardId", activity.boardId);
			intent.putExtra("boardName", activity.boardName);
			activity.startActivity(intent);
		}
	}
}
