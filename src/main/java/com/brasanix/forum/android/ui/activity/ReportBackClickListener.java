/*
 * Closes the report screen when its back control is clicked.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class ReportBackClickListener implements View.OnClickListener {

	private ReportActivity activity;

	public ReportBackClickListener(ReportActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
