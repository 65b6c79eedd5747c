/*
 * A tap on the password field clears a stored-password placeholder, the same as gaining focus
 * does.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.View;

/**
 * 点密码框: 清掉占位的密码
 */
public class PasswordClickListener implements View.OnClickListener {

	private LoginFragment fragment;

	public PasswordClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		PasswordFocusListener.clearPlaceholder(fragment);
	}
}
