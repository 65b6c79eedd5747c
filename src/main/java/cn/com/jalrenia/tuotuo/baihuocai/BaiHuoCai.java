/*
 * Runs a game screen. onCreate places a JViewGroup sized to the display width at level 2 and
 * forwards every activity touch event to it. Its events come back through the handler, which plays
 * one of four sounds when the app's sound setting is on. The sound pool and its map are built in
 * onResume and released in onPause, so sounds play only while the activity is resumed. The
 * context, level and application fields are static and shared by all instances.
 */
package cn.com.jalrenia.tuotuo.baihuocai;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.HashMap;
import java.util.Map;

public class BaiHuoCai extends BaseGameActivity {


	static Context self;
	static int level;
	static Tuotuoapp app;

	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	JViewGroup mviewgroup;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baihuocai);
		// Stored statically so the handler can pass a context to Constant.playSound.
		self = this;
		app = (Tuotuoapp) getApplication();

		RelativeLayout ll = (RelativeLayout) findViewById(R.id.game_layout);
		int width= getWindowManager().getDefaultDisplay().getWidth();
		level=2;
		mviewgroup=new JViewGroup(this, width,this,level,handler);
		mviewgroup.setBackgroundResource(R.drawable.bhc_bg);
		ll.addView(mviewgroup);
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Redraws after every forwarded event so changes made by the view group show at once.
		boolean ss = mviewgroup.onTouchEvent(event);
		mviewgroup.invalidate();
		return ss;
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes map to sound names: 0 nizhenbang, 1 nicuole, 2 click, 3 level_click;
			// any other code plays nothing.
			switch (msg.what) {
			case 0: {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap,
							"nizhenbang");
				}
				break;
			}
			case 1: {
				if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap,
						"nicuole");
				}
				break;
			}
			case 2: {
				if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap,
						"click");
				}
				break;
			}
			case 3: {
				if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap,
						"level_click");
				}
				break;
			}
			
			}

			super.handleMessage(msg);
		}

	};
	// activity暂停时执行的方法
		@Override
		public void onPause() {
			super.onPause();
			Constant.destroySound(soundPool, soundPoolMap);
		}

		@Override
		protected void onDestroy() {
			// Clears the static only if it still points at this instance, so a newer instance's
			// reference survives.
			if (self == this) {
				self = null;
			}
			super.onDestroy();
		}

		@Override
		protected void onResume() {
			super.onResume();
			// Recreated on each resume because onPause hands the previous pool to
			// Constant.destroySound; at most four streams play at once.
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			soundPoolMap = new HashMap<String, Integer>();
		}
}
