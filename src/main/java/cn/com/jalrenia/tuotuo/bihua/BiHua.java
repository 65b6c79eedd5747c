/*
 * Runs a ten-question stroke-count quiz: each round shows a Chinese word and four floating answer
 * buttons, one holding the stroke count and three holding near misses. init builds a round,
 * binding the right button through pass and the others through fail. Both listeners advance
 * stepIndex and then either call init again or, once ten answers are in, open the score dialog.
 * The static self field lets the static adHandler and the listeners reach the live activity. The
 * sound pool used by every playSound call is built in onResume and released in onPause.
 */
package cn.com.jalrenia.tuotuo.bihua;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.ChineseUtils;
import cn.com.jalrenia.tuotuo.util.CnToStrokeCount;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.HashMap;
import java.util.Map;

public class BiHua extends BaseGameActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
	 * newer instance's reference is not wiped.
	 */
	static BiHua self;
	TextView wordTV;
	TextView scoreTV;
	Button result1;
	Button result2;
	Button result3;
	Button result4;
	/**
	 * Starts at 1 and grows by one per answer; reaching 11 ends the game, which gives ten rounds.
	 */
	int stepIndex;
	int score;
	Tuotuoapp app;

	/**
	 * Recreated in onResume and released in onPause, together with soundPoolMap.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	// Shows the bottom dialog when message 0 arrives
	static Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Failures while building the bottom dialog are printed and swallowed, so they never
			// reach the looper.
			try {
				if (msg.what == 0) {
					T.genBottomDialog(self);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bihua);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self = this;
		app = (Tuotuoapp) self.getApplication();

		wordTV = (TextView) findViewById(R.id.bihua_word);
		scoreTV = (TextView) findViewById(R.id.score);
		result1 = (Button) findViewById(R.id.result1);
		// Each button floats 15 pixels up and back over 5 seconds, forever; the 1000 ms and 1100
		// ms start offsets on result2 and result4 put them out of step with result1 and result3.
		TranslateAnimation result1Animation = new TranslateAnimation(0, 0, 0, -15);
		result1Animation.setDuration(5000);
		result1Animation.setRepeatCount(Animation.INFINITE);
		result1Animation.setRepeatMode(Animation.REVERSE);
		result1.setAnimation(result1Animation);
		result1Animation.start();
		result2 = (Button) findViewById(R.id.result2);
		TranslateAnimation result2Animation = new TranslateAnimation(0, 0, 0, -15);
		result2Animation.setDuration(5000);
		result2Animation.setRepeatCount(Animation.INFINITE);
		result2Animation.setStartOffset(1000);
		result2Animation.setRepeatMode(Animation.REVERSE);
		result2.setAnimation(result2Animation);
		result2Animation.start();
		result3 = (Button) findViewById(R.id.result3);
		TranslateAnimation result3Animation = new TranslateAnimation(0, 0, 0, -15);
		result3Animation.setDuration(5000);
		result3Animation.setRepeatCount(Animation.INFINITE);
		result3Animation.setRepeatMode(Animation.REVERSE);
		result3.setAnimation(result3Animation);
		result3Animation.start();
		result4 = (Button) findViewById(R.id.result4);
		TranslateAnimation result4Animation = new TranslateAnimation(0, 0, 0, -15);
		result4Animation.setDuration(5000);
		result4Animation.setRepeatCount(Animation.INFINITE);
		result4Animation.setStartOffset(1100);
		result4Animation.setRepeatMode(Animation.REVERSE);
		result4.setAnimation(result4Animation);
		result4Animation.start();
		stepIndex = 1;
		score = 0;
		init(stepIndex);

	}

	public void init(int stepIndex) {
		String word = ChineseUtils.getChinese();
		char[] c = word.toCharArray();
		long result = 0;
		// Each pass overwrites result, so after the loop it holds the stroke count of the word's
		// last character, or 0 if the word is empty.
		for (int i = 0; i < c.length; i++) {
			result = CnToStrokeCount.getStrokeCount(c[i]);
		}
		wordTV.setText(word);
		scoreTV.setText(self.getString(R.string.score) + String.valueOf(score));
		long errorResult1 = 0;
		long errorResult2 = 0;
		long errorResult3 = 0;
		// Distractors sit above small answers and below large ones, so they stay positive: 7 gives
		// 8, 9 and 10, while 12 gives 11, 10 and 9.
		if (result < 10) {
			errorResult1 = result + 1;
			errorResult2 = result + 2;
			errorResult3 = result + 3;
		} else {
			errorResult1 = result - 1;
			errorResult2 = result - 2;
			errorResult3 = result - 3;
		}
		// Yields 0 to 4; 0 falls to the default branch, which matches case 1, so result1 holds the
		// answer twice as often as any other button.
		int rResult = (int) (Math.random() * 5);
		switch (rResult) {
		case 1:
			// pass and fail replace each button's previous listener, so every round rebinds all
			// four buttons and none keeps an earlier round's role.
			result1.setText(String.valueOf(result));
			pass(result1);
			result2.setText(String.valueOf(errorResult1));
			fail(result2);
			result3.setText(String.valueOf(errorResult2));
			fail(result3);
			result4.setText(String.valueOf(errorResult3));
			fail(result4);
			break;
		case 2:
			result2.setText(String.valueOf(result));
			pass(result2);
			result1.setText(String.valueOf(errorResult1));
			fail(result1);
			result3.setText(String.valueOf(errorResult2));
			fail(result3);
			result4.setText(String.valueOf(errorResult3));
			fail(result4);
			break;
		case 3:
			result3.setText(String.valueOf(result));
			pass(result3);
			result2.setText(String.valueOf(errorResult1));
			fail(result2);
			result1.setText(String.valueOf(errorResult2));
			fail(result1);
			result4.setText(String.valueOf(errorResult3));
			fail(result4);
			break;
		case 4:
			result4.setText(String.valueOf(result));
			pass(result4);
			result2.setText(String.valueOf(errorResult1));
			fail(result2);
			result3.setText(String.valueOf(errorResult2));
			fail(result3);
			result1.setText(String.valueOf(errorResult3));
			fail(result1);
			break;
		default:
			result1.setText(String.valueOf(result));
			pass(result1);
			result2.setText(String.valueOf(errorResult1));
			fail(result2);
			result3.setText(String.valueOf(errorResult2));
			fail(result3);
			result4.setText(String.valueOf(errorResult3));
			fail(result4);
			break;
		}
	}

	public void pass(Button button) {
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "qqpo");
				}
				// The answer is counted before the check, so the tenth click, which makes
				// stepIndex 11, opens the dialog instead of a new round.
				stepIndex++;
				score++;
				scoreTV.setText(self.getString(R.string.score)
						+ String.valueOf(score));
				if (stepIndex >= 11) {
					showAlertDialog(score);
				} else {
					init(stepIndex);
				}

			}
		});
	}

	public void fail(Button button) {
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "qqpo");
				}
				// A wrong answer advances the round like a right one but leaves score unchanged.
				stepIndex++;
				if (stepIndex >= 11) {
					showAlertDialog(score);
				} else {
					init(stepIndex);
				}
			}
		});
	}

	public void showAlertDialog(int score) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		// The dialog is shown first and its window content is then replaced with the custom
		// layout, so the views below are looked up in that window.
		final AlertDialog myDialog = new AlertDialog.Builder(self).create();

		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.zdy_alert_dialog);
		ImageView content = (ImageView) myDialog.getWindow().findViewById(
				R.id.zdy_alert_dialog_content);
		// Score runs from 0 to 10: five or fewer correct shows score5, and six to ten shows
		// score10.
		if (score <= 5) {
			content.setImageResource(R.drawable.score5);
		} else {
			content.setImageResource(R.drawable.score10);
		}

		// Confirm and cancel behave the same: both play the click, dismiss the dialog and close
		// the activity.
		myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_confirm)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap,
									"click");
						}
						myDialog.dismiss();
						BiHua.this.finish();
					}
				});

		myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_cancel)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap,
									"click");
						}
						myDialog.dismiss();
						BiHua.this.finish();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Up to four streams can play at once on the music stream, and the name-to-sound map
		// starts empty on each resume.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the pool and map that onResume built.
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
