/*
 * Lists, page by page, the topics related to a given user, fetched from topicService with the user
 * id from the intent. The title is the nickname when viewing someone else with a nickname
 * supplied, and the related-posts string in every other case.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.Bundle;

import com.brasanix.forum.android.constant.ForumConstant;
import com.brasanix.forum.android.service.AccountStore;
import com.brasanix.forum.android.service.impl.BoardSettingService;

import java.util.List;

public class UserRelatedTopicActivity extends UserGenericTopicActivity
		implements ForumConstant {
	private long userId;
	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AccountStore sessionManager = new BoardSettingService(this);
		// Unlike the joined-topics screen, exactly one title is set here, chosen by this test.
		if (this.userId != sessionManager.getCurrentUserId() && this.nickname != null)
			this.topicTitleButton.setText(this.nickname);
		else
			this.topicTitleButton.setText(ResourceHelper
					.getStringId("mc_forum_relate_post"));
	}

	@Override
	protected final void initData() {
		this.userId = getIntent().getLongExtra("userId", 0L);
		this.nickname = getIntent().getStringExtra("nickname");
	}

	@Override
	protected final int getTypeId() {
		return 271;
	}

	@Override
	protected final List loadTopics(int currentPage, int pageSize) {
		return this.topicService.getUserRelatedTopicList(this.userId, currentPage, pageSize);
	}
}
