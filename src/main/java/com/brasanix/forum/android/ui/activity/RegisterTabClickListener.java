/*
 * Register tab handler that selects tab index 1 on the register/login screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 注册页签
 */
public class RegisterTabClickListener implements View.OnClickListener {

	private RegLoginFragmentActivity activity;

	public RegisterTabClickListener(RegLoginFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.selectTab(1);
	}
}
