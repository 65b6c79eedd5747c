/*
 * A LinearLayout that inflates a layout holding a loading box, a progress bar, a WebView and back
 * and refresh buttons, then opens a share page in that WebView. Callers pass request data through
 * initData, which stores it in fields, resets the WebView and loads a URL built from baseUrl with
 * mark, userId, appKey and the package name as query parameters. Cache, cookie and cache-folder
 * cleanup run only while cacheEnabled is true. cleanView drops the WebView, so the next initData
 * inflates the widgets again.
 */
package com.brasanix.share.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CacheManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brasanix.base.model.SiteModel;
import com.brasanix.core.util.LogUtil;
import com.brasanix.share.android.activity.MCShareAppActivity;
import com.brasanix.share.android.activity.adapter.SitesAdapter;
import com.brasanix.share.android.activity.util.ResourceUtil;
import com.brasanix.share.android.widget.MCShareProgressBar;

import java.io.File;

public class MCShareWebView extends LinearLayout {

  private ImageButton closeButton;
  private ImageButton refreshButton;
  private LayoutInflater inflater;
  private View contentView;
  private RelativeLayout loadingBox;
  protected MCShareProgressBar progressBar;
  private WebView webView;
  /**
   * These package-visible fields hold the values from the latest initData call and are set nowhere
   * else in this class.
   */
  int mark;
  long userId;
  String baseUrl;
  String appKey;
  SiteModel site;
  MCShareStatusView shareStatusView;
  SitesAdapter sitesAdapter;
  /**
   * Gates cleanCache, clearCacheFolder, the cookie reset in initData and the no-cache mode in
   * initWidgets; it starts false.
   */
  private boolean cacheEnabled = false;

  public MCShareWebView(Context context) {
    super(context);
    initWidgets();
  }

  public MCShareWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initWidgets();
  }

  protected final void showLoading() {
    loadingBox.setVisibility(View.VISIBLE);
    progressBar.show();
  }

  protected final void loadUrl(String url) {
    // A new client bound to this view is installed before each load and replaces any client set
    // earlier.
    webView.setWebViewClient(new ShareWebViewClient(this));
    webView.loadUrl(url);
  }

  protected final void hideLoading() {
    loadingBox.setVisibility(View.INVISIBLE);
  }

  public void cleanCache() {
    // Deletes the entries directly under the WebView cache base directory, then that directory and
    // the two WebView databases. Any exception is printed and swallowed, so closeWebView still
    // dismisses the view.
    if (cacheEnabled) {
      try {
        File cacheDir = CacheManager.getCacheFileBaseDir();
        if ((cacheDir != null) && (cacheDir.exists()) && (cacheDir.isDirectory())) {
          for (File file : cacheDir.listFiles())
            file.delete();
          cacheDir.delete();
        }
        getContext().deleteDatabase("webview.db");
        getContext().deleteDatabase("webviewCache.db");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void cleanView() {
    // Removes every child, including the inflated content. The null reference makes a later
    // initData call initWidgets to inflate again.
    removeAllViews();
    webView = null;
  }

  /**
   * Returns how many files modified before cutoffTime were deleted, including those in nested
   * folders, or -1 when caching is disabled.
   */
  public int clearCacheFolder(File dir, long cutoffTime) {
    int deleted = 0;

    if (cacheEnabled) {
      try {
        if ((dir != null) && (dir.isDirectory())) {
          File[] files = dir.listFiles();
          // Recursion runs first, so a subfolder is emptied before its own delete is tried; its
          // count is added to this level's count.
          for (File file : files) {
            if (file.isDirectory())
              deleted += clearCacheFolder(file, cutoffTime);
            // An entry counts only if it is older than cutoffTime and delete succeeds. With
            // cutoffTime 1000, a file modified at 999 is deleted and counted, and one modified at
            // 1000 is kept.
            if ((file.lastModified() >= cutoffTime) || (!file.delete()))
              continue;
            deleted++;
          }
        }
      } catch (Exception e) {
        // An exception ends the scan, and the count reached so far is returned.
        e.printStackTrace();
      }
    } else {
      deleted = -1;
    }

    return deleted;
  }

  public void closeWebView() {
    cleanCache();
    ((MCShareAppActivity)getContext()).dismissWebView();
  }

  public WebView getWebView() {
    return webView;
  }

  public void initData(String baseUrl, int mark, long userId, String appKey, SiteModel site, SitesAdapter sitesAdapter, MCShareStatusView shareStatusView)
  {
    // Needed after cleanView, which nulls webView and removes the inflated content.
    if (webView == null)
      initWidgets();
    this.mark = mark;
    this.userId = userId;
    this.baseUrl = baseUrl;
    this.appKey = appKey;
    this.site = site;
    this.shareStatusView = shareStatusView;
    this.sitesAdapter = sitesAdapter;
    if (cacheEnabled) {
      try {
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Drops the previous page and its back/forward list before the new share session loads.
    webView.clearView();
    webView.clearHistory();
    // The cutoff is the current time, so every cache entry modified before this call is removed
    // when caching is on.
    clearCacheFolder(getContext().getCacheDir(), System.currentTimeMillis());

    String url = baseUrl + "?mark=" + mark + "&userId=" + userId + "&appKey=" + appKey + "&packageName=" + getContext().getPackageName();
    LogUtil.log("MCShareHttpClientUtil", "url = " + url);

    loadUrl(url);
  }

  public void initWidgets() {
    this.inflater = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    // Inflated with no parent and then added, so contentView becomes this layout's child.
    this.contentView = this.inflater.inflate(ResourceUtil.getResourceId(getContext(), "layout", "mc_share_web_view"), null);
    addView(this.contentView);
    loadingBox = ((RelativeLayout)contentView.findViewById(ResourceUtil.getResourceId(getContext(), "id", "mcShareWebLoadingBox")));
    progressBar = ((MCShareProgressBar)contentView.findViewById(ResourceUtil.getResourceId(getContext(), "id", "mcShareWebProgressBar")));
    webView = ((WebView)contentView.findViewById(ResourceUtil.getResourceId(getContext(), "id", "mcShareWebView")));
    webView.getSettings().setJavaScriptEnabled(true);
    webView.requestFocus(View.FOCUS_DOWN);
    if (cacheEnabled) {
      webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    // These lookups run on this layout instead of contentView; they find the buttons because
    // contentView was already added as a child.
    closeButton = ((ImageButton)findViewById(ResourceUtil.getResourceId(getContext(), "id", "mcShareWebBackBtn")));
    refreshButton = ((ImageButton)findViewById(ResourceUtil.getResourceId(getContext(), "id", "mcShareWebRefreshBtn")));
    closeButton.setOnClickListener(new WebBackClickListener(this));
    refreshButton.setOnClickListener(new WebRefreshClickListener(this));
  }

  public void setWebView(WebView newWebView) {
    removeView(webView);
    webView = newWebView;
  }
}
