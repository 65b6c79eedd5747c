/*
 * Shows the level menu as a grid of 20 images whose drawables are looked up by name, m1 to m20.
 * Tapping the item at position p plays a click sound, runs an animation on that item and, when it
 * ends, sends p to a static Handler that starts the activity Step(p+1) in this package. Because
 * the handler is static, it reaches the activity through the static self field, which onCreate
 * sets and onDestroy clears only when it still points at the same instance. The sound pool lives
 * from onResume to onStop, MobclickAgent is told of resume and pause, and MusicService is started
 * on resume and stopped when the user leaves, both only if background sound is enabled.
 */
package cn.com.jalrenia.tuotuo.tuotuole;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TuotuoMenu extends Activity {
	/**
	 * Set in onCreate and read by the static handler to start the next activity.
	 */
	public static TuotuoMenu self;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	Tuotuoapp app;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuotuo_menu);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self = this;
		app = (Tuotuoapp) self.getApplication();
		GridView gv = (GridView) findViewById(R.id.tuotuo_menu_list);
		// 关闭gridView焦点
		gv.setSelector(new ColorDrawable(0));		
		ArrayList<HashMap<String, Integer>> list = new ArrayList<HashMap<String, Integer>>();

		for (int i = 0; i < 20; i++) {
			// getIdentifier returns 0 when no drawable has that name, so such a cell gets resource
			// id 0.
			int imageResourceId = self.getResources().getIdentifier(
					"m" + (i + 1), "drawable", self.getPackageName());
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put("item_image", imageResourceId);
			list.add(map);
		}
		final SimpleAdapter adapter = new SimpleAdapter(self, list,
				R.layout.tuotuo_menu_item, new String[] { "item_image" },
				new int[] { R.id.item_image });
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool,
							soundPoolMap,"click");
				}
				// The launch waits for this animation's end callback, so the item's animation
				// finishes before the level opens.
				Animation mAnimation = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				mAnimation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						handler.sendMessage(handler.obtainMessage(0, position));
					}
				});
				view.startAnimation(mAnimation);
			}
		});		
	}
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				// Positions 0 to 19 map to Step1 to Step20; for example, position 7 opens Step8,
				// and startActivity fails if no activity has that class name.
				int position = (Integer)message.obj;
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				String step_name = String
						.valueOf(position + 1);
				intent.setComponent(new ComponentName(self.getPackageName(),
								"cn.com.jalrenia.tuotuo.tuotuole.Step"+ step_name));
				self.startActivity(intent);
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only this menu.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		// Released in onStop and recreated in the next onResume.
		Constant.destroySound(soundPool, soundPoolMap);
		soundPool = null;
		super.onStop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// soundPool is null on the first resume and after every onStop, so a new pool is built
		// only when none is held.
		if (soundPool == null) {
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			soundPoolMap = new HashMap<String, Integer>();
		}
		MobclickAgent.onResume(this);
		if (app.isBgsound()) {
			startService(new Intent(self, MusicService.class));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// A newer TuotuoMenu may already have replaced self in its own onCreate, so the field is
		// cleared only if it still refers to this instance.
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onUserLeaveHint() {
		// onUserLeaveHint runs when the user leaves on their own, for example with Home, so the
		// music stops then, and onResume starts it again.
		if (app.isBgsound()) {
			stopService(new Intent(self, MusicService.class));
		}
		super.onUserLeaveHint();
	}
}
