/*
 * Sort choice with sortType 5, shown under the clicked item's label.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 主题排序: 按发帖时间
 */
public class TopicListPostsTimeClickListener extends TopicListSortClickListener {

	public TopicListPostsTimeClickListener(TopicListActivity activity) {
		super(activity, 5);
	}
}
