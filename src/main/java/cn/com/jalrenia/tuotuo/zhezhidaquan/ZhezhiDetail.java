/*
 * Shows one story page. onCreate reads the detail path from the "id" extra and sets up a zoomable
 * WebView, then genContent asks ZhezhiService for the page body on a background thread. The static
 * handlerYhq takes the reply and either renders the HTML, shows the empty view, or shows the empty
 * view with an error toast. Views, the service and the Context sit in static fields so the static
 * handler can reach them. Each onCreate overwrites those fields.
 */
package cn.com.jalrenia.tuotuo.zhezhidaquan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.T;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class ZhezhiDetail extends Activity {

	static ZhezhiService zhezhiService;
	static WebView zhezhi_content_tv;
	public static String url;
	public static LinearLayout loading_ll, null_ll;

	Tuotuoapp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhezhi_detail);
		self = this;
		app = (Tuotuoapp) getApplication();
		Intent it = getIntent();
		if (it != null) {
			url = it.getStringExtra("id");
		}
		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		null_ll = (LinearLayout) findViewById(R.id.null_ll);
		zhezhi_content_tv = (WebView) findViewById(R.id.zhezhi_content);
		WebSettings setting = zhezhi_content_tv.getSettings();
		// Wide viewport plus overview mode fit the page width to the screen, and the zoom controls
		// let the reader enlarge it.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		AD.genAD(self);
		genContent(url);
	}

	public void genContent(String id) {
		// The loading view is shown and the empty view hidden first, so a new request starts from
		// a clean state. Without network, both views flip and no request is made.
		loading_ll.setVisibility(View.VISIBLE);
		null_ll.setVisibility(View.GONE);
		zhezhiService = new ZhezhiService(ZhezhiDetail.self, handlerYhq);
		if (!T.isNetworkAvailable(self)) {
			loading_ll.setVisibility(View.GONE);
			null_ll.setVisibility(View.VISIBLE);
			T.customToast(self,
					self.getString(R.string.network_error), 3000, "no");
		} else {
			zhezhiService.getStoryDetailFromNet(id);
		}
	}

	static Context self;

	static Handler handlerYhq = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获取看点详情
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.GONE);
				@SuppressWarnings("unchecked")
				HashMap<String, Object> resultMap = (HashMap<String, Object>) msg.obj;
				// content is the inner HTML of the page's detail block, and it is never blank here
				// because ZhezhiService sends code 1 only for non-blank content.
				String content = (String) resultMap.get("content");
				zhezhi_content_tv.loadDataWithBaseURL("", content,
						"text/html", "UTF-8", "");
				break;
			case 2:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.VISIBLE);
				break;
			case 3:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.VISIBLE);
				T.customToast(self,
						self.getString(R.string.list_error), 3000, "no");
				break;
			}
		}

	};

	/**
	 * Downloads an image from the given address while blocking, for use with Html.fromHtml. Any
	 * failure yields null, and a decoded image is sized to its intrinsic width and height.
	 */
	static Html.ImageGetter imgGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			try {
				URL url = new URL(source);
				InputStream is = url.openStream();
				try {
					drawable = Drawable.createFromStream(is, "");
				} finally {
					try {
						is.close();
					} catch (IOException ignored) {
					}
				}
			} catch (Exception e) {
				return null;
			}
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
			}
			return drawable;
		}
	};
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The window's views are cleared before finishing, and false is returned, so the default
		// back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ViewGroup view = (ViewGroup) getWindow().getDecorView();
			view.removeAllViews();
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onUserLeaveHint() {
		// When background music is flagged on, leaving the screen stops MusicService and clears
		// the flag.
		if(app.isBgsound()){
			Intent i = new Intent(self, MusicService.class);
			this.stopService(i);
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}
	

}
