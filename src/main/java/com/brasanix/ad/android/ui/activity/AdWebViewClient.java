/*
 * Keeps link navigation inside the activity's WebView: each URL is loaded there, and returning
 * true tells the WebView the load is handled.
 */
package com.brasanix.ad.android.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面里的链接仍在本页面的WebView中打开
 */
class AdWebViewClient extends WebViewClient {

	private MCAdDownloadActivity activity;

	AdWebViewClient(MCAdDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		return true;
	}
}
