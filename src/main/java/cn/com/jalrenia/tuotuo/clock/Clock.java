/*
 * Runs a clock-reading quiz: a random target time is shown as text, and each time the clock view
 * sends message 0 on the shared handler, the hand angles it holds are checked against that target.
 * A right answer picks a new target and counts a step, while a wrong one only plays sounds.
 * Message 1 ends the quiz with a dialog and disables the view. State lives in static fields shared
 * by the activity, the static handler and the static methods. The sound pool exists only between
 * onResume and onPause.
 */
package cn.com.jalrenia.tuotuo.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.dialog.AlertDialog;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Clock extends BaseGameActivity {

	/**
	 * "0" stands for twelve o'clock, so its hour value times 30 gives an angle of 0.
	 */
	static String hours = "1,2,3,4,5,6,7,8,9,10,11,0";
	static String mins = "5,10,15,20,25,30,35,40,45,50,55,0";
	static int hour_kedu;
	static int min_kedu;
	static Context self;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	static TextView clock_time;
	static MyClockView myClockView;
	static Tuotuoapp app;
	/**
	 * Starts at 1 and rises once per correct answer, so the tenth correct answer reaches 11 and
	 * ends the quiz.
	 */
	static int stepIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock);
		self = this;
		app = (Tuotuoapp) getApplication();
		myClockView = (MyClockView) findViewById(R.id.clock_myclock);
		clock_time = (TextView) findViewById(R.id.clock_time);

		new MyClockView(self, handler);
		Bitmap clock = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.clock_clock);
		Bitmap hour = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.clock_hour);
		Bitmap min = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.clock_min);
		myClockView.init(clock, hour, min);
		myClockView.setPointOffset(20, 20);

		// The static counter outlives earlier instances, so each new screen resets it here.
		stepIndex = 1;
		randTimeText();

		AD.showFullVideoAd(self);
	}

	public static void randTimeText() {

		List<String> hour_s = T.string2List(hours, ",");
		int hour_count = hour_s.size();
		// Maps [1, count + 1) onto list positions 1..count. Truncating gives every entry the same
		// chance. With 12 entries, values below 2 pick "1" and values from 12 pick "0".
		double hour_rand_double = Math.random() * hour_count + 1;
		int hour_rand = (int) hour_rand_double;
		String hour_text = hour_s.get(hour_rand - 1);

		// Keeps the numeric hour, with 0 for twelve, before the display text is changed below.
		hour_kedu = T.intValue(hour_text, 0);

		if (hour_text.equals("0")) {
			hour_text = "12";
		}

		List<String> min_s = T.string2List(mins, ",");
		int min_count = min_s.size();
		double min_rand_double = Math.random() * min_count + 1;
		int min_rand = (int) min_rand_double;
		String min_text = min_s.get(min_rand - 1);
		min_kedu = T.intValue(min_text, 0);

		// Pads single-digit minutes, so 5 shows as "05" and 0 as "00".
		if (min_text.equals("5")) {
			min_text = "05";
		}

		if (min_text.equals("0")) {
			min_text = "00";
		}

		clock_time.setText(hour_text + ":" + min_text);
	}

	/**
	 * The hour hand passes anywhere in the 30-degree sector that starts at the target hour, and
	 * the minute hand must match exactly. For 3:20 the hour angle must be 90 to 119 and the minute
	 * angle exactly 120.
	 */
	public static boolean checkTimeRight(int kedu_hh, int kedu_mm) {

		int right_hour_kedu = hour_kedu * 30;
		int right_min_kedu = min_kedu * 6;
		if (kedu_hh >= right_hour_kedu && kedu_hh < right_hour_kedu + 30) {
			if (right_min_kedu == kedu_mm) {
				return true;
			}
		}
		return false;
	}

	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				int message_what = msg.what;

				switch (message_what) {
				case 0:// 滑动表针是会触发

					// Reads the angles the view last stored for its hands.
					int kedu_hh = myClockView.kedu_hour;
					int kedu_mm = myClockView.kedu_min;

					if (checkTimeRight(kedu_hh, kedu_mm)) {
						stepIndex++;
						randTimeText();
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap,
									"pass");
							Constant.playSound(self, soundPool, soundPoolMap,
									"nizhenbang");
						}

						// Posts message 1 to this handler, which runs it after the current message
						// returns.
						if (stepIndex >= 11) {
							// 已经过完关了
							handler.sendEmptyMessage(1);
						}

					} else {
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap,
									"wrong");
							Constant.playSound(self, soundPool, soundPoolMap,
									"dongdongnaojingo");
						}
					}

					break;
				case 1:// 通关

					AlertDialog alertDialog = new AlertDialog(self,
							R.style.dialog, self.getString(R.string.score10));
					alertDialog.show();

					if (app.isSound()) {

						Constant.playSound(self, soundPool, soundPoolMap,
								"pass");
					}

					myClockView.setEnabled(false);

				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passes keys to the clock view first, then applies the default handling.
		myClockView.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// A fresh pool and map are made on each resume because onPause hands the previous ones to
		// destroySound.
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
		// Clears the shared statics only if they still belong to this instance, so a newer Clock
		// keeps its own references.
		if (self == this) {
			self = null;
			clock_time = null;
			myClockView = null;
		}
		super.onDestroy();
	}

}
