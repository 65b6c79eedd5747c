/*
 * Runs a ten-round digit-recall game. genNumber draws a random digit string, shows it as images in
 * memory_rl and starts a MyCount countdown. When the countdown finishes, the digits are swapped
 * for question-mark images and button_ll is shown. Each digit button passes its digit to
 * clickCheck, which compares it with the digit at the shared static index and reveals that digit
 * on a match. Completing a string advances step and starts the next round, and finishing step 10
 * opens a closing dialog. Sound pools are rebuilt on every resume and released on pause.
 */
package cn.com.jalrenia.tuotuo.memory;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Memory extends BaseGameActivity {
	public static LinearLayout memory_rl;
	public static LinearLayout button_ll;
	public static String no;
	public static Context self;
	/**
	 * Round number, from 1 to 10; genNumber uses it to pick the string length and display time,
	 * and clickCheck ends the game when a string is completed at 10.
	 */
	public int step = 1;
	TextView txt_time = null;
	Tuotuoapp app;
	/**
	 * hour and minute are never changed in this class, so the countdown length comes from second
	 * alone.
	 */
	private long hour = 0;// 钟表的时分秒
	private long minute = 0;
	private long second = 0;
	private long time = 0;
	/**
	 * Countdown for the memorising phase; genNumber cancels any previous one before replacing it,
	 * so only one timer updates txt_time.
	 */
	private MyCount count = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memory);
		self = this;
		app = (Tuotuoapp) getApplication();
		memory_rl = (LinearLayout) findViewById(R.id.memory_rl);
		button_ll = (LinearLayout) findViewById(R.id.button_ll);
		txt_time = (TextView) findViewById(R.id.txt_time);
		ImageView o = (ImageView) findViewById(R.id.o);
		o.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickCheck("0");
			}
		});
		ImageView one = (ImageView) findViewById(R.id.one);
		one.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickCheck("1");
			}
		});
		ImageView two = (ImageView) findViewById(R.id.two);
		two.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickCheck("2");
			}
		});
		ImageView three = (ImageView) findViewById(R.id.three);
		three.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickCheck("3");
			}
		});
		ImageView four = (ImageView) findViewById(R.id.four);
		four.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickCheck("4");
			}
		});
		ImageView five = (ImageView) findViewById(R.id.five);
		five.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickCheck("5");
			}
		});
		ImageView six = (ImageView) findViewById(R.id.six);
		six.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickCheck("6");
			}
		});
		ImageView seven = (ImageView) findViewById(R.id.seven);
		seven.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickCheck("7");
			}
		});
		ImageView eight = (ImageView) findViewById(R.id.eight);
		eight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickCheck("8");
			}
		});
		ImageView nine = (ImageView) findViewById(R.id.nine);
		nine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickCheck("9");
			}
		});
		// Starts round 1, which shows 5 digits for 5 seconds.
		genNumber(step);
	}

	/**
	 * 方法描述:生成随机数
	 * 
	 * @param step
	 */
	public void genNumber(int step) {
		// Rounds 1-3 use 5 digits, 4-6 use 8 and 7-10 use 10, each shown for as many seconds as it
		// has digits; any other step leaves no and second unchanged.
		if (step > 0 && step < 4) {
			no = genRandomNum(5);
			second = 5;

		} else if (step > 3 && step < 7) {
			no = genRandomNum(8);
			second = 8;

		} else if (step > 6 && step < 11) {
			no = genRandomNum(10);
			second = 10;
		}
		if (no != null) {
			button_ll.setVisibility(View.GONE);
			// Resets the position clickCheck expects next; without this reset, a new round would
			// start checking partway along the string.
			index = 0;
			memory_rl.removeAllViews();
			int length = no.length();
			for (int i = 0; i < length; i++) {
				// Each digit maps to a drawable named memory_ plus the digit, e.g. memory_7, and
				// the tag keeps the digit on the view.
				String s = String.valueOf(no.charAt(i)).toLowerCase();
				int gird = self.getResources().getIdentifier(
						"memory_" + s.toLowerCase(), "drawable",
						self.getPackageName());
				ImageView img = new ImageView(self);
				img.setTag(s);
				img.setImageResource(gird);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.width = 60;
				layoutParams.setMargins(0, 0, 0, 0);
				img.setLayoutParams(layoutParams);
				memory_rl.addView(img);
			}

			if (null != count) {
				count.cancel();
			}
			// In round 4, second is 8, so time = (0*3600 + 0*60 + 8) * 1000 = 8000 ms, with a tick
			// every 1000 ms.
			time = (hour * 3600 + minute * 60 + second) * 1000;// 开启定时器
			count = new MyCount(time, 1000);
			count.start();
		}

	}

	/**
	 * Position in no of the next digit to guess; it is static and shared with genNumber, which
	 * resets it each round.
	 */
	public static int index = 0;

	public void clickCheck(String i) {

		// Taps after the string is complete are ignored.
		if (index >= no.length()) {
			return;
		}
		String correct = String.valueOf(no.charAt(index));
		// A wrong digit changes nothing: index stays where it is and the same position can be
		// tried again.
		if (i.equals(correct)) {
			// Swaps the child at index back to the image of its real digit.
			ImageView img = (ImageView) memory_rl.getChildAt(index);

			int gird = self.getResources().getIdentifier(
					"memory_" + correct.toLowerCase(), "drawable",
					self.getPackageName());
			img.setImageResource(gird);
			index = index + 1;
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "qqpo");
			}

			if (index == no.length()) {
				// Round 10 is the last; both dialog buttons close the activity.
				if (step == 10) {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap,
								"nizhenbang");
					}
					final AlertDialog myDialog = new AlertDialog.Builder(self)
							.create();
					myDialog.show();
					myDialog.getWindow().setContentView(
							R.layout.zdy_alert_dialog);
					((ImageView) myDialog.getWindow().findViewById(
							R.id.zdy_alert_dialog_content))
							.setImageResource(R.drawable.memory_finish);
					View confirm = myDialog.getWindow().findViewById(
							R.id.zdy_alert_dialog_confirm);
					confirm.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (app.isSound()) {
								Constant.playSound(self, soundPool,
										soundPoolMap, "click");
							}
							myDialog.dismiss();
							finish();
						}
					});
					View cancel = myDialog.getWindow().findViewById(
							R.id.zdy_alert_dialog_cancel);
					cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (app.isSound()) {
								Constant.playSound(self, soundPool,
										soundPoolMap, "click");
							}
							myDialog.dismiss();
							finish();
						}
					});

				} else {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap,
								"pass");
					}
					// Any earlier round moves on, and genNumber draws the longer string and
					// restarts the countdown.
					step++;
					genNumber(step);
				}

			}

		}
	}

	/**
	 * 方法描述:生成随机数
	 * 
	 * @param pwd_len
	 */
	public static String genRandomNum(int pwd_len) {
		// Builds pwd_len characters, each drawn uniformly from the ten digits, e.g.
		// genRandomNum(5) could give 40719; leading zeros survive because the result stays a
		// String.
		char baseTest[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
		int testBaseLen = baseTest.length;
		// 生成的随机数的长度
		int baseLength = pwd_len;
		StringBuffer sb = new StringBuffer("");
		int r = 0;
		Random rd = new Random();
		for (int i = 0; i < baseLength; i++) {
			// 随机得到baseTest数组的下标
			r = rd.nextInt(testBaseLen);

			if (!(Math.abs(r) >= 0 && Math.abs(r) < baseTest.length)) {
				i--;
				continue;
			}
			sb.append(baseTest[Math.abs(r)]);
		}
		return sb.toString();
	}

	@Override
	protected void onPause() {
		// The timer is paused here and resumed in onResume, and the sound pool is released here
		// and rebuilt there.
		if (null != count) {
			count.pause();
		}
		Constant.destroySound(soundPool, soundPoolMap);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh pool and map are made on each resume because onPause hands the previous ones to
		// Constant.destroySound.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		if (null != count)
			count.resume();
	}

	@Override
	protected void onStop() {
		if (null != count)
			count.cancel();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The static views are cleared only while they belong to this instance, so a newer Memory
		// that has already set self keeps its references.
		if (self == this) {
			self = null;
			memory_rl = null;
			button_ll = null;
		}
		super.onDestroy();
	}

	/**
	 * Countdown for the memorising phase: each tick updates txt_time, and the finish hides the
	 * digits.
	 */
	class MyCount extends AdvancedCountdownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "pass");
			}
			// Shows the answer buttons and replaces each digit with memory_wenhao, keeping the
			// child count equal to no.length() so clickCheck can address children by index.
			button_ll.setVisibility(View.VISIBLE);
			txt_time.setText("");
			if (no != null) {
				memory_rl.removeAllViews();
				int length = no.length();
				for (int i = 0; i < length; i++) {
					ImageView img = new ImageView(self);
					img.setTag("memory_" + i);
					img.setImageResource(R.drawable.memory_wenhao);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.width = 60;
					layoutParams.setMargins(0, 0, 0, 0);
					img.setLayoutParams(layoutParams);
					memory_rl.addView(img);

				}
			}

		}

		@Override
		public void onTick(long millisUntilFinished, int percent) {
			// Splits the remaining time into minutes and seconds and drops hours: 65000 ms gives a
			// = 65, b = 0, c = 65, e = 1, f = 5, shown as 01:05.
			long a = millisUntilFinished / 1000;// 剩余秒数
			long b = a / 3600;
			long c = a - b * 3600;
			long e = c / 60;
			long f = c - e * 60;
			String s1 = String.valueOf(e);// 显示分钟
			String s2 = String.valueOf(f);// 显示秒
			if (s1.length() == 1) {
				s1 = "0" + s1;
			}

			if (s2.length() == 1) {
				s2 = "0" + s2;
			}

			// 页面显示倒计时
			txt_time.setText(s1 + ":" + s2);
		}
	}

	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
}
