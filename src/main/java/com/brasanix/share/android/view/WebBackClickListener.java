/*
 * Closes the binding web page when its back button is tapped.
 */
package com.brasanix.share.android.view;

import android.view.View;

/**
 * 关闭网页, 回到分享页面
 */
class WebBackClickListener implements View.OnClickListener {

	private final MCShareWebView webView;

	WebBackClickListener(MCShareWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		webView.closeWebView();
	}
}
