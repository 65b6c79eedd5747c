/*
 * Opens the report screen for the shown user, with report type 3 and the user id as the reported
 * object.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 举报这个用户
 */
public class UserHomeReportClickListener implements View.OnClickListener {

	private UserHomeActivity activity;

	public UserHomeReportClickListener(UserHomeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ReportActivity.class);
		intent.putExtra("reportType", 3);
		// oid is the home page's userId, read at click time.
		intent.putExtra("oid", activity.userId);
		activity.startActivity(intent);
	}
}
