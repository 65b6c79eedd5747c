/*
 * Shows a paged, pull-to-refresh list of stories for the category type passed in the "type" extra.
 * genStory wires the refresh and load-more listeners and asks StoryService for page 1. Replies
 * arrive on handlerStory as what 1 (a page of stories with action "init" or "update"), 2 (empty
 * first page), 3 (failure) or 4 (no more pages). initStory then replaces or appends to the shared
 * storyList and the adapter, and tapping a row opens StoryDetail with that story's id. All state
 * is static, so any other instance shares it and overwrites it.
 */
package cn.com.jalrenia.tuotuo.storymama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import cn.com.jalrenia.tuotuo.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 故事列表
 */

public class StoryList extends Activity{

	public static Context self;
	Tuotuoapp app;
	static StoryService storyService;
	public static LinearLayout loading_ll;
	public static LinearLayout null_ll;

	public static String type;
	public static String selectIndex = "0";
	
	public static P2refreshListView story_ptrlv;
	public static StoryListAdapter story_adapter;
	/**
	 * Holds the last page loaded. Load-more asks for curPageNo + 1, and only a successful "update"
	 * reply moves it forward, e.g. 1 -> request page 2 -> 2.
	 */
	public static int curPageNo = 1;//当前页
	public static int pageSize = 5;//每页最多的记录数
	/**
	 * Set from every page reply. The service always sends 10000, so the check in onLoadMore keeps
	 * passing, and the end of the list is signalled by message 4 instead.
	 */
	public static int myPageCount =1;//总页数

	public static List<Story> storyList;

	public static String pid;
	
	static Handler handlerStory = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Map<String,Object> map= (HashMap<String,Object>)msg.obj;
				List<Story> tList =  (List<Story>)map.get("tList");
				String action = (String)map.get("action");
				
				myPageCount = T.intValue((String)map.get("myPageCount"), 0);
				// Only load-more replies advance the page; a refresh reply leaves curPageNo at the
				// 1 that onRefresh set.
				if ("update".equals(action)) {
					curPageNo = curPageNo + 1;
				}
				loading_ll.setVisibility(View.GONE);
				null_ll.setVisibility(View.GONE);
				initStory(tList,action);
				break;
			case 2:
				null_ll.setVisibility(View.VISIBLE);
				loading_ll.setVisibility(View.GONE);
				//故事列表没有数据的初始化处理
				storyList = new ArrayList<Story>();
				// Starting from a fresh empty list makes the "init" branch install an empty
				// adapter.
				initStory(storyList,"init");
				break;
			case 3:
				loading_ll.setVisibility(View.GONE);
				T.customToast(self, self.getString(R.string.list_error), 3000,"no");
				// Both complete calls are made because the failed request may have come from
				// either gesture.
				story_ptrlv.onRefreshComplete();
				story_ptrlv.onLoadMoreComplete();
				break;
			case 4:
				// No more pages: load-more is switched off, which also ends a running load-more.
				story_ptrlv.setCanLoadMore(false);
				break;
				
			}
			
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.story_list);
		self = this;
		app = (Tuotuoapp)this.getApplication();
		story_ptrlv = (P2refreshListView)this.findViewById(R.id.story_ptrlv);
		
		story_ptrlv.setCanLoadMore(story_ptrlv.isCanLoadMore());
		loading_ll = (LinearLayout)this.findViewById(R.id.loading_ll);
		null_ll = (LinearLayout)this.findViewById(R.id.null_ll);
		Intent intent = getIntent();
        if(intent!=null){
        	type=intent.getStringExtra("type"); 
        	// The request starts only when an intent exists; type is still null if the extra is
        	// absent.
        	genStory(type,1);
        }

	}
	
	
	/**
	 * The listeners capture type. storyService is assigned further down, but they read it only
	 * when a gesture fires, and by then it is set.
	 */
	public static void genStory(final String type,int pageNo)
	{
		
		//下拉刷新监听
		story_ptrlv.setOnRefreshListener(new P2refreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				story_ptrlv.setCanLoadMore(true);
				loading_ll.setVisibility(View.GONE);
				// Refresh restarts from page 1 and turns load-more back on, since message 4 may
				// have switched it off.
				curPageNo = 1;
				storyService.getStoryListFromNet(type, 1,"init");

			}
		});
		//上拉加载更多监听
		story_ptrlv.setOnLoadListener(new P2refreshListView.OnLoadMoreListener() {
	        @Override
	        public void onLoadMore() {
	        	if (curPageNo<= myPageCount) {
	        		loading_ll.setVisibility(View.GONE);
	        		storyService.getStoryListFromNet(type, curPageNo + 1,"update");
	        	}
	        	
	        }
		 });
		
		
		loading_ll.setVisibility(View.VISIBLE);
		 // 获取数据
		storyList = new ArrayList<Story>();
		// The list is replaced before the request, so the reply clears or extends a list that
		// belongs to this call.
		curPageNo = pageNo;
		storyService = new StoryService(self,handlerStory);
		
		if (!T.isNetworkAvailable(self)) {
			loading_ll.setVisibility(View.GONE);
			T.customToast(self, self.getString(R.string.network_error), 3000,"no");
		}else {
			storyService.getStoryListFromNet(type, pageNo,"init");
		}
	}
	
	
	


	/**
	 * 初始化故事信息.
	 *
	 * @param tList 新的故事列表
	 * @param action 判断是下拉刷新还是上拉加载更多操作类型
	 */
	public static void initStory(final List<Story> tList,String action) {
		// "init" replaces the contents and any other action appends. The adapter is first given
		// tList itself, and the first "update" switches it to storyList, e.g. 5 + 5 stories -> the
		// adapter shows 10.
		if ("init".equals(action)) {
			storyList.clear();
			storyList.addAll(tList);
			// 设置数据
			story_adapter = new StoryListAdapter(self, tList,story_ptrlv);
			story_ptrlv.setAdapter(story_adapter);
			story_ptrlv.onRefreshComplete();
		}else {
			storyList.addAll(tList);
			story_adapter.setList(storyList);
			story_adapter.notifyDataSetChanged();
			story_ptrlv.onLoadMoreComplete();
		}
		
		// 列表点击监听
		story_ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int i, long l) {
					// 设置点击item,跳到故事详细页面
					Story m = storyList.get(i-1);
					Intent intent = new Intent();
					// FLAG_ACTIVITY_NO_USER_ACTION stops this launch from triggering
					// onUserLeaveHint, so background music is not stopped when moving between
					// screens.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					intent.setClass(self, StoryDetail.class);
					// The id holds the story page address that the service read from "arcurl", and
					// StoryDetail downloads that page.
					intent.putExtra("id", m.getId()); 
					self.startActivity(intent);
					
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
	protected void onUserLeaveHint() {
		// 判断是否切换后台
		if (app.isBgsound()) {
			stopService(new Intent(self, MusicService.class)); // 停止播放service
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}
	
	
	

}
