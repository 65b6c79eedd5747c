/*
 * Lists, page by page, the topics a given user has replied in, fetching each page from
 * topicService with the user id from the intent. The title defaults to the reply-posts string. It
 * switches to the nickname when the user is not the signed-in one and a nickname was passed.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.Bundle;

import com.brasanix.forum.android.service.AccountStore;
import com.brasanix.forum.android.service.impl.BoardSettingService;

import java.util.List;

public class UserJoinedTopicActivity extends UserGenericTopicActivity {
	private long userId;
	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.topicTitleButton.setText(ResourceHelper
				.getStringId("mc_forum_user_reply_posts"));

		AccountStore sessionManager = new BoardSettingService(this);
		// Both conditions are needed: the own profile keeps the default title, and a missing
		// nickname extra also keeps it.
		if (this.userId != sessionManager.getCurrentUserId()
				&& this.nickname != null) {
			this.topicTitleButton.setText(this.nickname);
		}
	}

	@Override
	protected final void initData() {
		this.userId = getIntent().getLongExtra("userId", 0L);
		this.nickname = getIntent().getStringExtra("nickname");
	}

	@Override
	protected final int getTypeId() {
		return 281;
	}

	@Override
	protected final List loadTopics(int currentPage, int pageSize) {
		return this.topicService.getUserReplyTopicList(this.userId, currentPage, pageSize);
	}
}
