/*
 * Any touch on the transparent layer hides the report reasons. Returning true consumes the touch.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点选项外: 收起举报原因
 */
public class TransparentBoxTouchListener implements View.OnTouchListener {

	private ReportActivity activity;

	public TransparentBoxTouchListener(ReportActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		ReportActivity.setReasonBoxVisible(activity, false);
		return true;
	}
}
