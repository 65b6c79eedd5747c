/*
 * Shows page load progress both in the window progress and in the activity's own progress bar.
 */
package com.brasanix.ad.android.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 加载进度显示在进度条上, 加载完成后隐藏进度条
 */
class AdWebChromeClient extends WebChromeClient {

	private MCAdDownloadActivity activity;

	AdWebChromeClient(MCAdDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Window progress runs from 0 to 10000, so 45 percent becomes 4500.
		activity.setProgress(newProgress * 100);
		activity.progressBar.setProgress(newProgress);
		// The bar stays visible below 100 and hides once loading reaches 100.
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
