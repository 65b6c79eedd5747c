/*
 * Closes the share screen by finishing the activity that owns the status view; the view's context
 * must be that Activity.
 */
package com.brasanix.share.android.view;

import android.app.Activity;
import android.view.View;

/**
 * 返回: 关闭分享页面
 */
class BackClickListener implements View.OnClickListener {

	private final MCShareStatusView view;

	BackClickListener(MCShareStatusView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		((Activity) view.getContext()).finish();
	}
}
