/*
 * Back button handler that finishes the password settings screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class PasswordSettingBackClickListener implements View.OnClickListener {

	private PasswordSettingActivity activity;

	public PasswordSettingBackClickListener(PasswordSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
