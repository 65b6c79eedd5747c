/*
 * Report reason "political content". Its behavior all comes from ReportReasonPickListener.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 举报原因: 政治敏感
 */
public class PoliticalContentClickListener extends ReportReasonPickListener {

	public PoliticalContentClickListener(ReportActivity activity) {
		super(activity);
	}
}
