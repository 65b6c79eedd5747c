/*
 * Skips profile completion after registering: opens the target screen, then closes this one.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 先随便看看: 不补充资料, 直接去目标界面
 */
public class SeeAnywhereClickListener implements View.OnClickListener {

	private RegSuccActivity activity;

	public SeeAnywhereClickListener(RegSuccActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startTargetActivity();
		activity.finish();
	}
}
