/*
 * Shows a paged, pull-to-refresh list of songs or stories for one album, fetched through
 * KidSongService. onCreate reads tid, aid and pic and calls genKidSongList, which installs the
 * refresh and load-more listeners and requests page 1. Results come back to handlerKidSong, which
 * records the page count and passes each page to initStory. initStory either replaces the list or
 * appends to it, and tapping an item opens KidSongDetail for that entry. Paging state (curPageNo,
 * myPageCount, sort) and the views live in static fields shared by these methods and the handler.
 */
package cn.com.jalrenia.tuotuo.kidsong;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.pulltorefreshview.PullToRefreshLayout;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KidSongListActivity extends Activity {

    public static Button kidsong_hot;
    public static Button kidsong_new;
    public static TextView kidsong_title_txt;

    public static List<KidSongList> kidsonglistList;
    public static KidSongListAdapter adapter;
	public static PullToRefreshLayout ptrlayout;
    public static ListView listview;

    public static String selectIndex = "0";
    public static String tid;
    public static String aid;
    public static String pic;
    
    public static Context self;
    public static LinearLayout loading_ll;
    
    public static int pageSize = 10;
    /**
     * The last page asked for: reset to 1 on a sort change or refresh, raised by load-more, and
     * lowered again if that request fails.
     */
    public static int curPageNo;
    /**
     * Page total from the server, starting at 1 and replaced by each successful reply; it is 0
     * when T.intValue cannot read the value.
     */
    public static int myPageCount = 1;
    
    public static String sort;
    public static String pid;
    
	static Tuotuoapp app;
	
    private static SoundPool soundPool;
    private static Map<String, Integer> soundPoolMap = null;

    // 声明对象
    static KidSongService kss;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidsong_list);
        
        self = this;
        app = (Tuotuoapp) getApplication();
        ptrlayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.kidsong_list_lv);
        // A fully transparent selector, so tapped rows show no highlight.
        listview.setSelector(new ColorDrawable(0));
        loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
        // adapter is static: one left by an earlier visit is not on this list.
        adapter = null;
        
        kidsong_hot = (Button) findViewById(R.id.kidsong_hot);
        kidsong_new = (Button) findViewById(R.id.kidsong_new);
        kidsong_title_txt = (TextView) findViewById(R.id.kidsong_title_txt);

		kidsong_hot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

				// Works only once an album id is known. The tapped button gets the highlight
				// colour and is disabled, so tapping the active sort again does nothing, and the
				// list reloads from page 1 with sort "1".
				if (!T.isBlank(aid)) {
					if (app.isSound()) {
                        Constant.playSound(self, soundPool, soundPoolMap, "level_click");
                    }
					kidsong_hot.setTextColor(0xFFFBEC03);
					kidsong_new.setTextColor(0xFFFFFFFF);
					kidsong_hot.setEnabled(false);
					kidsong_new.setEnabled(true);
					sort = "1";
					curPageNo = 1;
					genKidSongList(tid, aid, sort, curPageNo);
				}
			}
		});
        
        kidsong_new.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

				// Same as the hot button, but it highlights this button and reloads with sort "0".
				if (!T.isBlank(aid)) {
					if (app.isSound()) {
                        Constant.playSound(self, soundPool, soundPoolMap, "level_click");
                    }
					kidsong_hot.setTextColor(0xFFFFFFFF);
					kidsong_new.setTextColor(0xFFFBEC03);
					kidsong_hot.setEnabled(true);
					kidsong_new.setEnabled(false);
					sort = "0";
					curPageNo = 1;
					genKidSongList(tid, aid, sort, curPageNo);
				}
			}
		});

        Intent intent = getIntent();
        if (intent != null) {
        	tid = intent.getStringExtra("tid");
        	// The default sort "1" matches the hot button's value, so the list first opens in that
        	// order.
        	if (tid.equals("1")) {
            	kidsong_title_txt.setText(R.string.kidsong);
            } else {
            	kidsong_title_txt.setText(R.string.kidstory);
            }
            aid = intent.getStringExtra("aid");
            pic = intent.getStringExtra("pic");
            sort = "1";
            curPageNo = 1;
            genKidSongList(tid, aid, sort, curPageNo);
        }
    }
    
    public static void genKidSongList(final String tid, final String aid, final String sort, int pageNo) {
    	// The listener is installed again on each call so that refresh and load-more use this
    	// call's tid, aid and sort.
    	ptrlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				loading_ll.setVisibility(View.GONE);
				curPageNo = 1;
				kss.getKidSongListFromNet(tid, aid, sort, curPageNo, "init");
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Load-more asks for the next page while curPageNo has not passed myPageCount:
				// from page 1 with myPageCount 3 it asks for page 2 with action "update".
				// Otherwise the pull ends with state 2.
				if (curPageNo <= myPageCount) {
                    loading_ll.setVisibility(View.GONE);
					curPageNo ++;
					kss.getKidSongListFromNet(tid, aid, sort, curPageNo, "update");
                } else {
                	ptrlayout.loadmoreFinish(2);
                }
			}
		});
    	loading_ll.setVisibility(View.VISIBLE);
		// Each call starts a new list and a new service that reports to handlerKidSong; refresh
		// and load-more then reuse this kss.
		kidsonglistList = new ArrayList<KidSongList>();
        kss = new KidSongService(self, handlerKidSong);
        if (!T.isNetworkAvailable(self)) {
        	loading_ll.setVisibility(View.GONE);
        	T.customToast(self, self.getString(R.string.network_error), 3000, "no");
        } else {
        	kss.getKidSongListFromNet(tid, aid, sort, pageNo, "init");
        }
    }
    
    /**
     * Applies one page from the server. "init" replaces what is shown, and any other action
     * appends to kidsonglistList, which item taps read by position.
     */
    public static void initStory(List<KidSongList> kidsonglist, String action) {
    	// "init" copies the page into kidsonglistList but builds the adapter over the received
    	// list; the first "update" switches the adapter to kidsonglistList through setList.
    	if ("init".equals(action)) {
    		kidsonglistList.clear();
        	kidsonglistList.addAll(kidsonglist);
            adapter = new KidSongListAdapter(self, kidsonglist, listview);
            listview.setAdapter(adapter);
            ptrlayout.refreshFinish(0);
        } else {
        	kidsonglistList.addAll(kidsonglist);
        	// An update that arrives before any init still gets an adapter.
        	if (adapter == null) {
        		adapter = new KidSongListAdapter(self, kidsonglistList, listview);
        		listview.setAdapter(adapter);
        	}
        	adapter.setList(kidsonglistList);
        	adapter.notifyDataSetChanged();
        	ptrlayout.loadmoreFinish(0);
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (app.isSound()) {
                    Constant.playSound(self, soundPool, soundPoolMap, "level_click");
                }

                // 跳转到歌曲详情Activity
                KidSongList sl = kidsonglistList.get(position);
                Intent intent = new Intent();
                // Keeps onUserLeaveHint from firing here as the detail screen opens, so the
                // background music is not stopped by this move.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.setClass(self, KidSongDetail.class);
                intent.putExtra("title", sl.getTitle());
                // The item id is sent as mid, and the album picture is reused as the detail
                // artwork.
                intent.putExtra("mid", sl.getId());
                intent.putExtra("pic", pic);
                intent.putExtra("tid", tid);
                self.startActivity(intent);
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        // Releases the old pool before making a new one.
        if (soundPool != null) {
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
        // The sounds are destroyed in onStop here, and onResume also releases any pool that is
        // left.
        Constant.destroySound(soundPool, soundPoolMap);
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
    	if(app.isBgsound()) {
			stopService(new Intent(KidSongListActivity.this,MusicService.class));
			app.setBgsound(false);
		}
    	super.onUserLeaveHint();
    }
    /**
     * Receives KidSongService results: 1 is a page to show, 2 an empty result, 3 a network failure
     * and 4 the end of the pages.
     */
    static Handler handlerKidSong = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            	//初始化生成歌曲列表数据
            	case 1:
            		//具体json解析不放在这
                    Map<String, Object> map = (HashMap<String, Object>) msg.obj;
                    List<KidSongList> kidsonglist = (List<KidSongList>) map.get("tList");
                    String action = (String) map.get("action");
                    // The page count arrives as a string and is parsed with 0 as the fallback.
                    myPageCount = T.intValue((String) map.get("myPageCount"), 0);
                    loading_ll.setVisibility(View.GONE);
                    initStory(kidsonglist, action);
                    break;
                case 2:
                    loading_ll.setVisibility(View.GONE);
                    // An empty result clears the screen by running init with a new empty list.
                    kidsonglistList = new ArrayList<KidSongList>();
                    initStory(kidsonglistList, "init");
                    break;
				case 3:
					loading_ll.setVisibility(View.GONE);
					T.customToast(self, self.getString(R.string.network_error), 3000, "no");
					ptrlayout.refreshFinish(0);
					ptrlayout.loadmoreFinish(0);
					// The failed page is given back: if page 3 failed, curPageNo returns to 2 and
					// the next load-more asks for page 3 again.
					if (curPageNo > 1) {
						curPageNo--;
					}
					break;
				case 4:
					loading_ll.setVisibility(View.GONE);
					// Ends load-more with state 2, the same state used when no pages remain.
					ptrlayout.loadmoreFinish(2);
					break;
				default:
					break;
            }
        }
    };
}
