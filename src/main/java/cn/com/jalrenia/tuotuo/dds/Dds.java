/*
 * Hosts the animal-tapping game screen. onCreate inflates the layout and wires the ImgeList board,
 * then publishes this activity, the target image and the progress bar through static fields so the
 * board can reach them. onResume builds a fresh SoundPool, hands it to the board and starts its
 * timed tick. onPause stops the tick and releases the sounds, so each resume needs a new pool.
 */
package cn.com.jalrenia.tuotuo.dds;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.widget.ZDYProgress;

import java.util.HashMap;
import java.util.Map;

public class Dds extends BaseGameActivity {

	/**
	 * Static so ImgeList can reach the application and these views without holding a reference;
	 * onDestroy clears them.
	 */
	static Dds self;
	static Tuotuoapp app;

	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	private ImgeList il;
	static ImageView dds_animal_iv;
	static ZDYProgress dds_pg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dds);
		self = this;
		app = (Tuotuoapp) self.getApplication();
		il = (ImgeList) findViewById(R.id.imgelist);
		dds_animal_iv = (ImageView) findViewById(R.id.dds_animal_iv);
		il.into();
		il.initialize();
		// Returning true consumes touches that reach the board itself rather than one of its
		// cells.
		il.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		dds_pg = (ZDYProgress) findViewById(R.id.dds_pg);
	}
	
	public static void setPBStep() {
		dds_pg.setStep();
	}
	
	public static void setPBClean() {
		dds_pg.setClean();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;// 拦截所有屏幕touch事件
	}

	@Override
	protected void onPause() {
		il.detelethread();
		Constant.destroySound(soundPool, soundPoolMap);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced self, so only the instance that set these
		// statics clears them.
		if (self == this) {
			self = null;
			dds_animal_iv = null;
			dds_pg = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Recreated on every resume because onPause destroys the previous pool; four streams at
		// once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		il.setSoundParam(soundPool, soundPoolMap);
		il.startthread();
		super.onResume();
	}
}
