/*
 * Toggles the report-reason options by passing the negation of reasonVisible to
 * ReportActivity.setReasonBoxVisible.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 打开或收起举报原因
 */
public class ReportReasonClickListener implements View.OnClickListener {

	private ReportActivity activity;

	public ReportReasonClickListener(ReportActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ReportActivity.setReasonBoxVisible(activity, !activity.reasonVisible);
	}
}
