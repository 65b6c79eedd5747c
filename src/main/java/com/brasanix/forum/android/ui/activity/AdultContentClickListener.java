/*
 * A report-reason listener that adds nothing to ReportReasonPickListener; it only passes the
 * report screen up.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 举报原因: 成人内容
 */
public class AdultContentClickListener extends ReportReasonPickListener {

	public AdultContentClickListener(ReportActivity activity) {
		super(activity);
	}
}
