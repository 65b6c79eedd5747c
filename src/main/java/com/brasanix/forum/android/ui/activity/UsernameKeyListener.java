/*
 * Hides the soft keyboard when Enter is pressed in a nickname box.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 昵称框里按回车: 收起软键盘(注册后的资料页和资料设置页都用)
 */
public class UsernameKeyListener implements View.OnKeyListener {

	private BaseActivity activity;

	public UsernameKeyListener(BaseActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter is consumed; every other key returns false and keeps its normal effect.
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		activity.hideSoftKeyboard();
		return true;
	}
}
