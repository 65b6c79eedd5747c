/*
 * Hands the whole email text to LoginFragment.onEmailTextChanged after every edit.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入邮箱时给出补全; 清空时列出登录过的邮箱
 */
public class EmailTextWatcher implements TextWatcher {

	private LoginFragment fragment;

	public EmailTextWatcher(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The full text, not the changed range, is passed, so the other two callbacks stay empty.
	 */
	public void afterTextChanged(Editable s) {
		LoginFragment.onEmailTextChanged(fragment, s.toString());
	}
}
