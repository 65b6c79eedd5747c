/*
 * Presents ten story categories as an image grid and opens StoryList for the tapped one. The
 * images are drawables looked up by name, "story_logo_1" to "story_logo_10", and each grid
 * position maps to a fixed type string sent in the "type" extra. A tap may play a click sound,
 * then runs a press animation, and the list opens only when the animation ends. The sound pool
 * lives from onResume to onPause, and analytics sessions are reported at those same two points.
 */
package cn.com.jalrenia.tuotuo.storymama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 故事菜单
 */
public class StoryMenu extends Activity{

	Context self;
	/**
	 * Static, so shared by instances. It is recreated in every onResume and passed to
	 * Constant.destroySound in every onPause.
	 */
	private static SoundPool soundPool;
    private static Map<String, Integer> soundPoolMap;
    
	Tuotuoapp app;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.story_menu);
		self = this;
		app = (Tuotuoapp)this.getApplication();
		
		GridView gridView = (GridView) findViewById(R.id.story_menu_list);
		// Color 0 is fully transparent, which hides the grid's default selection highlight.
		gridView.setSelector(new ColorDrawable(0));
		
		List<Map<String, Integer>> listItems = new ArrayList<Map<String, Integer>>();  
	    for(int i=0; i<10; i++){  
	        // For i = 0 this looks up "story_logo_1". getIdentifier returns 0 when no drawable of
	        // that name exists.
	        int resId = self.getResources().getIdentifier("story_logo_"+String.valueOf(i+1),"drawable",self.getPackageName());
	        Map<String, Integer> listItem = new HashMap<String, Integer>();  
	        listItem.put("item_image", resId);  
	        listItems.add(listItem);  
	    }
	            
		 SimpleAdapter simpleAdapter = new SimpleAdapter(self, listItems,
	                R.layout.story_menu_item, // 定义每一个MenuItem的布局
	                new String[] { "item_image" }, // 设置数据映射
	                new int[] { R.id.item_image }); // 设置显示控件

	        gridView.setAdapter(simpleAdapter);
	        /* 设置监听器响应GridView用户选中对应菜单项的动作 */
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    final int position, long id) {
	            	// The sound plays only when the app-wide sound setting is on, using the pool
	            	// and map created in the latest onResume.
	            	if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap,"click");
					}
	            	// 点击动画
	            	Animation anim = AnimationUtils.loadAnimation(self, R.anim.learn_phone_no);
	    			view.startAnimation(anim);
	    			// The listener is attached after startAnimation but before any drawing pass
	    			// advances the animation, so onAnimationEnd still fires.
	    			anim.setAnimationListener(new Animation.AnimationListener() {
	    				
	    				@Override
	    				public void onAnimationStart(Animation animation) {
	    					
	    				}
	    				
	    				@Override
	    				public void onAnimationRepeat(Animation animation) {
	    					
	    				}
	    				
	    				@Override
	    				public void onAnimationEnd(Animation animation) {
	    					
	    					Intent intent=new Intent();
							 // Positions 0–9 match the ten grid items. Any other position adds no
							 // extra, and StoryList then reads a null type.
							 switch (position) {
								case 0:
									intent.putExtra("type","mlist88"); 
									break;
								case 1:
									intent.putExtra("type","mlist89"); 
									break;
								case 2:
									intent.putExtra("type","mlist141");
									break;
								case 3:
									intent.putExtra("type","mlist90");
									break;
								case 4:
									intent.putExtra("type","mlist94"); 
									break;
								case 5:
									intent.putExtra("type", "mlist76"); 
									break;
								case 6:
									intent.putExtra("type", "mlist75"); 
									break;
								case 7:
									intent.putExtra("type","mlist95"); 
									break;
								case 8:
									intent.putExtra("type","mlist78");
									break;
								case 9:
									intent.putExtra("type","mlist140");
									break;
								}
							 intent.setClass(self, StoryList.class);
							 // FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from calling
							 // onUserLeaveHint, so the background music keeps playing.
							 intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
							 self.startActivity(intent);
	    				}
	    			});
	    			
	               
	            }
	        });
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		// 日志
		super.onResume();
		// At most 4 streams play at once on the music stream; the last argument is the sample-rate
		// quality, set to 0.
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
