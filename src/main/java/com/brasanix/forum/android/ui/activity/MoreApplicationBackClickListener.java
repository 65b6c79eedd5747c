/*
 * Back button handler that finishes MoreApplicationActivity and returns to the screen that started
 * it.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class MoreApplicationBackClickListener implements View.OnClickListener {

	private MoreApplicationActivity activity;

	public MoreApplicationBackClickListener(MoreApplicationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
