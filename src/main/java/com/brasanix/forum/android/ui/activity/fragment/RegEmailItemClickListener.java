/*
 * Puts the chosen suggestion into the register form's email field, hides the suggestion box and
 * moves focus to the password field.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选一个补全的邮箱
 */
public class RegEmailItemClickListener implements AdapterView.OnItemClickListener {

	private RegisterFragment fragment;

	public RegEmailItemClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.emailEdit.setText((String) parent.getItemAtPosition(position));
		fragment.emailBox.setVisibility(View.GONE);
		fragment.passwordEdit.requestFocus();
	}
}
