/*
 * Hosts the share screen, where a sliding layout holds two pages: the status view for writing and
 * choosing sites, and a web view for binding a site account. onCreate reads the share fields from
 * the intent's string extras into the status view. When an unbound site is tapped, showWebView
 * loads the bind page and slides right; dismissWebView slides back and clears the page. The appKey
 * read in onCreate is given to both views, and the status view's bitmap is recycled when the
 * activity is destroyed.
 */
package com.brasanix.share.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.brasanix.base.model.SiteModel;
import com.brasanix.core.util.ScreenUtil;
import com.brasanix.share.android.activity.adapter.SitesAdapter;
import com.brasanix.share.android.activity.util.ResourceUtil;
import com.brasanix.share.android.view.MCShareStatusView;
import com.brasanix.share.android.view.MCShareWebView;
import com.brasanix.share.android.widget.MCShareLinearLayout;

/**
 * 分享页面: 左边是编写和选网站的页面, 右边是绑定网站账号的网页, 滑动切换。
 * Intent的字符串参数: appKey(也是广告的key), title, desc, address, from, content, link,
 * imagePath(本地图片文件)
 */
public class MCShareAppActivity extends Activity {

	private MCShareLinearLayout slideLayout;
	private MCShareStatusView statusView;
	private MCShareWebView webView;
	private String appKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layouts and ids are looked up by name at runtime through ResourceUtil, so these
		// resources must exist in the running app's package.
		setContentView(ResourceUtil.getResourceId(this, "layout", "mc_share_app"));
		slideLayout = (MCShareLinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "mcShareSlideLayout"));
		statusView = (MCShareStatusView) findViewById(ResourceUtil.getResourceId(this, "id", "mcShareStatusView"));
		webView = (MCShareWebView) findViewById(ResourceUtil.getResourceId(this, "id", "mcShareWebViewBox"));
		// 两页各占一屏宽
		int width = ScreenUtil.getScreenWidth(this);
		// Writing the layout params directly takes effect because no layout pass has run yet.
		statusView.getLayoutParams().width = width;
		webView.getLayoutParams().width = width;

		Intent intent = getIntent();
		appKey = intent.getStringExtra("appKey");
		// Any extra the caller did not send arrives as null.
		statusView.initData(appKey, intent.getStringExtra("title"), intent.getStringExtra("desc"),
				intent.getStringExtra("address"), intent.getStringExtra("from"),
				intent.getStringExtra("content"), intent.getStringExtra("link"),
				intent.getStringExtra("imagePath"));
	}

	/** 打开网站的登录网页, 登录后网站算已绑定 */
	public void showWebView(SiteModel site, SitesAdapter adapter) {
		// The bind page address is the mc_share_domain_url string with "bind.do" appended.
		String bindUrl = getString(ResourceUtil.getResourceId(this, "string", "mc_share_domain_url")) + "bind.do";
		// The site id is narrowed to int here. The status view is handed over so the web view's
		// client can push the newly bound site back into its list.
		webView.initData(bindUrl, (int) site.getId(), statusView.getUid(), appKey, site, adapter, statusView);
		slideLayout.scrollerToRight();
	}

	public void dismissWebView() {
		slideLayout.scrollerToLeft();
		// Clears the loaded page once the layout is sent back to the share page.
		webView.cleanView();
	}

	@Override
	protected void onDestroy() {
		// Recycles the status view's bitmap before the activity is torn down.
		statusView.recycleBitmap();
		super.onDestroy();
	}
}
