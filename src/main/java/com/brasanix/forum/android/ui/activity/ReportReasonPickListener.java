/*
 * Handles a tap on one reason option: copies that view's text into the reason field, then hides
 * the options box.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;
import android.widget.TextView;

/**
 * 选一个举报原因: 填进原因框, 收起选项
 */
public class ReportReasonPickListener implements View.OnClickListener {

	private ReportActivity activity;

	public ReportReasonPickListener(ReportActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The clicked view must be a TextView, or the cast fails.
		activity.reasonEdit.setText(((TextView) v).getText());
		ReportActivity.setReasonBoxVisible(activity, false);
	}
}
