/*
 * Keeps board groups open: clicks on a group header are taken here, so the list never collapses
 * them.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 分组一直展开: 点分组不收起
 */
public class BoardListGroupClickListener implements ExpandableListView.OnGroupClickListener {

	private BoardListActivity activity;

	public BoardListGroupClickListener(BoardListActivity activity) {
		this.activity = activity;
	}

	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true marks the click as handled, so ExpandableListView skips its own collapse
		// or expand toggle.
		return true;
	}
}
