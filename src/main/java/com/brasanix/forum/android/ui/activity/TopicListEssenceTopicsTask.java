/*
 * Topic page loader that uses ForumDataService.SORT_ESSENCE and inherits all its loading and
 * display logic.
 */
package com.brasanix.forum.android.ui.activity;

import com.brasanix.forum.android.service.ForumDataService;

/**
 * 载入版块的一页主题(参数 boardId, page): 精华
 */
public class TopicListEssenceTopicsTask extends TopicListAllTopicsTask {

	public TopicListEssenceTopicsTask(TopicListActivity activity, byte unused) {
		super(activity, ForumDataService.SORT_ESSENCE);
	}
}
