/*
 * Rebuilds the email suggestions on each edit of the register form's email field.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入邮箱时给出补全
 */
public class RegEmailTextWatcher implements TextWatcher {

	private RegisterFragment fragment;

	public RegEmailTextWatcher(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		RegisterFragment.showEmailSuggestions(fragment, s.toString());
		// The box shows only when there is text and at least one suggestion; e.g. an emptied field
		// hides it even if suggestions remain.
		fragment.emailBox.setVisibility(s.length() > 0 && fragment.emailAdapter.getCount() > 0
				? View.VISIBLE : View.GONE);
	}
}
