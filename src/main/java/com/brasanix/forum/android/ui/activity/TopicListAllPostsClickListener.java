/*
 * Sort choice with sortType 1, which also restores the board name as the title.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 主题排序: 全部主题
 */
public class TopicListAllPostsClickListener extends TopicListSortClickListener {

	public TopicListAllPostsClickListener(TopicListActivity activity) {
		super(activity, 1);
	}
}
