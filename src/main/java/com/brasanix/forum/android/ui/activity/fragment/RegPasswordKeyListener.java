/*
 * Enter in the register form's password field submits registration.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * 密码框里按回车就注册
 */
public class RegPasswordKeyListener implements View.OnKeyListener {

	private RegisterFragment fragment;

	public RegPasswordKeyListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// Only the key release submits, so one press registers once; key down is still consumed.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			new RegisterSubmitListener(fragment).onClick(v);
		}
		return true;
	}
}
