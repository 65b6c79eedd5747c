/*
 * Opens the posts screen for one topic when its row is tapped. onClick takes the ids, board name,
 * base URL and picture path from the Topic and hands them to the static openTopic. openTopic packs
 * them as intent extras under fixed keys and starts PostsActivity from the given context.
 */
package com.brasanix.forum.android.ui.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.ui.activity.PostsActivity;

/**
 * 点主题: 打开帖子
 */
public class TopicItemClickListener implements View.OnClickListener {

	private Context context;
	private Topic topic;
	private String boardName;

	public TopicItemClickListener(Context context, Topic topic, String boardName) {
		this.context = context;
		this.topic = topic;
		this.boardName = boardName;
	}

	public void onClick(View v) {
		// The board name given to the constructor wins; the topic's own board name is used only
		// when that one is null.
		openTopic(context, topic.getBoardId(), boardName != null ? boardName : topic.getBoardName(),
				topic.getTopicId(), topic.getUserId(), topic.getBaseUrl(), topic.getPicPath());
	}

	public static void openTopic(Context context, long boardId, String boardName, long topicId,
			long topicUserId, String baseUrl, String thumbnailImageUrl) {
		Intent intent = new Intent(context, PostsActivity.class);
		intent.putExtra("boardId", boardId);
		intent.putExtra("boardName", boardName);
		intent.putExtra("topicId", topicId);
		intent.putExtra("topicUserId", topicUserId);
		intent.putExtra("baseUrl", baseUrl);
		intent.putExtra("thumbnailImageUrl", thumbnailImageUrl);
		context.startActivity(intent);
	}
}
