/*
 * Top back button that replays a Back key-down through onKeyDown, so it takes the same path as the
 * hardware key.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回按钮: 同返回键
 */
public class RegLoginBackClickListener implements View.OnClickListener {

	private RegLoginFragmentActivity activity;

	public RegLoginBackClickListener(RegLoginFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
