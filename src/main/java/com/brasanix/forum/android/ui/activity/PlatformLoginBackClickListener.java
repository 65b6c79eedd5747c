/*
 * Back button handler that finishes the third-party login screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class PlatformLoginBackClickListener implements View.OnClickListener {

	private PlatformLoginActivity activity;

	public PlatformLoginBackClickListener(PlatformLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
