/*
 * Topic page loader that uses ForumDataService.SORT_POST_TIME and inherits all its loading and
 * display logic.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.forum.android.service.ForumDataService;

/**
 * 载入版块的一页主题(参数 boardId, page): 按发帖时间
 */
public class TopicListPostTimeTopicsTask extends TopicListAllTopicsTask {

	public TopicListPostTimeTopicsTask(TopicListActivity activity, byte unused) {
		super(activity, ForumDataService.SORT_POST_TIME);
	}
}
