/*
 * Toggles the sort menu by passing the negation of filterOpen to TopicListActivity.showFilter.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 点标题: 打开或收起排序菜单
 */
public class TopicListBoardNameClickListener implements View.OnClickListener {

	private TopicListActivity activity;

	public TopicListBoardNameClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		TopicListActivity.showFilter(activity, !activity.filterOpen);
	}
}
