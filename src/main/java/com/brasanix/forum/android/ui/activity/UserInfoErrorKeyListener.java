/*
 * Lets the back key close the save-failed dialog.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 保存失败的对话框里按返回: 关掉
 */
public class UserInfoErrorKeyListener implements DialogInterface.OnKeyListener {

	private UserInfoSettingActivity activity;

	public UserInfoErrorKeyListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the back key is handled; other keys return false and fall through to default
		// handling, while back is consumed.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		dialog.dismiss();
		return true;
	}
}
