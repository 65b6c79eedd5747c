/*
 * Submits the login form: reads the trimmed email and the password, swaps a placeholder for the
 * real stored password, validates both and starts a SignInTask in login mode.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.View;

/**
 * 登录: 检查邮箱和密码(6 到 20 位)后登录
 */
public class LoginSubmitListener implements View.OnClickListener {

	private LoginFragment fragment;

	public LoginSubmitListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		String email = fragment.emailEdit.getText().toString().trim();
		String password = fragment.passwordEdit.getText().toString();
		// the box shows a placeholder in place of a stored password
		if (password.equals(fragment.maskedPassword)) {
			password = fragment.savedPassword;
		} else if (password.equals(fragment.maskedPasswordHint)) {
			password = fragment.selectedPassword;
		}
		// Invalid input only shows a toast from checkInput, and no task starts.
		if (SignInTask.checkInput(fragment, email, password)) {
			fragment.emailBox.setVisibility(View.GONE);
			new SignInTask(fragment.activity, false).execute(email, password);
		}
	}
}
