/*
 * On touch down on the title, hides the board list and the face grid.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点标题: 收起版块列表和表情
 */
public class TitleTouchListener implements View.OnTouchListener {

	private PublishTopicActivity activity;

	public TitleTouchListener(PublishTopicActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.setBoardListShown(false);
			activity.faceGrid.setVisibility(View.GONE);
		}
		// Returns false, so the title view still gets the touch, for example for focus.
		return false;
	}
}
