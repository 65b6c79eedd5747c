package cn.com.jalrenia.tuotuo.paint;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 画画：用手指在画板上画，点颜色换笔的颜色，点清空擦掉重画。
 */
public class Painter extends BaseGameActivity {
	static Painter self;
	Tuotuoapp app;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	PaintView painter_view;
	// 颜色按钮和它们的颜色
	static final int[] buttons = {R.id.painter_red, R.id.painter_yellow, R.id.painter_green,
			R.id.painter_blue, R.id.painter_black};
	static final int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.BLACK};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.painter);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self = this;
		app = (Tuotuoapp) getApplication();
		painter_view = (PaintView) findViewById(R.id.painter_view);
		for (int i = 0; i < buttons.length; i++) {
			final int color = colors[i];
			findViewById(buttons[i]).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					click();
					painter_view.setColor(color);
				}
			});
		}
		findViewById(R.id.painter_clear).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				click();
				painter_view.clear();
			}
		});
	}

	void click() {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "click");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}

	@Override
	protected void onDestroy() {
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}
}
