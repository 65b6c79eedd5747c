/*
 * Touch handler for the post body editor: when a finger lifts, it leaves mention mode and switches
 * the bottom panel back to face mode if another mode is showing.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点正文: 离开选好友, 照常编辑
 */
public class MentionContentTouchListener implements View.OnTouchListener {

	private BasePublishWithFriendActivity activity;

	public MentionContentTouchListener(BasePublishWithFriendActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (activity.mentionMode) {
				activity.setMentionMode(false);
			}
			if (activity.mode != activity.modeFace) {
				activity.setMode(activity.modeFace);
			}
		}
		// Returning false leaves the touch unconsumed, so the editor still handles it itself, such
		// as placing the cursor.
		return false;
	}
}
