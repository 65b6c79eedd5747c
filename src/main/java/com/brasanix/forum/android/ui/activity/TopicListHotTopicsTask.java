/*
 * Topic page loader that uses ForumDataService.SORT_HOT and inherits all its loading and display
 * logic.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.forum.android.service.ForumDataService;

/**
 * 载入版块的一页主题(参数 boardId, page): 热门
 */
public class TopicListHotTopicsTask extends TopicListAllTopicsTask {

	public TopicListHotTopicsTask(TopicListActivity activity, byte unused) {
		super(activity, ForumDataService.SORT_HOT);
	}
}
