/*
 * Loads one page of a topic with replies in ascending order, whatever the "author only" switch
 * shows.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.forum.android.service.ForumDataService;

/**
 * 载入帖子的一页, 回复正序
 */
public class LoadAscPostsTask extends LoadPostsPageTask {

	public LoadAscPostsTask(PostsActivity activity) {
		super(activity);
	}

	@Override
	protected int getOrder() {
		// Overrides the switch-based choice in LoadPostsPageTask.
		return ForumDataService.ORDER_ASC;
	}
}
