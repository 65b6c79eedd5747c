/*
 * Toggles whether the register form's password is shown.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.brasanix.forum.android.util.ViewUtil;

/**
 * 显示/隐藏密码
 */
public class ShowPasswordListener implements View.OnClickListener {

	private RegisterFragment fragment;

	public ShowPasswordListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// The flag is true while the field is masked by a PasswordTransformationMethod, so
		// ViewUtil.togglePassword receives the current state.
		ViewUtil.togglePassword(fragment.passwordEdit,
				fragment.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
	}
}
