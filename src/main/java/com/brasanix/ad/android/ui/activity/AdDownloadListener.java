/*
 * WebView download listener that sends every download link to MCAdDownloadActivity.downloadApk
 * with the activity's ad id and position. The user agent, content type and length are ignored.
 */
package com.brasanix.ad.android.ui.activity;

import android.webkit.DownloadListener;

/**
 * 页面里的下载链接交给apk下载处理
 */
class AdDownloadListener implements DownloadListener {

	private MCAdDownloadActivity activity;

	AdDownloadListener(MCAdDownloadActivity activity) {
		this.activity = activity;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.downloadApk(url, activity.adId, activity.adPosition);
	}
}
