/*
 * Re-expands a group as soon as it collapses, so every group in the board list stays open.
 */
package com.brasanix.forum.android.ui.activity;

import android.widget.ExpandableListView;

/**
 * 分组被收起时再展开
 */
public class BoardListGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	private BoardListActivity activity;

	public BoardListGroupCollapseListener(BoardListActivity activity) {
		this.activity = activity;
	}

	public void onGroupCollapse(int groupPosition) {
		// Runs after the collapse, so the group closes and opens again within one call.
		activity.boardListView.expandGroup(groupPosition);
	}
}
