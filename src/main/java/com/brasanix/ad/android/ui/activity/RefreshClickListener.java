/*
 * Click listener that reloads the page currently shown in the owning activity's webView. It reads
 * the field at click time.
 */
package com.brasanix.ad.android.ui.activity;

import android.view.View;

/**
 * 刷新
 */
class RefreshClickListener implements View.OnClickListener {

	private MCAdDownloadActivity activity;

	RefreshClickListener(MCAdDownloadActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.webView.reload();
	}
}
