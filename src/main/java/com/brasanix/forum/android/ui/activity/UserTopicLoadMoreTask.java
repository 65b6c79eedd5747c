/*
 * Loads the next page of a user's topics, using the shared task in append mode.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 用户的主题列表的下一页(参数: 每页条数), 去掉已显示的再接在后面
 */
public class UserTopicLoadMoreTask extends UserTopicRefreshTask {

	public UserTopicLoadMoreTask(UserGenericTopicActivity activity, byte unused) {
		super(activity, false);
	}
}
