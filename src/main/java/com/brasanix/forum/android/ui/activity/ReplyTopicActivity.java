/*
 * Reply screen for a topic, built on the publish-with-friend base and reusing the publish layout.
 * It reads the board and topic ids from the launching intent and keeps one static callback, which
 * notifyReplied() fires.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;

import com.brasanix.forum.android.ui.delegate.ReplyRetrunDelegate;

/**
 * 回复主题(extras boardId, topicId); 回复成功后通知帖子界面
 */
public class ReplyTopicActivity extends BasePublishWithFriendActivity {

	/**
	 * Static, so it outlives any one screen; notifyReplied() does nothing while it is null.
	 */
	private static ReplyRetrunDelegate replyReturnDelegate;

	long boardId;
	long topicId;

	/** Only one delegate is held; each call replaces the previous one. */
	public static void setReplyReturnDelegate(ReplyRetrunDelegate delegate) {
		replyReturnDelegate = delegate;
	}

	static void notifyReplied() {
		if (replyReturnDelegate != null) {
			replyReturnDelegate.replyReturn();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		// Missing extras leave both ids at 0.
		boardId = intent.getLongExtra("boardId", 0);
		topicId = intent.getLongExtra("topicId", 0);
	}

	@Override
	protected void initView() {
		// The layout is set before super.initView(), and labelText is used only after it.
		setContentView(ResourceHelper.getLayoutId("mc_forum_publish_topic_activity"));
		super.initView();
		labelText.setText(ResourceHelper.getStringId("mc_forum_reply"));
	}

	@Override
	protected boolean hasInput() {
		// Whitespace-only content counts as no input.
		return contentEdit.getText().toString().trim().length() > 0;
	}
}
