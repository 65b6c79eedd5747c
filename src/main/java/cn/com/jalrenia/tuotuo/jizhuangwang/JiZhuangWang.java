/*
 * Shows the fetched list in an ExpandableListView with pull-to-refresh and load-more. All state is
 * static and shared by every instance: onCreate resets the page counter and the adapter, and
 * genJZWList wires the refresh callbacks and requests page 1. JZWService replies through the
 * static handler, and initJzw then either replaces the lists ("init") or appends to them
 * ("update"). Group clicks are handled by hand so that only one group stays open at a time, and
 * the activity finishes itself on back and on every pause.
 */
package cn.com.jalrenia.tuotuo.jizhuangwang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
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

public class JiZhuangWang extends Activity {
	public static Context self;
	public static ExpandableListView listview;
	public static LinearLayout loading_ll,null_ll;
	private static Map<String,Integer> soundPoolMap;
	/**
	 * curPageNo is the last requested page; myPageCount is the page count parsed from the latest
	 * successful reply.
	 */
	public static int curPageNo,myPageCount=1;
	static Tuotuoapp app;
	public static JZWService js;
	public static PullToRefreshLayout ptrlayout;
	/**
	 * These list objects are handed to the adapter by reference, so adding to them changes what it
	 * shows.
	 */
	public static List<String> parentList;
	public static List<List<String>> childrenList;
	public static JZWListAdapter adapter;
	private static SoundPool soundPool;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jizhuangwang_list);
		self = this;
		app = (Tuotuoapp) getApplication();
		ptrlayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listview = (ExpandableListView) findViewById(R.id.jzw_exlist_lv);
		// Removing the built-in indicator leaves the adapter's arrow as the only expand marker.
		listview.setGroupIndicator(null);
		listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		null_ll = (LinearLayout) findViewById(R.id.null_ll);
		
		curPageNo = 1;
		// adapter is static: one left by an earlier visit is not on this list.
		adapter = null;
		genJZWList(curPageNo);
		AD.genAD(self);
	}

	public static void genJZWList(int pageNo){
		// The listener is set again on every call and replaces the previous one.
		ptrlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				loading_ll.setVisibility(View.GONE);
				curPageNo = 1;
				js.getJZWListFromNet(curPageNo, "init");
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Load-more may go one step past the known count: with myPageCount 5 and curPageNo
				// 5 it asks for page 6, and JZWService answers that with message 4.
				if(curPageNo <= myPageCount){
					loading_ll.setVisibility(View.GONE);
					curPageNo++;
					js.getJZWListFromNet(curPageNo, "update");
				}else{
					ptrlayout.loadmoreFinish(2);
				}
			}
		});
		loading_ll.setVisibility(View.VISIBLE);
		parentList = new ArrayList<String>();
		childrenList = new ArrayList<List<String>>();
		// The service is rebuilt with the current context and the static handler; the refresh
		// callbacks above reach it through js.
		js = new JZWService(self,handler);
		// With no network nothing is requested, so loading_ll is hidden and the list stays as it
		// was.
		if(!T.isNetworkAvailable(self)){
			loading_ll.setVisibility(View.GONE);
			T.customToast(self, self.getString(R.string.network_error), 3000,"no");
		}else{
			js.getJZWListFromNet(pageNo, "init");
		}
	}
	
	public static void initJzw(List<String> parentList_temp,List<List<String>> childrenList_temp,String action){
		// Clearing and refilling keeps the same list objects, but a new adapter is still set over
		// them.
		if("init".equals(action)){
			parentList.clear();
			parentList.addAll(parentList_temp);
			childrenList.clear();
			childrenList.addAll(childrenList_temp);
			adapter = new JZWListAdapter(self, parentList, childrenList);
			listview.setAdapter(adapter);
			ptrlayout.refreshFinish(0);
		}else{
			parentList.addAll(parentList_temp);
			// If no adapter exists yet, for example after the first request failed, one is created
			// here on demand.
			if(adapter == null){
				adapter = new JZWListAdapter(self, parentList, childrenList);
				listview.setAdapter(adapter);
			}
			// These pass the same list objects the adapter already holds; notifyDataSetChanged
			// then triggers the redraw.
			adapter.setPList(parentList);
			childrenList.addAll(childrenList_temp);
			adapter.setCList(childrenList);
			adapter.notifyDataSetChanged();
			ptrlayout.loadmoreFinish(0);
		}
		 /** 监听  组item 是否 展开*/
		 listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView arg0, View v, int clickGp,
					long id) {
				 // Nothing has been opened yet, so this group is simply expanded.
				 if(lastClick == -1){
					listview.expandGroup(clickGp);
			    }
				//当上次打开与本次 打开不再统一 item  所在组
				//1.关闭上次打开得组视图
				//2.展开当前触发得组视图
				if(( (lastClick != -1) && (lastClick != clickGp) ) ){
					listview.collapseGroup(lastClick);
					listview.expandGroup(clickGp);
				//当上次打开与本次 打开是否为同一 item  所在组
				}else if(lastClick == clickGp){
					if(listview.isGroupExpanded(clickGp)){
						listview.collapseGroup(clickGp);
					}else if(!listview.isGroupExpanded(clickGp)){
						listview.expandGroup(clickGp);
					}
				}
				// Its only assignment is here, so the value carries over to later visits to this
				// screen.
				lastClick = clickGp;
				return true;
			}
		 });
	}
	
	private static int lastClick = -1;
	/**
	 * Messages are handled on the Looper this handler was created on; the worker thread in
	 * JZWService only sends them.
	 */
	static Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Map<String, Object> map = (HashMap<String,Object>)msg.obj;
				List<String> parentList_temp = (List<String>) map.get("parentList");
				List<List<String>> childrenList_temp = (List<List<String>>) map.get("childrenList");
				String action = (String) map.get("action");
				// The page count arrives as a string and updates the limit that onLoadMore checks.
				myPageCount = T.intValue((String)map.get("myPageCount"), 0);
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.GONE);
				initJzw(parentList_temp, childrenList_temp, action);
				break;
			case 2:
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.VISIBLE);
				// An empty "init" clears both lists, so only the empty-state view remains.
				initJzw(new ArrayList<String>(), new ArrayList<List<String>>(), "init");
				break;
			case 3:
				loading_ll.setVisibility(View.GONE);
				T.customToast(self,self.getString(R.string.list_error), 3000,"no");
				ptrlayout.refreshFinish(0);
				ptrlayout.loadmoreFinish(0);
				// A failed load-more leaves the page counter ahead; step back so the page is requested again.
				if(curPageNo > 1){
					curPageNo--;
				}
				break;
			case 4:
				loading_ll.setVisibility(View.GONE);
				// Same code as onLoadMore passes when it is already past the last page.
				ptrlayout.loadmoreFinish(2);
				break;
			}
		};
	};
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity directly, and returning false reports the key as not
			// handled.
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh SoundPool with up to four streams is made on each resume and released in onStop
		// through Constant.destroySound.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Leaving the screen for any reason ends it, so coming back always goes through onCreate
		// again.
		finish();
	}
	
	@Override
	protected void onStop() {
		Constant.destroySound(soundPool,soundPoolMap);
		super.onStop();
	}
	
	@Override
	protected void onUserLeaveHint() {
		// When the user leaves while background music is on, the music service is stopped and the
		// flag cleared.
		if(app.isBgsound()){
			Intent intent = new Intent(self, MusicService.class);
			stopService(intent);
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}
}
