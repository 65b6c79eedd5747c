/*
 * Hides the soft keyboard when the user starts touching the list, without taking the touch away
 * from it.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 碰到列表时收起软键盘; 触摸照常交给列表
 */
public class ListTouchListener implements View.OnTouchListener {

	private BasePullDownListActivity activity;

	public ListTouchListener(BasePullDownListActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN triggers it, so the keyboard is hidden once per touch rather than on
		// every move.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hideSoftKeyboard();
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and handles
		// clicks.
		return false;
	}
}
