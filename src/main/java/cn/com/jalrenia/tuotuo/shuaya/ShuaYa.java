/*
 * Runs rounds through the handler: message 0 calls initGame, which clears the container and adds a
 * fresh ScratchImageView, and that view's reveal callback sends message 0 again after 1800ms, so
 * rounds repeat while the screen lives. The SoundPool is released in onPause and rebuilt in
 * onResume, and Constant.playSound plays nothing while it is null.
 */
package cn.com.jalrenia.tuotuo.shuaya;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.ScratchImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 刷牙：用手指把牙齿上的脏东西刷掉，刷干净了夸一句，过一会儿牙齿又脏了，再刷。
 */
public class ShuaYa extends BaseGameActivity {
	/**
	 * Static handle to the running instance, used as the Context for the helpers; onDestroy clears
	 * it only if no newer instance has taken it.
	 */
	static ShuaYa self;
	Tuotuoapp app;
	SoundPool soundPool = null;
	Map<String, Integer> soundPoolMap = null;
	RelativeLayout shuaya_rl;
	TextView shuaya_tip;
	ScratchImageView scratchView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuaya);
		self = this;
		app = (Tuotuoapp) getApplication();
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		shuaya_rl = (RelativeLayout) findViewById(R.id.shuaya_rl);
		shuaya_tip = (TextView) findViewById(R.id.shuaya_tip);
		// Posted rather than called directly, so the first round is built after onCreate returns.
		handler.sendEmptyMessageDelayed(0, 0);
	}

	/**
	 * 一轮：脏牙齿盖在干净的牙齿上
	 */
	public void initGame() {
		shuaya_tip.setText(R.string.shuaya_tip);
		// Drops the previous round's view, so rounds don't stack.
		shuaya_rl.removeAllViews();
		int sW = T.getScreenWidth(self);
		int sH = T.getScreenHeigth(self);
		BitmapDrawable dirty = (BitmapDrawable) T.getImageFromAssets(self, "shuaya_dirty.dll");
		// The clean image is redrawn at the full screen size in pixels, for example 1080 by 1920.
		Bitmap bit = T.drawableToBitmap(T.getImageFromAssets(self, "shuaya_clean.dll"), sW, sH);
		scratchView = new ScratchImageView(self, dirty, new BitmapDrawable(getResources(), bit));
		shuaya_rl.addView(scratchView);
		scratchView.setRevealListener(new ScratchImageView.IRevealListener() {
			@Override
			public void onRevealed(ScratchImageView iv) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "xingxingbang");
				}
				shuaya_tip.setText(R.string.shuaya_done);
				handler.sendEmptyMessageDelayed(0, 1800);
			}

			@Override
			public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {
			}
		});
	}

	// what 0 开始一轮
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				initGame();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate builds the pool itself, so this only rebuilds one that onPause released.
		if (soundPool == null) {
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			soundPoolMap = new HashMap<String, Integer>();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
		soundPool = null;
	}

	@Override
	protected void onDestroy() {
		// Drops a pending round start along with any other queued message.
		handler.removeCallbacksAndMessages(null);
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}
}
