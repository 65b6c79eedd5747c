/*
 * Back button handler that moves the activity's WebView one page back in its history.
 */
package com.brasanix.ad.android.ui.activity;

import android.view.View;

/**
 * 后退
 */
class BackClickListener implements View.OnClickListener {

	private MCAdDownloadActivity activity;

	BackClickListener(MCAdDownloadActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.webView.goBack();
	}
}
