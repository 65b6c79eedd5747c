/*
 * Close button handler that finishes MCAdDownloadActivity, leaving the page and its WebView.
 */
package com.brasanix.ad.android.ui.activity;

import android.view.View;

/**
 * 关闭页面
 */
class CloseClickListener implements View.OnClickListener {

	private MCAdDownloadActivity activity;

	CloseClickListener(MCAdDownloadActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
