/*
 * Shows a grid of four menu images and opens one of the four spelling games by the tapped
 * position, playing a click sound when sound is on. onResume makes a new sound pool and starts
 * MusicService when background music is enabled; onUserLeaveHint stops it when the user leaves the
 * app, and onPause releases the pool. Back finishes the menu.
 */
package cn.com.jalrenia.tuotuo.abccheck;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AbcCheckMenu extends Activity {
	public static AbcCheckMenu self;

	Tuotuoapp app;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.tuotuo_menu);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		self = this;
		app=(Tuotuoapp)self.getApplication();
		GridView gv=(GridView) findViewById(R.id.tuotuo_menu_list);
  
	
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Four items, with images taken from drawables m1 to m4 by index plus one.
		for(int i=0;i<4;i++)
		{
			Resources resources = self.getResources(); 
			int resId=resources.getIdentifier("m"+String.valueOf(i+1), "drawable", self.getPackageName());
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The key "item_image" is what the adapter below maps onto R.id.item_image in each
			// grid cell.
			map.put("item_image", resId); 
			lstImageItem.add(map);
		}
	
		 SimpleAdapter saImageItems = new SimpleAdapter(self,
				 lstImageItem,
				 R.layout.tuotuo_menu_item,
                 new String[] {"item_image"},
                 new int[] {R.id.item_image});
	
		 gv.setAdapter(saImageItems);
		
	 gv.setOnItemClickListener(new OnItemClickListener() {
	
		 public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

			 if(app.isSound())
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				
				
				Intent intent = new Intent();
				// This flag keeps onUserLeaveHint from firing here when a game is opened, so
				// starting a game does not stop the background music.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				// Positions 0 to 3 open AbcCheck, AbcCheck2, AbcCheck3 and AbcCheck4; the grid has
				// only these four cells.
				if(position==0)	 
				 intent.setClass(self, AbcCheck.class);
				if(position==1)	 
					 intent.setClass(self, AbcCheck2.class);
				if(position==2)	 
					 intent.setClass(self, AbcCheck3.class);
				if(position==3)	 
					 intent.setClass(self, AbcCheck4.class);
				
				self.startActivity(intent);
		    }
		});	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only the menu and consumes the key; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			AbcCheckMenu.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	 
	@Override
	protected void onResume() {
		super.onResume();
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		
		// The music service is started again on every resume while background music is enabled.
		if(app.isBgsound())
		{
			Intent intent = new Intent();
			intent.setClass(AbcCheckMenu.self, MusicService.class);
			self.startService(intent);
			

		}
	
	}
	
	 @Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound( soundPool, soundPoolMap);
	}

	@Override
	protected void onDestroy() {
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}


	 @Override  
	 protected void onUserLeaveHint() {
	 // Runs when the user leaves by their own action, such as Home, so the music stops when the
	 // app goes to the background.
	 if(app.isBgsound())
	 {
		 Intent intent = new Intent();
		 intent.setClass(AbcCheckMenu.self, MusicService.class);
		 self.stopService(intent);
	 }
	 super.onUserLeaveHint();  
	 }
	 
}
