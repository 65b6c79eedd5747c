/*
 * Shows a paged grid of albums for the category id passed in the "tid" extra, loaded through
 * KidSongService. All state sits in static fields, so the activity, the pull-to-refresh listener
 * and the static handler all share it. genKidSongMenu starts a fetch. The worker thread posts a
 * what code back to handlerKidSong, which hides the spinner and either calls initStory or ends the
 * pull gesture. initStory replaces the grid for "init" and appends for any other action. Tapping a
 * cell opens KidSongListActivity for that album.
 */
package cn.com.jalrenia.tuotuo.kidsong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.pulltorefreshview.PullToRefreshLayout;
import cn.com.jalrenia.tuotuo.pulltorefreshview.PullToRefreshLayout.OnRefreshListener;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//童谣
public class KidSongMenuActivity extends Activity{
	/**
	 * Views are static so the static handler and static methods can reach them; each onCreate
	 * points them at the newest instance's views.
	 */
	public static PullToRefreshLayout ptrlayout;
	public static GridView gridview;
	public static LinearLayout loading_ll;
	/**
	 * Context for the static code, used for toasts, sounds, adapter creation and starting
	 * activities; it is set in onCreate before any load starts.
	 */
	public static Context self;
	static Tuotuoapp app;
	/**
	 * Holds every item loaded so far across pages; the item click handler indexes into it by grid
	 * position.
	 */
	public static List<KidSongMenu> kidsongmenuList;
	/**
	 * Replaced on each genKidSongMenu call; the refresh listener reads this field when it fires,
	 * so it uses the latest service.
	 */
	static KidSongService kss;
	
	public static Button kidsong_hot,kidsong_new;
	/**
	 * Raised by load-more and lowered again by the handler when a request fails.
	 */
	public static int curPageNo; //当前所在页
	public static String tid; //分类id
	/**
	 * "1" is sent for the hot button and "0" for the new button.
	 */
	public static String sort;
	public static String selectIndex="0";
	public static String pid;
	public static TextView kidsong_title_txt;
	
	/**
	 * Page count from the last successful response, parsed with 0 as the fallback; load-more stops
	 * once curPageNo exceeds it.
	 */
	static public int myPageCount=1;  //我的页码数
	static public int pageSize=10; //每页大小
	public static KidSongMenuAdapter adapter;
	
	/**
	 * Recreated in every onResume and handed, together with the map, to Constant.playSound.
	 */
	private static SoundPool soundPool;
    private static Map<String, Integer> soundPoolMap;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.kidsong_menu);
           self = this;
           app=(Tuotuoapp)this.getApplication();
           
           ptrlayout=(PullToRefreshLayout)findViewById(R.id.refresh_view);
           gridview=(GridView)findViewById(R.id.kidsong_menu_gv);
           // A transparent selector hides the default pressed highlight on grid cells.
           gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
           loading_ll=(LinearLayout)findViewById(R.id.loading_ll);
           // adapter is static: one left by an earlier visit is not on this list.
           adapter=null;
           kidsong_hot=(Button)findViewById(R.id.kidsong_hot);
           kidsong_new=(Button)findViewById(R.id.kidsong_new);
           kidsong_title_txt=(TextView)findViewById(R.id.kidsong_title_txt);
           //设置事件
           kidsong_hot.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The click sound plays only when the app's sound setting is on.
				if(app.isSound())
    	        {
	    	        Constant.playSound(self, soundPool, soundPoolMap, "level_click");
    	        }
				kidsong_hot.setTextColor(0xFFFBEC03);  
				kidsong_new.setTextColor(Color.WHITE);  
				// The active sort button is disabled and coloured yellow, so tapping it again
				// cannot reload the same sort.
				kidsong_hot.setEnabled(false);
				kidsong_new.setEnabled(true);
				sort="1";
				// A new sort always restarts from the first page.
				curPageNo=1;
				genKidSongMenu(tid, sort, curPageNo);
			}
          });
           
           kidsong_new.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(app.isSound())
       	        {
	    	        Constant.playSound(self, soundPool, soundPoolMap, "level_click");
       	        }
				kidsong_hot.setTextColor(Color.WHITE);  
				kidsong_new.setTextColor(0xFFFBEC03);  
				kidsong_hot.setEnabled(true);
				kidsong_new.setEnabled(false);
				sort="0";
				curPageNo=1;
				genKidSongMenu(tid, sort, curPageNo);
			}
           });
           
           Intent intent=getIntent();
           if(intent!=null)	
           {
	    	   tid=intent.getStringExtra("tid");
	    	   // Only "1" shows the song title; any other id shows the story title.
	    	   if(tid.equals("1"))
	    	   {
	    		  kidsong_title_txt.setText(R.string.kidsong);
	    	   }else{
	    		  kidsong_title_txt.setText(R.string.kidstory);
	    	   }
	    	   sort="1";
	    	   curPageNo=1;
	    	   genKidSongMenu(tid, sort, curPageNo);
           }
           
    }
    
    //加载列表
    public static void genKidSongMenu(final String tid,final String sort,final int pageNo)
    {
    	// The listener is replaced on each call so that its captured tid and sort match the latest
    	// load. Refresh restarts at page 1 with "init", and load-more fetches the next page with
    	// "update" so it appends.
    	ptrlayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				loading_ll.setVisibility(View.GONE);
				curPageNo=1;
				kss.getKidSongMenuListFromNet(tid, sort,curPageNo,"init");
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				if(curPageNo<=myPageCount)
				{
					loading_ll.setVisibility(View.GONE);
					curPageNo++;
					kss.getKidSongMenuListFromNet(tid, sort,curPageNo,"update");
				}else{
					ptrlayout.loadmoreFinish(2);
				}
				
			}
		});
    	
    	loading_ll.setVisibility(View.VISIBLE);
        kidsongmenuList=new ArrayList<KidSongMenu>();
    	kss=new KidSongService(self,handlerKidSong);
    	// When offline, the spinner is hidden and a 3000 toast is shown; no request is made and
    	// the list stays empty.
    	if(!T.isNetworkAvailable(self))
    	{
    		loading_ll.setVisibility(View.GONE);
    		T.customToast(self, self.getString(R.string.network_error), 3000, "no");
    	}else{
    		kss.getKidSongMenuListFromNet(tid, sort, pageNo, "init");
    	}
    	
    }
    
    /**
     * The no-argument Handler binds to the Looper of the thread that initialises this class, so
     * worker results are delivered there rather than on the worker thread.
     */
    static Handler handlerKidSong = new Handler()
    {	
        @SuppressWarnings("unchecked")
		@Override
        public void handleMessage(Message msg)
        {
         	switch(msg.what)
         	{
         		
         		case 1: //成功
         			// The map keys "tList", "action" and "myPageCount" match those KidSongService
         			// puts in msg.obj.
         			Map<String, Object> mapList = (HashMap<String, Object>)msg.obj;
         			List<KidSongMenu> tList = (List<KidSongMenu>)mapList.get("tList");
         			String action=(String)mapList.get("action");
         			myPageCount =T.intValue((String)mapList.get("myPageCount"),0);
         		
         			loading_ll.setVisibility(View.GONE);
         			KidSongMenuActivity.initStory(tList, action);
         			break;
         		case 2: //数据为空
         			loading_ll.setVisibility(View.GONE);
         			// An empty result clears the grid, even in the middle of a load-more.
         			kidsongmenuList=new ArrayList<KidSongMenu>();
         			KidSongMenuActivity.initStory(kidsongmenuList, "init");
         			break;
         		case 3: //网络错误
         			loading_ll.setVisibility(View.GONE);
         			T.customToast(self, self.getString(R.string.network_error), 3000, "no");
         			ptrlayout.refreshFinish(0);
            		ptrlayout.loadmoreFinish(0);
         			// This rolls back the load-more increment so the same page is retried. For
         			// example, a failed page 3 sets curPageNo back to 2, and the next pull asks
         			// for 3 again.
         			if(curPageNo>1)
         			{
         				curPageNo--;
         			}
         			break;
         		case 4: //没有数据
         			loading_ll.setVisibility(View.GONE);
         			// The service sends this when the page asked for is beyond the page count.
         			ptrlayout.loadmoreFinish(2);
         			break;
         	}
        }
    };
    
    public static void initStory(List<KidSongMenu> list,String action)
    {
    	// On "init" the adapter wraps the list passed in, not kidsongmenuList. The two hold the
    	// same items, which keeps click positions aligned. On append, setList points the adapter
    	// at kidsongmenuList.
    	if("init".equals(action))
    	{
    		kidsongmenuList.clear();
    		kidsongmenuList.addAll(list);
    		
    		adapter=new KidSongMenuAdapter(self,list,gridview);
    		gridview.setAdapter(adapter);
    		ptrlayout.refreshFinish(0);
    	}else{
    		kidsongmenuList.addAll(list);
    		if(adapter==null)
    		{
    			adapter=new KidSongMenuAdapter(self,kidsongmenuList,gridview);
    			gridview.setAdapter(adapter);
    		}
    		adapter.setList(kidsongmenuList);
    		adapter.notifyDataSetChanged(); 
    		ptrlayout.loadmoreFinish(0);
    	}
    	// The listener is set again on every call. Position maps straight into kidsongmenuList, so
    	// that list must keep the adapter's order.
    	gridview.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				
				if(app.isSound())
	       	    {
		    		   Constant.playSound(self, soundPool, soundPoolMap, "level_click");
	          	}
				
				KidSongMenu story = kidsongmenuList.get(position);

				Intent intent=new Intent();
				// FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from firing for this
				// navigation, so opening an album does not stop the background music.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.setClass(self, KidSongListActivity.class);

				intent.putExtra("tid", tid);
				intent.putExtra("aid", story.getId());
				intent.putExtra("pic", story.getPic());
				
				self.startActivity(intent);
			}
		});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
           if (keyCode == KeyEvent.KEYCODE_BACK) {
                  KidSongMenuActivity.this.finish();
                  return false;
           }
           return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
            super.onResume();
            // The previous pool is released before a new one with 4 streams and an empty sound map
            // replaces it.
            if(soundPool!=null){
                soundPool.release();
            }
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
       		soundPoolMap = new HashMap<String, Integer>();
            MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
            super.onPause();
        	MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onStop() {
    	// Sounds are freed on stop, and onResume builds a fresh pool when the activity comes back.
    	Constant.destroySound(soundPool, soundPoolMap);
    	super.onStop();
    }
    
    @Override
	protected void onUserLeaveHint() {
		// When the user leaves by their own action, such as pressing home, the music service is
		// stopped and the flag is cleared, but only if music was on.
		if(app.isBgsound()){
			Intent intent=new Intent(self,MusicService.class);
			stopService(intent);
			
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}
}
