/*
 * Refreshes the LoginFragment's email list when the email field gains focus; losing focus does
 * nothing.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.View;

/**
 * 邮箱框得到焦点: 列出登录过的邮箱
 */
public class EmailFocusListener implements View.OnFocusChangeListener {

	private LoginFragment fragment;

	public EmailFocusListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			fragment.updateEmailList();
		}
	}
}
