/*
 * Any touch on the transparent layer closes the sort menu. Returning true consumes the touch so it
 * reaches nothing beneath.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点菜单外: 收起菜单
 */
public class TopicListTransparentBoxTouchListener implements View.OnTouchListener {

	private TopicListActivity activity;

	public TopicListTransparentBoxTouchListener(TopicListActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		TopicListActivity.showFilter(activity, false);
		return true;
	}
}
