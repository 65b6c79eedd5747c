/*
 * A tap on the register form's password field hides the email suggestion box.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.View;

/**
 * 点密码框: 收起邮箱补全
 */
public class RegPasswordClickListener implements View.OnClickListener {

	private RegisterFragment fragment;

	public RegPasswordClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.emailBox.setVisibility(View.GONE);
	}
}
