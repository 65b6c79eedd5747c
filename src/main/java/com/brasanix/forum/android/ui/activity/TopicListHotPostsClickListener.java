/*
 * Sort choice with sortType 3, shown under the clicked item's label.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 主题排序: 热门
 */
public class TopicListHotPostsClickListener extends TopicListSortClickListener {

	public TopicListHotPostsClickListener(TopicListActivity activity) {
		super(activity, 3);
	}
}
