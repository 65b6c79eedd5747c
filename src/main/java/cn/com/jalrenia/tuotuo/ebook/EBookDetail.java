/*
 * Shows one e-book page: onCreate reads the page path passed by the list screen, sets up a WebView
 * that cannot be zoomed or dragged, and asks EBookService to fetch the page on a worker thread.
 * The service answers through the static handler, which switches between the loading layer, the
 * empty layer and the rendered HTML. The view references are static so that handler can reach
 * them, so onCreate must assign them before any reply arrives. The lifecycle methods stop and
 * restart the background music service, and pause a player defined by the page when the screen is
 * paused.
 */
package cn.com.jalrenia.tuotuo.ebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

public class EBookDetail extends Activity {
	public static String url;
	static Context self;
	Tuotuoapp app;
	static WebView ebook_content_tv;

	public static LinearLayout loading_ll, null_ll;

	static EBookService ebookService;

	/**
	 * Message codes come from EBookService: 1 carries a map whose "content" entry is the cleaned
	 * page HTML, 2 means the page was empty, and 3 means the fetch threw. Both 2 and 3 leave the
	 * empty layer visible; only 3 also shows an error toast.
	 */
	static Handler handlerYhq = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.GONE);
				String content = (String) ((HashMap) msg.obj).get("content");
				ebook_content_tv.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
				break;
			case 2:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.VISIBLE);
				break;
			case 3:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.VISIBLE);
				T.customToast(self, self
						.getString(R.string.list_error), 3000,
						"no");
				break;
			}
		}
	};

	static Html.ImageGetter imgGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			URL url;
			try {
				url = new URL(source);
				InputStream is = url.openStream();
				try {
					drawable = Drawable.createFromStream(is, ""); // 获取网路图片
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_detail);
		self = EBookDetail.this;
		app = (Tuotuoapp) this.getApplication();
		Intent intent = this.getIntent();
		if (intent != null) {
			// Holds the path the list screen put under "id"; getStoryDetailFromNet appends it to
			// the site root.
			url = intent.getStringExtra("id");
		}
		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		null_ll = (LinearLayout) findViewById(R.id.null_ll);
		ebook_content_tv = (WebView) findViewById(R.id.ebook_content);
		WebSettings webSettings = ebook_content_tv.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);

		// JavaScript stays on because onPause drives the page's player through a javascript: URL.
		webSettings.setJavaScriptEnabled(true);
		ebook_content_tv.setScrollContainer(false);  
		ebook_content_tv.setVerticalScrollBarEnabled(false);  
		ebook_content_tv.setHorizontalScrollBarEnabled(false);

		ebook_content_tv.setOnTouchListener(new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

		// 拦截移动事件，禁止 WebView 滚动
		return event.getAction()==MotionEvent.ACTION_MOVE;

		}
		});

		AD.genAD(self);
		genContent(url);
	}

	@Override
	protected void onStart() {
		// Music is stopped while this screen is visible and restarted by the back key below, and
		// both steps check the same isBgsound flag.
		if (app.isBgsound()) {
			stopService(new Intent(self, MusicService.class));
		}
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (app.isBgsound()) {
				startService(new Intent(self, MusicService.class));
			}
			this.finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void genContent(String id) {
		loading_ll.setVisibility(View.VISIBLE);
		null_ll.setVisibility(View.GONE);
		// A new service is built on every call and bound to the static handler, so the reply to
		// this request goes to handlerYhq.
		ebookService = new EBookService(EBookDetail.self, handlerYhq);
		// Without a network no request is made, and the empty layer is shown at once.
		if (!T.isNetworkAvailable(EBookDetail.self)) {
			loading_ll.setVisibility(View.GONE);
			null_ll.setVisibility(View.VISIBLE);
			T.customToast(self, self
					.getString(R.string.network_error), 3000,
					"no");
		} else {
			ebookService.getStoryDetailFromNet(id);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Runs player.pause() inside the loaded page, so audio or video started there stops when
		// the screen is paused.
		ebook_content_tv.loadUrl("javascript:player.pause()");
	}

	@Override
	protected void onUserLeaveHint() {
		// Clearing the flag here means a later back press will not restart the music.
		if(app.isBgsound()) {
			stopService(new Intent(self, MusicService.class));
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}
}
