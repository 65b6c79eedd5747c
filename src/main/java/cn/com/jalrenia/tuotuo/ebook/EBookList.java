/*
 * Lists e-books page by page in a pull-to-refresh list and opens EBookDetail for a tapped item.
 * genStory wires the refresh and load-more listeners and requests the first page. EBookService
 * answers on handlerStory, which hands each batch to initStory to either replace or extend
 * storyList. curPageNo, myPageCount, storyList and the view references are static and shared by
 * the activity, the two handlers and the listeners. A click plays a sound from the SoundPool,
 * which exists only between onResume and onPause, then posts a delayed message that starts the
 * detail screen.
 */
package cn.com.jalrenia.tuotuo.ebook;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.pulltorefresh.P2refreshListView;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EBookList extends Activity {

	public static Context self;
	static Tuotuoapp app;
	public static String type;
	public static String pid;
	public static String selectIndex = "0";
	/** 加载层 */
	public static LinearLayout loading_ll, null_ll;
	
	public static P2refreshListView ebook_ptrlv;
	public static EBookListAdapter ebook_adapter;
	public static List<EBook> storyList;
	public static int myPageCount = 1;
	public static int curPageNo = 0;
	public static int pageSize = 5;
	static EBookService ebookService;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	/**
	 * Codes from getStoryListFromNet: 1 delivers a batch, 3 reports a failed fetch, and 4 means
	 * the requested page is past the end or yielded no items. Code 2 resets the screen to an empty
	 * list.
	 */
	static Handler handlerStory = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Map map = (HashMap) msg.obj;
					List<EBook> tList = (List) map.get("tList");
					String action = (String) map.get("action");
					myPageCount = T.intValue((String) map.get("myPageCount"),
							0);
					loading_ll.setVisibility(View.GONE);
					initStory(tList, action);
					break;
				case 2:
					null_ll.setVisibility(View.VISIBLE);
					loading_ll.setVisibility(View.GONE);
					storyList = new ArrayList<EBook>();
					initStory(storyList, "init");
					break;
				case 3:
					loading_ll.setVisibility(View.GONE);
					T.customToast(self, self
							.getString(R.string.list_error),
							3000, "no");
					ebook_ptrlv.onRefreshComplete();
					ebook_ptrlv.onLoadMoreComplete();
					// Undoes the increment made by onLoadMore, so the next load-more asks for the
					// same page again; the check keeps the counter from going below 0.
					if (curPageNo > 0) {
						curPageNo--;
					}
					break;
				case 4:
					// Turning load-more off is what ends paging, since the page count that arrives
					// with code 1 is a fixed large value.
					ebook_ptrlv.setCanLoadMore(false);
					ebook_ptrlv.onRefreshComplete();
					break;
			}
		}
	};

	static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				int position = (Integer) msg.obj;
				// The click position is one higher than the list index; for example, position 1
				// reads storyList.get(0).
				EBook story = storyList.get(position - 1);

				Intent intent = new Intent();
				// REORDER_TO_FRONT brings an existing EBookDetail forward instead of stacking a
				// new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.setClass(self, EBookDetail.class);
				intent.putExtra("id", story.getId());
				self.startActivity(intent);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ebook_list);
		self = EBookList.this;
		app = (Tuotuoapp) this.getApplication();

		//申请储存权限
		showSySPermissionDialog();

		ebook_ptrlv = (P2refreshListView) findViewById(R.id.ebook_ptrlv);
		ebook_ptrlv.setCanLoadMore(ebook_ptrlv.isCanLoadMore());

		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		null_ll = (LinearLayout) findViewById(R.id.null_ll);
		
		Intent intent = this.getIntent();
		if (intent != null) {
			// The category is fixed here; the intent's extras are not read.
			type = "597";
			genStory(type, 0);
		}
	}

	/**
	 * The listeners capture type, so every refresh and load-more reuses the category passed here.
	 * flag becomes the starting page, which is 0 when called from onCreate.
	 */
	public static void genStory(final String type, final int flag) {
		ebook_ptrlv
				.setOnRefreshListener(new P2refreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						ebook_ptrlv.setCanLoadMore(true);
						loading_ll.setVisibility(View.GONE);
						// Refresh restarts from page 0 with the "init" action, so initStory
						// replaces the list instead of appending.
						curPageNo = 0;
						ebookService.getStoryListFromNet(type, curPageNo,
								"init");
					}
				});
		ebook_ptrlv
				.setOnLoadListener(new P2refreshListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() {
						// The service sends "10000" as the page count, so in practice paging ends
						// when a code 4 reply turns load-more off.
						if (curPageNo <= myPageCount) {
							loading_ll.setVisibility(View.GONE);
							curPageNo++;
							ebookService.getStoryListFromNet(type, curPageNo,
									"update");
						}
					}
				});
		loading_ll.setVisibility(View.VISIBLE);
		storyList = new ArrayList<EBook>();
		curPageNo = flag;
		// The service is rebuilt before any request is made; both listeners above call this static
		// field directly.
		ebookService = new EBookService(EBookList.self,
				handlerStory);
		if (!T.isNetworkAvailable(EBookList.self)) {
			loading_ll.setVisibility(View.GONE);
			T.customToast(self, self
					.getString(R.string.network_error), 3000,
					"no");
		} else {
			ebookService.getStoryListFromNet(type, flag, "init");
		}
	}

	/**
	 * For "init", storyList gets a copy of the batch while the new adapter holds tList itself. For
	 * "update", the batch is appended to storyList and setList hands storyList to the adapter, so
	 * from then on both share one list.
	 */
	public static void initStory(final List<EBook> tList, final String action) {
		if ("init".equals(action)) {
			storyList.clear();
			storyList.addAll(tList);
			ebook_adapter = new EBookListAdapter(self, tList,
					ebook_ptrlv);
			ebook_ptrlv.setAdapter(ebook_adapter);
			ebook_ptrlv.onRefreshComplete();
		} else {
			storyList.addAll(tList);
			ebook_adapter.setList(storyList);
			ebook_adapter.notifyDataSetChanged();
			ebook_ptrlv.onLoadMoreComplete();
		}
		// The click listener is set again after every batch, and each new one replaces the
		// previous one.
		ebook_ptrlv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap,
									"click");
						}
						// Sends the click position to handler after 100 ms; handler maps it to an
						// EBook and opens the detail screen.
						handler.sendMessageDelayed(
								handler.obtainMessage(0, position), 100);
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh pool is made on every resume because onPause hands the old one to
		// Constant.destroySound.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onUserLeaveHint() {
		if(app.isBgsound()) {
			stopService(new Intent(self, MusicService.class));
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}


	/***
	 * 下面是动态申请系统权限
	 */
	public void showSySPermissionDialog() {
		//在这定义自己需要的系统权限
		String[] permissions = new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
		};
		// Runtime permission checks exist only from API 23 on; on older versions permissions are
		// granted at install, so nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			List<String> mPermissionList = new ArrayList<>();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(self, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}

			if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
				String[] str = new String[mPermissionList.size()];
				for (int i = 0; i < str.length; i++) {
					str[i] = mPermissionList.get(i);
				}
				// Only the permissions not yet granted are requested, under request code 102.
				ActivityCompat.requestPermissions((Activity) self, str, 102);
			}

		}
	}

}
