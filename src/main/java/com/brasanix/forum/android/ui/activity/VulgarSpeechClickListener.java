/*
 * A report reason choice that uses the shared pick behaviour.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 举报原因: 粗话脏话
 */
public class VulgarSpeechClickListener extends ReportReasonPickListener {

	public VulgarSpeechClickListener(ReportActivity activity) {
		super(activity);
	}
}
