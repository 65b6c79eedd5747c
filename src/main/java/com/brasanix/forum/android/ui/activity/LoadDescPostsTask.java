/*
 * Loads one page of a topic with replies in descending order, whatever the "author only" switch
 * shows.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.forum.android.service.ForumDataService;

/**
 * 载入帖子的一页, 回复倒序
 */
public class LoadDescPostsTask extends LoadPostsPageTask {

	public LoadDescPostsTask(PostsActivity activity) {
		super(activity);
	}

	@Override
	protected int getOrder() {
		// Overrides the switch-based choice in LoadPostsPageTask.
		return ForumDataService.ORDER_DESC;
	}
}
