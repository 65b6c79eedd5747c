/*
 * Drives the account-binding web page. Loading progress shows from page start to page finish. A
 * finished page under the base address that carries bindSucc=1 marks the web view's site as bound
 * and selected, pushes it to the status view's list and closes the page.
 */
package com.brasanix.share.android.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 绑定网站账号的网页: 载入时显示进度; 登录完成的页面(带bindSucc=1)到了以后,
 * 这个网站算已绑定并选中, 关闭网页回到分享页面
 */
class ShareWebViewClient extends WebViewClient {

	static final String BIND_SUCCESS = "bindSucc=1";

	private final MCShareWebView webView;

	ShareWebViewClient(MCShareWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		webView.showLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		webView.hideLoading();
		// Both checks must hold: baseUrl + "?bindSucc=1" counts, but a page on another address
		// with the same text does not.
		if (url.startsWith(webView.baseUrl) && url.contains(BIND_SUCCESS)) {
			// The flags are set before the list update, so the refreshed grid shows the site as
			// bound and chosen.
			webView.site.setBind(1);
			webView.site.setSelected(1);
			webView.shareStatusView.updatAllSites(webView.site);
			webView.closeWebView();
		}
	}
}
