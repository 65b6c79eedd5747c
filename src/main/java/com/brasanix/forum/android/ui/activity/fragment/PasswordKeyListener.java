/*
 * Enter in the password field submits the login form.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * 密码框里按回车就登录
 */
public class PasswordKeyListener implements View.OnKeyListener {

	private LoginFragment fragment;

	public PasswordKeyListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// Only the key release submits, so one press logs in once; the press itself is still
		// consumed.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			new LoginSubmitListener(fragment).onClick(v);
		}
		return true;
	}
}
