/*
 * Validates the register form and starts a SignInTask in register mode.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.View;

/**
 * 注册: 检查邮箱和密码(6 到 20 位)后注册
 */
public class RegisterSubmitListener implements View.OnClickListener {

	private RegisterFragment fragment;

	public RegisterSubmitListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		String email = fragment.emailEdit.getText().toString().trim();
		// The password is taken as typed, with none of the placeholder swapping done for login.
		String password = fragment.passwordEdit.getText().toString();
		if (SignInTask.checkInput(fragment, email, password)) {
			fragment.emailBox.setVisibility(View.GONE);
			new SignInTask(fragment.activity, true).execute(email, password);
		}
	}
}
