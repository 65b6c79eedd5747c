/*
 * Touching the post body switches the editor to modeFace. The touch still reaches the text field.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点正文: 收起表情, 弹出软键盘
 */
public class ContentTouchListener implements View.OnTouchListener {

	private BasePublishTopicActivity activity;

	public ContentTouchListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Acts only when the finger lifts, and only when the mode isn't modeFace yet, so repeated
		// taps don't call setMode again.
		if (event.getAction() == MotionEvent.ACTION_UP && activity.mode != activity.modeFace) {
			activity.setMode(activity.modeFace);
		}
		// Returning false leaves the event unconsumed, so the EditText still moves the cursor and
		// takes focus.
		return false;
	}
}
