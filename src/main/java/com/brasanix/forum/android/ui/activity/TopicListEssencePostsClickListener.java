/*
 * Sort choice with sortType 2; the clicked item's text becomes the title.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 主题排序: 精华
 */
public class TopicListEssencePostsClickListener extends TopicListSortClickListener {

	public TopicListEssencePostsClickListener(TopicListActivity activity) {
		super(activity, 2);
	}
}
