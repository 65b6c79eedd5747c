/*
 * Runs a ten-question unit-conversion quiz. onCreate wires the views and builds the question list
 * in initView, then initGame shows a randomly picked question. The player types an answer with
 * eight digit keys, and the submit key compares it with the stored answer, shows a right or wrong
 * mark and bumps the score. Through the Handler it then schedules either the next question or,
 * after the tenth, the final grade. The score, sound pool, several views, self and app are static
 * so that the static showAlertDialog can reach them.
 */
package cn.com.jalrenia.tuotuo.dangwei;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DangWei extends BaseGameActivity {

	TextView dangwei_title, dangwei_content_wenti, dangwei_content_daan,
			dangwei_question_id_txt;

	EditText dangwei_content_xiahuaxian;

	ImageView dangwei_icon, dangwei_btn_qingkong, dangwei_btn_tuige,
			dangwei_btn_tijiao;

	/**
	 * These are static so showAlertDialog can reach them. onDestroy nulls them only when the
	 * destroyed instance is still the one stored in self.
	 */
	static ImageView dangwei_right, dangwei_wrong, jige_result;

	RelativeLayout dangwei_m0, dangwei_m1, dangwei_m2, dangwei_m3, dangwei_m4,
			dangwei_m5, dangwei_m6, dangwei_m7;

	/**
	 * Each entry holds four comma-separated parts: prompt, expected answer, unit and category key.
	 * initGame reads them by index 0 to 3.
	 */
	List<String> questionList;

	String cur_answer;

	/**
	 * This is the 1-based number of the current question. The tenth submit raises it to 11, which
	 * ends the round.
	 */
	int stepIndex;

	/**
	 * Counts correct submits in the current round and is reset in onCreate. It can never exceed
	 * 10, because stepIndex rises on every submit and the round stops at 11.
	 */
	static int score;

	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	static Context self;
	static Tuotuoapp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dangwei);
		self = this;
		DangWei.app = (Tuotuoapp) this.getApplication();

		initView();

		stepIndex = 1;
		score = 0;

		initGame(stepIndex);

	}

	/**
	 * Prepares question number stepIndex. It hides both marks, empties the input and re-enables
	 * submit, which the submit handler disabled to block a second answer during the delay. The
	 * pass sound plays only from question 2 on.
	 */
	public void initGame(int stepIndex) {

		if (app.isSound() && stepIndex > 1) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}

		dangwei_right.setVisibility(View.GONE);
		dangwei_wrong.setVisibility(View.GONE);

		dangwei_content_xiahuaxian.setText("");
		dangwei_btn_tijiao.setEnabled(true);

		dangwei_question_id_txt.setText("第" + stepIndex + "题");

		// Math.random() * n lies in [0, n), so truncating and adding 1 yields 1..n evenly, and the
		// -1 below makes it 0-based. Each round picks independently, so questions can repeat.
		int selectIndex = (int) (Math.random() * questionList.size()) + 1;

		String question = questionList.get(selectIndex - 1);

		// tmp[0] is shown as the prompt, tmp[2] as the unit, tmp[1] is kept as the expected answer
		// and tmp[3] selects the icon and title. A category not matched below leaves the previous
		// question's icon and title on screen.
		String[] tmp = T.string2Array(question, ",");

		if ("changdu".equals(tmp[3])) {
			dangwei_icon.setBackgroundResource(R.drawable.dangwei_icon_changdu);
			dangwei_title.setText(R.string.dangwei_changdu);
		} else if ("zhongliang".equals(tmp[3])) {
			dangwei_icon.setBackgroundResource(R.drawable.dangwei_icon_zhongliang);
			dangwei_title.setText(R.string.dangwei_zhongliang);
		} else if ("mianji".equals(tmp[3])) {
			dangwei_icon.setBackgroundResource(R.drawable.dangwei_icon_mianji);
			dangwei_title.setText(R.string.dangwei_mianji);
		} else if ("tiji".equals(tmp[3])) {
			dangwei_icon.setBackgroundResource(R.drawable.dangwei_icon_tiji);
			dangwei_title.setText(R.string.dangwei_tiji);
		} else if ("rongji".equals(tmp[3])) {
			dangwei_icon.setBackgroundResource(R.drawable.dangwei_icon_rongji);
			dangwei_title.setText(R.string.dangwei_rongji);
		} else if ("shijian".equals(tmp[3])) {
			dangwei_icon.setBackgroundResource(R.drawable.dangwei_icon_shijian);
			dangwei_title.setText(R.string.dangwei_shijian);
		} else if ("rmb".equals(tmp[3])) {
			dangwei_icon.setBackgroundResource(R.drawable.dangwei_icon_rmb);
			dangwei_title.setText(R.string.dangwei_rmb);
		}

		dangwei_content_wenti.setText(tmp[0]);

		dangwei_content_daan.setText(tmp[2]);

		cur_answer = tmp[1];

	}

	/**
	 * Appends one digit to the answer field. It is called by the digit keys dangwei_m0 to
	 * dangwei_m7, so only the digits 0 to 7 can be entered this way.
	 */
	public void input(View v, String number) {

		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "level_click");
		}

		Animation animation = AnimationUtils.loadAnimation(self, R.anim.click);
		v.startAnimation(animation);

		String result = dangwei_content_xiahuaxian.getText().toString() + number;
		dangwei_content_xiahuaxian.setText(result);

		dangwei_content_xiahuaxian.setSelection(result.length() - 1);

	}

	/**
	 * A message with what 0 loads the next question and what 1 shows the final grade. Submit posts
	 * them with a delay so the right or wrong mark stays visible, and onDestroy removes any still
	 * pending.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				initGame(stepIndex);
				break;
			case 1:
				showAlertDialog(score);
				break;

			}

			super.handleMessage(msg);
		}

	};

	public void initView() {

		jige_result = (ImageView) findViewById(R.id.jige_result);

		dangwei_icon = (ImageView) findViewById(R.id.dangwei_icon);

		dangwei_btn_qingkong = (ImageView) findViewById(R.id.dangwei_btn_qingkong);

		dangwei_btn_tuige = (ImageView) findViewById(R.id.dangwei_btn_tuige);
		dangwei_btn_tijiao = (ImageView) findViewById(R.id.dangwei_btn_tijiao);

		dangwei_right = (ImageView) findViewById(R.id.dangwei_right);
		dangwei_wrong = (ImageView) findViewById(R.id.dangwei_wrong);

		dangwei_m0 = (RelativeLayout) findViewById(R.id.dangwei_m0);
		dangwei_m1 = (RelativeLayout) findViewById(R.id.dangwei_m1);
		dangwei_m2 = (RelativeLayout) findViewById(R.id.dangwei_m2);
		dangwei_m3 = (RelativeLayout) findViewById(R.id.dangwei_m3);
		dangwei_m4 = (RelativeLayout) findViewById(R.id.dangwei_m4);
		dangwei_m5 = (RelativeLayout) findViewById(R.id.dangwei_m5);
		dangwei_m6 = (RelativeLayout) findViewById(R.id.dangwei_m6);
		dangwei_m7 = (RelativeLayout) findViewById(R.id.dangwei_m7);

		dangwei_title = (TextView) findViewById(R.id.dangwei_title);
		dangwei_content_wenti = (TextView) findViewById(R.id.dangwei_content_wenti);
		dangwei_content_daan = (TextView) findViewById(R.id.dangwei_content_daan);
		dangwei_question_id_txt = (TextView) findViewById(R.id.dangwei_question_id_txt);

		dangwei_content_xiahuaxian = (EditText) findViewById(R.id.dangwei_content_xiahuaxian);

		// Every answer in this list uses only the digits 0 to 7, matching the eight digit keys.
		// The list is shuffled, but initGame still picks an entry at random each round.
		questionList = new ArrayList<String>();
		questionList.add("1千米=,1000,米,changdu");
		questionList.add("1米=,10,分米,changdu");
		questionList.add("1分米=,10,厘米,changdu");
		questionList.add("1厘米=,10,毫米,changdu");
		questionList.add("1平方千米=,100,公顷,mianji");
		questionList.add("1平方千米=,1000000,平方米,mianji");
		questionList.add("1公顷=,10000,平方米,mianji");
		questionList.add("1平方米=,100,平方分米,mianji");
		questionList.add("1平方分米=,100,平方厘米,mianji");
		questionList.add("1平方厘米=,100,平方毫米,mianji");
		questionList.add("1立方米=,1000,立方分米,tiji");
		questionList.add("1立方分米=,1000,立方厘米,tiji");
		questionList.add("1立方厘米=,1000,立方毫米,tiji");
		questionList.add("1升=,1,立方分米,rongji");
		questionList.add("1毫升=,1,立方厘米,rongji");
		questionList.add("1立方米=,1000,升,rongji");
		questionList.add("1吨=,1000,千克,zhongliang");
		questionList.add("1千克=,1000,克,zhongliang");
		questionList.add("1斤=,10,两,zhongliang");
		questionList.add("1斤=,500,克,zhongliang");
		questionList.add("1两=,50,克,zhongliang");
		questionList.add("1世纪=,100,年,shijian");
		questionList.add("1年=,12,月,shijian");
		questionList.add("1年=,365,天,shijian");
		questionList.add("1季度=,3,个月,shijian");
		questionList.add("1个月=,30,天,shijian");
		questionList.add("1周=,7,天,shijian");
		questionList.add("1天=,24,小时,shijian");
		questionList.add("1小时=,60,分钟,shijian");
		questionList.add("1分钟=,60,秒,shijian");
		questionList.add("1元=,10,角,rmb");
		questionList.add("1角=,10,分,rmb");

		Collections.shuffle(questionList);

		dangwei_btn_qingkong.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String mytext = dangwei_content_xiahuaxian.getText().toString();
				if (!T.isBlank(mytext)) {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap,
								"level_click");
					}

					Animation animation = AnimationUtils.loadAnimation(self,
							R.anim.click);
					v.startAnimation(animation);

					dangwei_content_xiahuaxian.setText("");
				}
			}
		});

		// Backspace drops the last character, and a one-character text becomes empty. The cursor
		// is moved only when text remains, so the selection index never goes negative.
		dangwei_btn_tuige.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String oldVal = dangwei_content_xiahuaxian.getText().toString();

				if (!T.isBlank(oldVal)) {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap,
								"level_click");
					}

					Animation animation = AnimationUtils.loadAnimation(self,
							R.anim.click);
					v.startAnimation(animation);

					String result = "";
					if (oldVal.length() > 1) {
						result = oldVal.substring(0, oldVal.length() - 1);
					}

					dangwei_content_xiahuaxian.setText(result);

					if (result.length() > 0) {
						dangwei_content_xiahuaxian.setSelection(result
								.length() - 1);
					}
				}
			}
		});

		dangwei_btn_tijiao.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String mytext = dangwei_content_xiahuaxian.getText().toString();

				if (!T.isBlank(mytext)) {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap,
								"level_click");
					}

					Animation animation = AnimationUtils.loadAnimation(self,
							R.anim.click);
					v.startAnimation(animation);

					// The match is exact string equality, so "0100" for an answer of 100 counts as
					// wrong.
					boolean isRight = cur_answer.equals(mytext);

					if (isRight) {
						dangwei_right.setVisibility(View.VISIBLE);
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap,
									"boy_yes");
						}
						score++;
					} else {
						dangwei_wrong.setVisibility(View.VISIBLE);
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap,
									"boy_wrong");
						}
					}

					// The tenth submit moves stepIndex from 10 to 11 and ends the round. All keys
					// are then disabled, and nothing in this class enables them again.
					stepIndex++;

					if (stepIndex >= 11) {
						handler.sendEmptyMessageDelayed(1, 1500);
						dangwei_btn_qingkong.setEnabled(false);
						dangwei_btn_tuige.setEnabled(false);
						dangwei_btn_tijiao.setEnabled(false);
						dangwei_m0.setEnabled(false);
						dangwei_m1.setEnabled(false);
						dangwei_m2.setEnabled(false);
						dangwei_m3.setEnabled(false);
						dangwei_m4.setEnabled(false);
						dangwei_m5.setEnabled(false);
						dangwei_m6.setEnabled(false);
						dangwei_m7.setEnabled(false);

					} else {
						// Submit stays disabled until initGame runs 1.8 seconds later, so one
						// question cannot be answered twice.
						dangwei_btn_tijiao.setEnabled(false);
						handler.sendEmptyMessageDelayed(0, 1800);
					}

				}

			}
		});

		dangwei_m0.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				input(v, "0");
			}
		});

		dangwei_m1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				input(v, "1");
			}
		});

		dangwei_m2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				input(v, "2");
			}
		});

		dangwei_m3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				input(v, "3");
			}
		});

		dangwei_m4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				input(v, "4");
			}
		});

		dangwei_m5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				input(v, "5");
			}
		});

		dangwei_m6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				input(v, "6");
			}
		});

		dangwei_m7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				input(v, "7");
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		//加载音乐  
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		//释放音乐资源    
		Constant.destroySound(soundPool, soundPoolMap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping pending messages keeps initGame and showAlertDialog from running after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (self == this) {
			self = null;
			dangwei_right = null;
			dangwei_wrong = null;
			jige_result = null;
		}
	}

	/**
	 * Grades the round out of ten: below 6 shows bujige, exactly 6 jige, 7 or 8 lianghao, and 9 or
	 * 10 youxiu. For example, 8 correct shows lianghao. These branches cover every score a
	 * ten-question round can produce.
	 */
	public static void showAlertDialog(int finalScore) {
		dangwei_right.setVisibility(View.GONE);
		dangwei_wrong.setVisibility(View.GONE);

		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "gaizhang");
		}

		jige_result.setVisibility(View.VISIBLE);

		if (finalScore < 6) {
			jige_result.setImageResource(R.drawable.bujige);
		} else if (finalScore == 6) {
			jige_result.setImageResource(R.drawable.jige);
		} else if (finalScore > 6 && finalScore < 9) {
			jige_result.setImageResource(R.drawable.lianghao);
		} else if (finalScore > 8 && finalScore < 11) {
			jige_result.setImageResource(R.drawable.youxiu);
		}

	}

}
