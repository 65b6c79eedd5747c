/*
 * Reloads the page currently shown in the binding web view.
 */
package com.brasanix.share.android.view;

import android.view.View;

/**
 * 重新载入网页
 */
class WebRefreshClickListener implements View.OnClickListener {

	private final MCShareWebView webView;

	WebRefreshClickListener(MCShareWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		webView.getWebView().reload();
	}
}
