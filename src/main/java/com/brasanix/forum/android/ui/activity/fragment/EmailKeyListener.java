/*
 * Enter in the email field closes the suggestions and moves focus to the password field.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * 邮箱框里按回车: 收起补全, 去填密码
 */
public class EmailKeyListener implements View.OnKeyListener {

	private LoginFragment fragment;

	public EmailKeyListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		fragment.emailBox.setVisibility(View.GONE);
		fragment.passwordEdit.requestFocus();
		// Consumes Enter on both press and release; other keys pass on.
		return true;
	}
}
