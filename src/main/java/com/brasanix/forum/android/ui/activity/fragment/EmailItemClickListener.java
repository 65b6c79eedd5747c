/*
 * Copies the chosen suggestion into the email field, lets LoginFragment fill in any stored
 * password for it, then hides the suggestion box.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选一个邮箱; 登录过的带出密码
 */
public class EmailItemClickListener implements AdapterView.OnItemClickListener {

	private LoginFragment fragment;

	public EmailItemClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items in the suggestion list must be Strings for this cast.
		String email = (String) parent.getItemAtPosition(position);
		fragment.emailEdit.setText(email);
		LoginFragment.fillSavedPassword(fragment, email);
		fragment.emailBox.setVisibility(View.GONE);
	}
}
