/*
 * Lists stories page by page in a pull-to-refresh list and opens ZhezhiDetail for a tapped row.
 * genStory installs the refresh and load-more listeners and asks ZhezhiService for a page.
 * handlerStory turns the reply codes into view changes and hands each page to initStory, which
 * either replaces or appends to storyList. All state is static and shared by these handlers, so
 * curPageNo, myPageCount and storyList must stay in step: a failed load-more rolls curPageNo back,
 * and code 4 turns load-more off. A tap is passed on through a short-delay message to handler,
 * which starts the detail screen.
 */
package cn.com.jalrenia.tuotuo.zhezhidaquan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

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

public class ZhezhiList extends Activity {

	public static List<Zhezhi> storyList;
	public static ZhezhiListAdapter zhezhi_adapter;
	public static LinearLayout loading_ll, null_ll;
	public static P2refreshListView zhezhi_ptrlv;
	public static String type, pid;
	/**
	 * curPageNo is the last page requested. myPageCount caps load-more and is overwritten by every
	 * successful reply.
	 */
	public static int curPageNo, myPageCount = 1;
	public static String selectIndex = "0";
	public static int pageSize = 5;
	static ZhezhiService zhezhiService;

	static Tuotuoapp app;

	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhezhi_list);
		self = this;
		app = (Tuotuoapp) getApplication();
		zhezhi_ptrlv = (P2refreshListView) findViewById(R.id.zhezhi_ptrlv);
		zhezhi_ptrlv.setCanLoadMore(zhezhi_ptrlv.isCanLoadMore());
		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		null_ll = (LinearLayout) findViewById(R.id.null_ll);
		Intent intent = getIntent();
		if (intent != null) {
			// The category is fixed here, and the first request is for page 0.
			type = "928";
			genStory(type, 0);
		}
	}

	public static void genStory(final String type, int pageIndex) {

		zhezhi_ptrlv.setOnRefreshListener(new P2refreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				zhezhi_ptrlv.setCanLoadMore(true);
				loading_ll.setVisibility(View.GONE);
				curPageNo = 0;
				zhezhiService.getStoryListFromNet(type, curPageNo, "init");
			}
		});

		zhezhi_ptrlv.setOnLoadListener(new P2refreshListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// This guard checks the count from the last reply. ZhezhiService sends 10000, so
				// in practice load-more stops through code 4 rather than here.
				if (curPageNo <= myPageCount) {
					loading_ll.setVisibility(View.GONE);
					curPageNo++;
					zhezhiService.getStoryListFromNet(type, curPageNo, "update");
				}
			}
		});

		loading_ll.setVisibility(View.VISIBLE);
		storyList = new ArrayList<Zhezhi>();
		curPageNo = pageIndex;
		zhezhiService = new ZhezhiService(self, handlerStory);
		if (!T.isNetworkAvailable(self)) {
			loading_ll.setVisibility(View.GONE);
			T.customToast(self,
					self.getString(R.string.network_error), 3000, "no");
		} else {
			zhezhiService.getStoryListFromNet(type, pageIndex, "init");
		}
	}

	/**
	 * For "init", the adapter is rebuilt around curList and refresh is marked complete. For any
	 * other action, the page is appended to storyList, the adapter is pointed at storyList and
	 * load-more is marked complete. The item click listener is installed again on every call.
	 */
	public static void initStory(List<Zhezhi> curList, String action) {
		if ("init".equals(action)) {
			storyList.clear();
			storyList.addAll(curList);
			zhezhi_adapter = new ZhezhiListAdapter(self, curList, zhezhi_ptrlv);
			zhezhi_ptrlv.setAdapter(zhezhi_adapter);
			zhezhi_ptrlv.onRefreshComplete();
		} else {
			storyList.addAll(curList);
			zhezhi_adapter.setList(storyList);
			zhezhi_adapter.notifyDataSetChanged();
			zhezhi_ptrlv.onLoadMoreComplete();
		}
		zhezhi_ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				handler.sendMessageDelayed(handler.obtainMessage(0, position), 100);

			}
		});
	}

	

	public static Context self;

	static Handler handlerStory = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获取故事成功
				HashMap<String, Object> resultMap = (HashMap<String, Object>) msg.obj;
				List<Zhezhi> list = (List<Zhezhi>) resultMap.get("tList");
				String action = (String) resultMap.get("action");
				myPageCount = T.intValue(
						(String) resultMap.get("myPageCount"), 0);
				loading_ll.setVisibility(View.GONE);
				ZhezhiList.initStory(list, action);
				break;
			case 2:
				null_ll.setVisibility(View.VISIBLE);
				loading_ll.setVisibility(View.GONE);
				// An empty list goes through the init path so the adapter shows no rows beside the
				// empty view.
				storyList = new ArrayList<Zhezhi>();
				ZhezhiList.initStory(storyList, "init");
				break;
			case 3:
				loading_ll.setVisibility(View.GONE);
				T.customToast(self,
						self.getString(R.string.list_error), 3000, "no");
				zhezhi_ptrlv.onRefreshComplete();
				zhezhi_ptrlv.onLoadMoreComplete();
				// Undoes the increment made in onLoadMore so the next load-more asks for the same
				// page again. For example, a failure on page 3 leaves curPageNo at 2, and the
				// retry requests 3.
				if (curPageNo > 0) {
					curPageNo--;
				}
				break;
			case 4:
				/* 没有数据：关闭加载更多，结束刷新 */
				zhezhi_ptrlv.setCanLoadMore(false);
				zhezhi_ptrlv.onRefreshComplete();
				break;

			}
		}
	};

	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int pos = (Integer) msg.obj;
				// The list position is shifted down by one before indexing storyList, so a tap at
				// position 1 opens the first story. The story id is the detail path handed to
				// ZhezhiDetail.
				Zhezhi tt = (Zhezhi) storyList.get(pos - 1);
				Intent it = new Intent();
				it.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
				it.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				it.setClass(self, ZhezhiDetail.class);
				it.putExtra("id", tt.getId());
				self.startActivity(it);
				break;
			}
		}
	};

	 
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new SoundPool and map are made on every resume, because onPause passes the previous
		// ones to Constant.destroySound.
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
		if(app.isBgsound()){
			Intent i = new Intent(self, MusicService.class);
			this.stopService(i);
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}
	

}
