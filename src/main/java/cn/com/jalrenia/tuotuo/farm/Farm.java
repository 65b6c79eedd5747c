/*
 * Shows a grid of farm animal pictures; tapping one animates the cell, shows its name and, when
 * sound is on, plays the clip keyed by its zodiac number. A grid position indexes pics, the
 * farm_names array and shengxiao alike, so all three must keep the same length and order. The
 * sound pool is rebuilt on every resume and released on every pause, and background music is
 * stopped on resume and restarted only when leaving by the back key.
 */
package cn.com.jalrenia.tuotuo.farm;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开心农场：点农场里的动物，读出并显示它的名字。名字的读音用十二生肖的声音 shengxiao_1..12。
 */
public class Farm extends BaseGameActivity {
	/**
	 * Static handle on the running activity, used as the Context inside the click listener;
	 * cleared in onDestroy.
	 */
	static Farm self;
	Tuotuoapp app;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	TextView farm_name;
	// 动物图片，顺序同名字 farm_names
	static final int[] pics = {R.drawable.farm_niu, R.drawable.farm_tu, R.drawable.farm_ma,
			R.drawable.farm_yang, R.drawable.farm_ji, R.drawable.farm_gou, R.drawable.farm_zhu};
	// 每个动物在十二生肖里的序号：牛2 兔4 马7 羊8 鸡10 狗11 猪12
	static final int[] shengxiao = {2, 4, 7, 8, 10, 11, 12};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.farm);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self = this;
		app = (Tuotuoapp) getApplication();
		farm_name = (TextView) findViewById(R.id.farm_name);
		final String[] names = getResources().getStringArray(R.array.farm_names);

		GridView gridview = (GridView) findViewById(R.id.farm_gv);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// One map per picture, holding only the drawable id under the key that the adapter binds
		// to R.id.item_image.
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		for (int pic : pics) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("item_image", pic);
			data_list.add(map);
		}
		gridview.setAdapter(new SimpleAdapter(self, data_list, R.layout.abc_listen_item,
				new String[] {"item_image"}, new int[] {R.id.item_image}));
		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				v.startAnimation(AnimationUtils.loadAnimation(self, R.anim.learn_phone_no));
				farm_name.setText(names[position]);
				if (app.isSound()) {
					// Example: the third cell, position 2, shows names[2] and plays "shengxiao_7";
					// the static pool and map are read at click time, so the ones built by the
					// latest onResume are used.
					Constant.playSound(self, soundPool, soundPoolMap, "shengxiao_" + shengxiao[position]);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh pool is needed on each resume because onPause destroys the previous one.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		// 听动物名字时停掉背景音乐，返回时再打开
		if (app.isBgsound()) {
			stopService(new Intent(self, MusicService.class));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}

	@Override
	protected void onDestroy() {
		// Only clears the reference if it still points here, so a newer instance's handle is not
		// wiped by an older one being destroyed.
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Music comes back only on this path; leaving the screen any other way leaves it
			// stopped.
			if (app.isBgsound()) {
				startService(new Intent(self, MusicService.class));
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
