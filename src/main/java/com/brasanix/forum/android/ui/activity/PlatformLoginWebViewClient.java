/*
 * Watches the third-party login WebView. A spinner shows from each page start to page finish, and
 * navigation to the callback address is intercepted. Its userId and token go to getPlatformUser on
 * a background thread, and the result is handled on the UI thread.
 */
package com.brasanix.forum.android.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

/**
 * 第三方登录网页: 载入时显示转圈; 登录完成页(wb/callback.do?userId=..&token=..)带回用户,
 * 存下登录后打开目标界面
 */
public class PlatformLoginWebViewClient extends WebViewClient {

	private PlatformLoginActivity activity;

	public PlatformLoginWebViewClient(PlatformLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideLoading();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Any other address loads normally in the WebView.
		if (!url.contains("wb/callback.do")) {
			return false;
		}
		Uri uri = Uri.parse(url);
		final long userId;
		try {
			// A missing or non-numeric userId makes parseLong throw, and the WebView then loads
			// the callback page as is.
			userId = Long.parseLong(uri.getQueryParameter("userId"));
		} catch (NumberFormatException e) {
			return false;
		}
		final String token = uri.getQueryParameter("token");
		// The service call runs on its own thread, keeping network work off the UI thread.
		new Thread("platform login") {
			public void run() {
				final AccountInfo user = new ForumDataServiceImpl(activity).getPlatformUser(userId,
						token);
				// The result touches views and starts activities, so it is posted back to the UI
				// thread.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// On error the login screen stays open for another try.
						if (user.getErrorCode() != null) {
							Toast.makeText(activity, activity.ResourceHelper.getErrorMessage(
									user.getErrorCode()), Toast.LENGTH_SHORT).show();
							return;
						}
						activity.platform = user;
						activity.openTargetActivity();
						activity.finish();
					}
				});
			}
		}.start();
		// Returning true stops the WebView from loading the callback address itself.
		return true;
	}
}
