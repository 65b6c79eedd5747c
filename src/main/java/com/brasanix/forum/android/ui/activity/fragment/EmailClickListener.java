/*
 * Tapping the email field asks the owning LoginFragment to refresh its list of past emails.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.View;

/**
 * 点邮箱框: 列出登录过的邮箱
 */
public class EmailClickListener implements View.OnClickListener {

	private LoginFragment fragment;

	public EmailClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.updateEmailList();
	}
}
