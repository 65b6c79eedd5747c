/*
 * Report reason "other". Its behavior all comes from ReportReasonPickListener.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 举报原因: 其他
 */
public class OtherReasonClickListener extends ReportReasonPickListener {

	public OtherReasonClickListener(ReportActivity activity) {
		super(activity);
	}
}
