/*
 * Back button on the home screen: it closes that screen.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 返回
 */
public class HomeBackClickListener implements View.OnClickListener {

	private HomeFragmentActivity activity;

	public HomeBackClickListener(HomeFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
