package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.service.FavoriteService;
import com.brasanix.forum.android.service.impl.helper.ForumJsonHelper;
import com.brasanix.forum.android.service.impl.helper.ForumRequester;

import java.util.List;

/**
 * 当前用户的收藏
 */
public class FavoriteServiceImpl implements FavoriteService {

	private Context context;

	public FavoriteServiceImpl(Context context) {
		this.context = context.getApplicationContext();
	}

	public List getFavoriteTopics(int page, int pageSize) {
		return ForumJsonHelper.parseTopicList(ForumRequester.request(context, "topic/user.do",
				ForumRequester.params("kind", "favorite", "userId", 0, "page", page,
						"pageSize", pageSize)));
	}

	public String addFavorite(long topicId) {
		return ForumRequester.getErrorCode(ForumRequester.request(context, "favorite/add.do",
				ForumRequester.params("topicId", topicId)));
	}

	public String removeFavorite(long topicId) {
		return ForumRequester.getErrorCode(ForumRequester.request(context, "favorite/remove.do",
				ForumRequester.params("topicId", topicId)));
	}
}
