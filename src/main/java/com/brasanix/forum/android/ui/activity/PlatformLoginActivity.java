/*
 * Runs a third-party platform login inside a WebView. From the intent it reads the platform ID,
 * the class of the activity to open afterwards and extra parameters to pass on. loadLoginPage
 * builds the login URL from the forum key, IMSI, IMEI and a fixed version, and hands page events
 * to PlatformLoginWebViewClient. showLoading, hideLoading and openTargetActivity are there for
 * that client and the listeners. openTargetActivity starts the target with every extra copied
 * over.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.constant.Urls;
import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.share.android.widget.MCShareProgressBar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 第三方平台登录界面
 */
public class PlatformLoginActivity extends BaseActivity implements
		ActivityCallback {

	Class targetActivity;

	AccountInfo platform;

	MCShareProgressBar progressBar;

	long platformId;
	private WebView webView;
	private ImageButton backButton;
	private ImageButton refreshButton;
	private RelativeLayout loadingBox;

	String loginUrl;
	private HashMap extraParams;

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		// A missing extra gives platform ID 0.
		platformId = intent.getLongExtra("platformId", 0);
		if (intent != null) {
			// The "tag" extra holds a Class, and "goParam" holds a map of extras for that class.
			targetActivity = (Class) intent.getSerializableExtra("tag");
			extraParams = (HashMap) intent
					.getSerializableExtra("goParam");
		}
	}

	@Override
	protected final void initView() {
		
		setContentView(ResourceHelper.getLayoutId("mc_forum_platform_webview"));
		backButton = (ImageButton) findViewById(ResourceHelper
				.getViewId("mc_forum_back_btn"));
		refreshButton = (ImageButton) findViewById(ResourceHelper
				.getViewId("mc_forum_web_refresh_btn"));

		webView = (WebView) findViewById(ResourceHelper.getViewId("mc_forum_webview"));

		loadingBox = (RelativeLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_loading_box"));

		progressBar = (MCShareProgressBar) findViewById(ResourceHelper
				.getViewId("mc_forum_web_progressbar"));

		// JavaScript is turned on because the login page runs in this view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus(View.FOCUS_DOWN);
		// The page loads as soon as the views exist, using the platform ID read in initData.
		loadLoginPage(platformId);

	}

	@Override
	protected final void initListener() {
		
		backButton.setOnClickListener(new PlatformLoginBackClickListener(this));

		refreshButton.setOnClickListener(new PlatformLoginRefreshClickListener(this));
	}

	@Override
	protected final List getImageUrls() {
		return null;
	}

	/**
	 * If the view is not built yet, initView builds it and loads the page for the stored ID; the
	 * lines below then load it again for the given ID.
	 */
	public final void loadLoginPage(long platformId) {
		if (webView == null) {
			initView();
		}
		this.platformId = platformId;
		// Clearing the history keeps back navigation from reaching the previous platform's page.
		webView.clearView();
		webView.clearHistory();
		
		AppConfig appConfig = AppConfig.getInstance(this);
		String forumKey = appConfig.getForumKey();
		String imsi = PhoneUtil.getImsi(this);
        String imei = PhoneUtil.getImei(this);

		// Parameters are appended as they are; for platformId 3 the query starts
		// "platformId=3&forumKey=".
		String path = Urls.BASE_URL + "wb/login.do?platformId=" + platformId
				+ "&forumKey=" + forumKey + "&imsi=" + imsi + "&imei=" + imei +
				"&version=1.0.1";

		webView.setWebViewClient(new PlatformLoginWebViewClient(this));
		webView.loadUrl(path);
	}

	protected final void showLoading() {
		loadingBox.setVisibility(View.VISIBLE);
		progressBar.show();
	}

	protected final void hideLoading() {
		// INVISIBLE hides the box but keeps its layout space.
		loadingBox.setVisibility(View.INVISIBLE);
	}

	protected final void openTargetActivity() {
		// With no target class, nothing starts.
		if (null != targetActivity) {
			Intent intent = new Intent(this, targetActivity);
			if (extraParams != null) {
				// Each key must be a String and each value Serializable, or the casts throw before
				// startActivity.
				Iterator microIterator = extraParams.keySet().iterator();
				while (microIterator.hasNext()) {
					String key = (String) microIterator.next();
					intent.putExtra(key, (Serializable) extraParams.get(key));
				}
			}
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
