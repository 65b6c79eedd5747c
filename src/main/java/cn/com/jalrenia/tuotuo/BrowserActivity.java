package cn.com.jalrenia.tuotuo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.jalrenia.tuotuo.util.T;

/**
 * 浏览器: the app's own web page (the address the config server gives as "channel", kept in the
 * CHANNEL preference), opened inside the app; links stay in it and Back goes back a page while
 * there is one. Without an address yet it says there is nothing to show.
 */
public class BrowserActivity extends Activity {
	WebView browser_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browser);
		browser_web = (WebView) findViewById(R.id.browser_web);
		browser_web.getSettings().setJavaScriptEnabled(true);
		browser_web.setWebViewClient(new WebViewClient());
		String url = T.getSP(this, "CHANNEL", "channel");
		if (T.isBlank(url)) {
			findViewById(R.id.browser_null).setVisibility(View.VISIBLE);
		} else {
			browser_web.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && browser_web.canGoBack()) {
			browser_web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
