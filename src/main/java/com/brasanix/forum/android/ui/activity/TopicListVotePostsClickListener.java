/*
 * Sort choice with sortType 4, using the shared page-1 reload.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 主题排序: 投票(不载入)
 */
public class TopicListVotePostsClickListener extends TopicListSortClickListener {

	public TopicListVotePostsClickListener(TopicListActivity activity) {
		super(activity, 4);
	}
}
