/*
 * Shows an ad landing page in a WebView with forward, back, refresh and close buttons, and handles
 * apk links found on it. initData reads the target URL, ad id, position and app key from the
 * Intent, and initViews then loads that URL, so BaseActivity's hook order matters. downloadApk
 * checks the SD card, whether the app is installed and its download record, then launches the app,
 * installs it or starts a background download. It records progress through saveApkDownloadModel
 * and may close the page afterwards.
 */
package com.brasanix.ad.android.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.brasanix.ad.android.constant.MCAdConstant;
import com.brasanix.ad.android.model.AdApkModel;
import com.brasanix.ad.android.model.ApkInfoModel;
import com.brasanix.ad.android.service.AdService;
import com.brasanix.ad.android.service.impl.AdDownloadFileThread;
import com.brasanix.ad.android.service.impl.AdServiceImpl;
import com.brasanix.ad.android.util.ApkUtil;
import com.brasanix.ad.android.util.DateUtil;
import com.brasanix.ad.android.util.DownloadUtil;
import com.brasanix.ad.android.util.NotificationUtil;
import com.brasanix.ad.android.util.PackageUtil;

import java.net.URL;

public class MCAdDownloadActivity extends BaseActivity implements MCAdConstant {

	WebView webView;
	ImageButton closeButton;
	private ImageButton forwardButton;
	private ImageButton backButton;
	private ImageButton refreshButton;
	ProgressBar progressBar;
	private String goToUrl;
	int adId;
	int adPosition;
	NotificationManager notificationManager;
	AdService adService;
	String appKey;

	@Override
	protected final void initData() {
		Intent i = getIntent();
		if (i != null) {
			goToUrl = i.getStringExtra(GO_TO_URL);
			// If the extras are absent, the ad id and position stay at -1.
			adId = i.getIntExtra(INTENT_AD_ID, -1);
			adPosition = i.getIntExtra(INTENT_AD_POSITION, -1);
			appKey = i.getStringExtra(INTENT_APP_KEY);
		}
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		adService = new AdServiceImpl(this);
	}

	@Override
	protected final void initViews() {
		setContentView(resource.getLayoutId("mc_ad_widget_web_view"));
		webView = (WebView) findViewById(resource.getViewId("mc_ad_web_view"));
		forwardButton = (ImageButton) findViewById(resource.getViewId("mc_ad_forward_btn"));
		backButton = (ImageButton) findViewById(resource.getViewId("mc_ad_back_btn"));
		refreshButton = (ImageButton) findViewById(resource.getViewId("mc_ad_refresh_btn"));
		closeButton = (ImageButton) findViewById(resource.getViewId("mc_ad_close_btn"));
		progressBar = (ProgressBar) findViewById(resource.getViewId("mc_ad_webview_progress_bar"));
		
		String url = goToUrl;
		webView.getSettings().setJavaScriptEnabled(true);
		
		// 添加缩放
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.setWebChromeClient(new AdWebChromeClient(this));
		webView.setDownloadListener(new AdDownloadListener(this));
		webView.loadUrl(url);
		
	}

	@Override
	protected final void initListeners() {
		forwardButton.setOnClickListener(new ForwardClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of Back steps back through the page history; with no history, or on a
		// repeated press, the default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Stores one download record stamped with the current time; downloadApk writes status 1 when
	 * it starts a download and status 2 when it hands an existing file to the installer.
	 */
	final void saveApkDownloadModel(int apkDLStatus,int adId,int adPosition,int apkSize,String appAppName,String appPackName,String appKey){
		AdApkModel model = new AdApkModel();
		model.setAdId(adId);
		model.setAdPosition(adPosition);
		model.setApkDLStatus(apkDLStatus);
		model.setApkSize(apkSize);
		model.setAppAppName(appAppName);
		model.setAppPackName(appPackName);
		model.setDownloadTime(DateUtil.getGenericCurrentTime());
		model.setAppKey(appKey);
		adService.saveAdDLApkModel(model);
	}

	/**
	 * 处理apk下载: 已安装则启动, 已下载则安装, 否则开始下载;
	 * 结束后若apk信息要求关闭则关闭页面
	 */
	final void downloadApk(String url, int adId, int adPosition) {
		ApkInfoModel apkInfo = null;
		try {
			// Without an SD card nothing is parsed, so apkInfo stays null and the finally block
			// leaves the page open.
			if (!DownloadUtil.isExistSD(this)) {
				showToast("mc_ad_download_no_sd");
				return;
			}
			// The apk details travel in the link's query string; a malformed URL throws and the
			// exception is swallowed below.
			String query = new URL(url).getQuery();
			apkInfo = adService.getApkInfoModel(query);
			if (apkInfo == null) {
				return;
			}
			String packageName = apkInfo.getPackageName();
			String appName = apkInfo.getAppName();
			int appSize = apkInfo.getAppSize();
			// An installed app is just launched, but the finally block still runs and may close
			// the page.
			if (PackageUtil.isInstallApk(packageName, this)) {
				ApkUtil.launchApk(this, packageName);
				return;
			}
			AdApkModel apkModel = adService.getAdDLApkModel(packageName);
			// Status 1 means a download is already recorded as running, so a second one is not
			// started.
			if (apkModel != null && apkModel.getApkDLStatus() == 1) {
				showToast("mc_ad_download_ing");
				return;
			}
			int fileState = DownloadUtil.isExistFile(this, url, appSize);
			int notificationId;
			// For a record with status 2, an existing notification for this URL is cancelled and
			// its id reused; otherwise a new id is allocated. Example: get returning 5 cancels
			// notification 5 and reuses 5, while get returning -1 adds a new one.
			if (apkModel != null && apkModel.getApkDLStatus() == 2) {
				notificationId = NotificationUtil.getNotification().get(url);
				if (notificationId != -1) {
					notificationManager.cancel(notificationId);
				} else {
					notificationId = NotificationUtil.getNotification().add(url);
				}
			} else {
				notificationId = NotificationUtil.getNotification().add(url);
			}
			// fileState -1 reports an SD failure, 0 and 1 both record status 1 and start a new
			// download thread, and 2 records status 2 and installs the existing file.
			switch (fileState) {
			case -1:
				showToast("mc_ad_download_sd_fail");
				break;
			case 0:
			case 1:
				saveApkDownloadModel(1, adId, adPosition, appSize, appName, packageName, appKey);
				new AdDownloadFileThread(this, url, notificationId, appName, packageName).start();
				break;
			case 2:
				saveApkDownloadModel(2, adId, adPosition, appSize, appName, packageName, appKey);
				ApkUtil.installApk(this, url);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// 下载出错时忽略
		} finally {
			// Runs after every return and every exception; once apk details were parsed, an
			// isClosed value of 0 closes the page through the same path as tapping the close
			// button.
			if (apkInfo != null && apkInfo.getIsClosed() == 0) {
				closeButton.performClick();
			}
		}
	}
}
