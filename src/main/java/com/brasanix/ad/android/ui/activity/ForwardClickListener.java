/*
 * Click listener that makes the owning activity's webView go forward one entry in its history. It
 * reads the webView field at each click.
 */
package com.brasanix.ad.android.ui.activity;

import android.view.View;

/**
 * 前进
 */
class ForwardClickListener implements View.OnClickListener {

	private MCAdDownloadActivity activity;

	ForwardClickListener(MCAdDownloadActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.webView.goForward();
	}
}
