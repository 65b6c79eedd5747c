/*
 * Selects the login tab, index 0, on the register and login screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 登录页签
 */
public class LoginTabClickListener implements View.OnClickListener {

	private RegLoginFragmentActivity activity;

	public LoginTabClickListener(RegLoginFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.selectTab(0);
	}
}
