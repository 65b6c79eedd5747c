/*
 * Shows a paged, expandable list of entries fetched over the network by CDMService for one of
 * three categories, picked with three menu buttons. genCDMList registers the pull-to-refresh
 * listeners, resets the row lists and creates a new CDMService. That service's messages reach the
 * static handler only while it is still the current js. The handler turns each message into a call
 * to initJzw, which either replaces or appends the rows. All state lives in static fields shared
 * with these static methods, and onDestroy clears them only if this instance still owns them.
 */
package cn.com.jalrenia.tuotuo.caidengmi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.pulltorefreshview.PullToRefreshLayout;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaiDengMi extends Activity {
	static Tuotuoapp app;

	public static Context self;
	public static CDMListAdapter adapter;
	/**
	 * Group index of the previous group click, or -1 before any click; the expand/collapse logic
	 * in initJzw compares against it.
	 */
	private static int lastClick = -1;
	public static CDMService js;
	public static LinearLayout loading_ll, null_ll;
	public static ExpandableListView listview;
	public static ImageView caidengmi_menu_wuping, caidengmi_menu_dongwu, caidengmi_menu_zhiwu;
	/**
	 * myPageCount comes from each successful reply; curPageNo is the page last requested, which
	 * load-more compares against myPageCount.
	 */
	public static int myPageCount = 1, curPageNo;
	/**
	 * Parallel lists: childrenList.get(i) holds the child rows of group parentList.get(i), so both
	 * must grow and shrink together.
	 */
	public static List<String> parentList;
	public static List<List<String>> childrenList;
	public static PullToRefreshLayout ptrlayout;
	
	/**
	 * Created in onResume and released in onStop; the menu click handlers pass them to playSound.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caidengmi_list);
		self = this;
		app = (Tuotuoapp) getApplication();
		ptrlayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listview = (ExpandableListView) findViewById(R.id.cdm_exlist_lv);
		caidengmi_menu_wuping = (ImageView) findViewById(R.id.caidengmi_menu_wuping);
		caidengmi_menu_dongwu = (ImageView) findViewById(R.id.caidengmi_menu_dongwu);
		caidengmi_menu_zhiwu = (ImageView) findViewById(R.id.caidengmi_menu_zhiwu);
		listview.setGroupIndicator(null);
		listview.setSelector(new ColorDrawable(0x00000000)); // 设置点击后的颜色为透明
		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		null_ll = (LinearLayout) findViewById(R.id.null_ll);
		curPageNo = 1;
		// adapter is static: one left by an earlier visit is not on this list.
		adapter = null;
		// The first load uses the same type as the first menu button, so the list matches that
		// button's state.
		genCDMList(curPageNo, "281");
		AD.genAD(self);
		setMenu();
	}

	public void setMenu(){
		caidengmi_menu_wuping.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "level_click");
				}
				caidengmi_menu_wuping.setBackgroundResource(R.drawable.caidengmi_menu_wuping_down);
				caidengmi_menu_dongwu.setBackgroundResource(R.drawable.caidengmi_menu_dongwu_over);
				caidengmi_menu_zhiwu.setBackgroundResource(R.drawable.caidengmi_menu_zhiwu_over);
				// Each category switch restarts paging at page 1, so load-more counts from the new
				// category's first page.
				curPageNo = 1;
				genCDMList(curPageNo, "281");
			}
		});
		
		caidengmi_menu_dongwu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "level_click");
				}
				caidengmi_menu_wuping.setBackgroundResource(R.drawable.caidengmi_menu_wuping_over);
				caidengmi_menu_dongwu.setBackgroundResource(R.drawable.caidengmi_menu_dongwu_down);
				caidengmi_menu_zhiwu.setBackgroundResource(R.drawable.caidengmi_menu_zhiwu_over);
				curPageNo = 1;
				genCDMList(curPageNo, "279");
			}
		});
		
		caidengmi_menu_zhiwu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "level_click");
				}
				caidengmi_menu_wuping.setBackgroundResource(R.drawable.caidengmi_menu_wuping_over);
				caidengmi_menu_dongwu.setBackgroundResource(R.drawable.caidengmi_menu_dongwu_over);
				caidengmi_menu_zhiwu.setBackgroundResource(R.drawable.caidengmi_menu_zhiwu_down);
				curPageNo = 1;
				genCDMList(curPageNo, "280");
			}
		});
	}
	
	/**
	 * @Title: genCDMList
	 * @Description: 获取列表数据并初始化列表
	 */
	public static void genCDMList(int pageNo, final String type) {  
		/* 分页刷新列表 */
		ptrlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			// The listener is re-registered on every genCDMList call so that refresh and load-more
			// capture the latest type.
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				loading_ll.setVisibility(View.GONE);
				curPageNo = 1;
				js.getCDMListFromNet(curPageNo, "init", type);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// curPageNo is incremented before the request, so it names the page just asked
				// for; handler case 3 steps it back if that request fails.
				if (curPageNo <= myPageCount) {
					loading_ll.setVisibility(View.GONE);
					curPageNo++;
					js.getCDMListFromNet(curPageNo, "update", type);
				} else {
					// Status 2 ends the load-more spinner the same way handler case 4 does.
					ptrlayout.loadmoreFinish(2);
				}
			}
		});

		// Stays visible until one of the handler cases hides it.
		loading_ll.setVisibility(View.VISIBLE);
		// Fresh lists on each call keep later "update" results from being appended to an earlier
		// category's rows.
		parentList = new ArrayList<String>();
		childrenList = new ArrayList<List<String>>();
		// Only the service of the latest call passes its results on; late results of an earlier
		// menu choice are dropped.
		final CDMService[] owner = new CDMService[1];
		// The one-element array lets the anonymous Handler refer to the service it is being passed
		// to, which is assigned only after construction.
		owner[0] = new CDMService(self, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (js == owner[0]) {
					handler.handleMessage(msg);
				}
			}
		});
		js = owner[0];
		// js has already been replaced, so even with no network, late results from the previous
		// choice are dropped; no request is made and only a toast is shown.
		if (!T.isNetworkAvailable(self)) {
			loading_ll.setVisibility(View.GONE);
			T.customToast(self, self.getString(R.string.network_error), 3000, "no");
		} else {
			js.getCDMListFromNet(pageNo, "init", type);
		}
	}

	@SuppressWarnings("unchecked")
	static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Map<String, Object> myMap = (HashMap<String, Object>) msg.obj;
				List<String> newParentList = (List<String>) myMap.get("parentList");
				List<List<String>> newChildrenList = (List<List<String>>) myMap.get("childrenList");
				String inputAction = (String) myMap.get("action");
				// A missing or unparseable count falls back to 0.
				myPageCount = T.intValue((String) myMap.get("myPageCount"), 0);
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.GONE);
				initJzw(newParentList, newChildrenList, inputAction);
				break;
			case 2:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.VISIBLE);
				// Runs as "init" with empty lists, so old rows are cleared and the refresh spinner
				// is stopped.
				initJzw(new ArrayList<String>(), new ArrayList<List<String>>(), "init");
				break;
			case 3:
				loading_ll.setVisibility(View.GONE);
				T.customToast(self, self.getString(R.string.list_error), 3000, "no");
				ptrlayout.refreshFinish(0);
				ptrlayout.loadmoreFinish(0);
				// Undoes the increment from onLoadMore but never drops below page 1.
				if (curPageNo > 1) {
					curPageNo--;
				}
				break;
			case 4:
				loading_ll.setVisibility(View.GONE);
				ptrlayout.loadmoreFinish(2);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @Title: initJzw
	 * @Description: 用新数据初始化或追加列表
	 * @param newParentList 新父类
	 * @param newChildrenList 新子类
	 * @param inputAction 动作类型
	 */
	public static void initJzw(List<String> newParentList, List<List<String>> newChildrenList,
			String inputAction) {
		// "init" replaces the rows and attaches a new adapter; any other action appends rows and
		// keeps the current adapter.
		if ("init".equals(inputAction)) {
			parentList.clear();
			parentList.addAll(newParentList);
			childrenList.clear();
			childrenList.addAll(newChildrenList);
			adapter = new CDMListAdapter(self, parentList, childrenList);
			listview.setAdapter(adapter);
			ptrlayout.refreshFinish(0);
		} else {
			parentList.addAll(newParentList);
			// adapter is null when an append arrives before any init on this visit, because
			// onCreate cleared it.
			if (adapter == null) {
				adapter = new CDMListAdapter(self, parentList, childrenList);
				listview.setAdapter(adapter);
			}
			adapter.setPList(parentList);
			childrenList.addAll(newChildrenList);
			adapter.setCList(childrenList);
			adapter.notifyDataSetChanged();
			ptrlayout.loadmoreFinish(0);
		}

		// Returning true consumes the click, so only this code decides expansion. Example: click
		// group 2 first (expand 2), click 2 again (collapse 2), then click 5 (collapse 2, expand
		// 5).
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				if (lastClick == -1) {
					listview.expandGroup(groupPosition); // 第一次点击直接展开
				}
				if (lastClick != -1 && (lastClick != groupPosition)) { // 后续点击其它数组
					listview.collapseGroup(lastClick);
					listview.expandGroup(groupPosition);
				} else if (lastClick == groupPosition) { // 点击当前数组
					if (listview.isGroupExpanded(groupPosition)) { // 如果当前展开，则关闭
						listview.collapseGroup(groupPosition);
					} else if (!listview.isGroupExpanded(groupPosition)) { // 如果当前没有展开，则展开
						listview.expandGroup(groupPosition);
					}
				}
				lastClick = groupPosition;
				return true; // 一定要true
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the screen directly and reports the key as not handled.
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 以下为友盟统计
	@Override
	protected void onResume() { // 界面显示
		super.onResume();
		// A new pool on every resume, matched by destroySound in onStop.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() { // 界面退出
		super.onPause();
		MobclickAgent.onPause(this);
		// Leaving the screen also ends it, so the next visit runs onCreate again.
		finish();
	}

	@Override
	protected void onStop() {
		Constant.destroySound(soundPool, soundPoolMap);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Another instance may already have replaced the static fields; clearing them only when
		// they still belong to this one avoids wiping the newer screen's views.
		if (self == this) {
			// Without js, results still on the way are dropped instead of reaching the views.
			js = null;
			self = null;
			adapter = null;
			loading_ll = null;
			null_ll = null;
			listview = null;
			caidengmi_menu_wuping = null;
			caidengmi_menu_dongwu = null;
			caidengmi_menu_zhiwu = null;
			ptrlayout = null;
		}
		super.onDestroy();
	}

	// 离开时停止背景音乐服务
	@Override
	protected void onUserLeaveHint() {
		// Stops the background music service when the user leaves through a system action, and
		// clears the flag so it is not stopped twice.
		if(app.isBgsound()){
			stopService(new Intent(self, MusicService.class));
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}

}
