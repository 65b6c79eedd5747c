package com.brasanix.forum.android.ui.activity.fragment;

import android.view.View;

/**
 * 密码框得到焦点: 清掉占位的密码
 */
public class PasswordFocusListener implements View.OnFocusChangeListener {

	private LoginFragment fragment;

	public PasswordFocusListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			clearPlaceholder(fragment);
		}
	}

	/** A placeholder standing for a stored password is cleared so a new one can be typed. */
	static void clearPlaceholder(LoginFragment fragment) {
		String text = fragment.passwordEdit.getText().toString();
		if (text.equals(fragment.maskedPassword) || text.equals(fragment.maskedPasswordHint)) {
			fragment.passwordEdit.setText("");
		}
	}
}
