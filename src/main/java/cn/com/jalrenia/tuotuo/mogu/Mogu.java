/*
 * Runs a ten-round colour-matching game. Each round shows two target colours in mogu_fangkuai1 and
 * mogu_fangkuai2 and three mushrooms, each made of a cap and a dot image named after colours, and
 * one of the three carries the target pair. Handler message 0 builds the round for stepIndex
 * through initGame. checkPass scores a tap, advances stepIndex and posts the next message after
 * 1.5 s. After the tenth tap, message 1 runs the static showAlertDialog to stamp a grade. score,
 * self, jige_result and the sound pool are static so that showAlertDialog can reach them.
 */
package cn.com.jalrenia.tuotuo.mogu;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mogu extends BaseGameActivity {
	static Context self;
	RelativeLayout mogu_rl;
	RelativeLayout mogu_1;
	RelativeLayout mogu_2;
	RelativeLayout mogu_3;
	ImageView mogu_dian_1;
	ImageView mogu_dian_2;
	ImageView mogu_dian_3;
	/**
	 * Static so that the static showAlertDialog can set the grade image; onDestroy clears it.
	 */
	static ImageView jige_result;
	/**
	 * Current round, starting at 1; checkPass increments it after every tap, right or wrong.
	 */
	int stepIndex;
	/**
	 * Count of correct taps, from 0 to 10; onCreate resets it.
	 */
	static int score;
	List<String> colorList;
	List<String> choiceList;
	/**
	 * Target pair written as cap colour, comma, dot colour.
	 */
	String curAnswer;
	ImageView mogu_fangkuai1;
	ImageView mogu_fangkuai2;
	ImageView mogu_tip;
	/**
	 * Message 0 builds the round for stepIndex and message 1 shows the final grade; checkPass
	 * posts both with a 1500 ms delay so the tap feedback plays first.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				initGame(stepIndex);
				break;
			case 1:
				showAlertDialog(score);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	static Tuotuoapp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mogu);
		self = this;
		app = (Tuotuoapp) getApplication();
		initView();
		stepIndex = 1;
		score = 0;
		// Builds round 1 through the handler rather than directly, so it runs after onCreate
		// returns.
		handler.sendEmptyMessageDelayed(0, 0);
		// 显示全屏广告
		AD.showFullVideoAd(self);
	}

	/**
	 * 外观相关初始化
	 */
	public void initView() {
		this.mogu_rl = (RelativeLayout) super.findViewById(R.id.mogu_rl);
		this.mogu_rl.setBackgroundDrawable(T.getImageFromAssets(self,
				"mogu_bg.dll"));
		this.mogu_1 = (RelativeLayout) super.findViewById(R.id.mogu_1);
		this.mogu_2 = (RelativeLayout) super.findViewById(R.id.mogu_2);
		this.mogu_3 = (RelativeLayout) super.findViewById(R.id.mogu_3);
		this.mogu_fangkuai1 = (ImageView) super
				.findViewById(R.id.mogu_fangkuai1);
		this.mogu_fangkuai2 = (ImageView) super
				.findViewById(R.id.mogu_fangkuai2);

		this.mogu_tip = (ImageView) super.findViewById(R.id.mogu_tip);
		this.mogu_tip.setBackgroundDrawable(T.getImageFromAssets(self,
				"mogu_tip.dll"));

		this.mogu_dian_1 = (ImageView) super.findViewById(R.id.mogu_dian_1);

		this.mogu_dian_2 = (ImageView) super.findViewById(R.id.mogu_dian_2);

		this.mogu_dian_3 = (ImageView) super.findViewById(R.id.mogu_dian_3);

		this.jige_result = (ImageView) super.findViewById(R.id.jige_result);

	}

	/**
	 * 初始化游戏
	 */
	public void initGame(int stepIndex) {

		// Re-enables the mushrooms that checkPass disabled after the previous tap.
		this.mogu_1.setEnabled(true);
		this.mogu_2.setEnabled(true);
		this.mogu_3.setEnabled(true);

		// The pass sound marks the start of every round except the first.
		if (app.isSound() && stepIndex > 1) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		// Eleven colour names; the same names pick the square colours below and the asset names
		// mogu_<name>.dll and mogu_dian_<name>.dll.
		this.colorList = new ArrayList<String>();
		colorList.add("baise");
		colorList.add("chengse");
		colorList.add("fenhongse");
		colorList.add("heise");
		colorList.add("hese");
		colorList.add("hongse");
		colorList.add("huangse");
		colorList.add("huise");
		colorList.add("lanse");
		colorList.add("lvse");
		colorList.add("zise");

		// Two names become the target: the first colours the first square and the answer's cap,
		// the second colours the other square and the answer's dots.
		List<String> tempList = T.randomListByCount(this.colorList, 2);
		String tempA = tempList.get(0);
		String tempB = tempList.get(1);
		if (tempA.equals("baise")) {
			this.mogu_fangkuai1.setBackgroundColor(0xFFfefcfe);
		} else if (tempA.equals("chengse")) {
			this.mogu_fangkuai1.setBackgroundColor(0xFFff7f37);
		} else if (tempA.equals("fenhongse")) {
			this.mogu_fangkuai1.setBackgroundColor(0xFFffbfe1);
		} else if (tempA.equals("heise")) {
			this.mogu_fangkuai1.setBackgroundColor(0xFF010001);
		} else if (tempA.equals("hese")) {
			this.mogu_fangkuai1.setBackgroundColor(0xFF8d4400);
		} else if (tempA.equals("hongse")) {
			this.mogu_fangkuai1.setBackgroundColor(0xFFfe0000);
		} else if (tempA.equals("huangse")) {
			this.mogu_fangkuai1.setBackgroundColor(0xFFf8e22d);
		} else if (tempA.equals("huise")) {
			this.mogu_fangkuai1.setBackgroundColor(0xFFc0bebf);
		} else if (tempA.equals("lanse")) {
			this.mogu_fangkuai1.setBackgroundColor(0xFF004bff);
		} else if (tempA.equals("lvse")) {
			this.mogu_fangkuai1.setBackgroundColor(0xFF00ff00);
		} else if (tempA.equals("zise")) {
			this.mogu_fangkuai1.setBackgroundColor(0xFF930192);
		}
		if (tempB.equals("baise")) {
			this.mogu_fangkuai2.setBackgroundColor(0xFFfefcfe);
		} else if (tempB.equals("chengse")) {
			this.mogu_fangkuai2.setBackgroundColor(0xFFff7f37);
		} else if (tempB.equals("fenhongse")) {
			this.mogu_fangkuai2.setBackgroundColor(0xFFffbfe1);
		} else if (tempB.equals("heise")) {
			this.mogu_fangkuai2.setBackgroundColor(0xFF010001);
		} else if (tempB.equals("hese")) {
			this.mogu_fangkuai2.setBackgroundColor(0xFF8d4400);
		} else if (tempB.equals("hongse")) {
			this.mogu_fangkuai2.setBackgroundColor(0xFFfe0000);
		} else if (tempB.equals("huangse")) {
			this.mogu_fangkuai2.setBackgroundColor(0xFFf8e22d);
		} else if (tempB.equals("huise")) {
			this.mogu_fangkuai2.setBackgroundColor(0xFFc0bebf);
		} else if (tempB.equals("lanse")) {
			this.mogu_fangkuai2.setBackgroundColor(0xFF004bff);
		} else if (tempB.equals("lvse")) {
			this.mogu_fangkuai2.setBackgroundColor(0xFF00ff00);
		} else if (tempB.equals("zise")) {
			this.mogu_fangkuai2.setBackgroundColor(0xFF930192);
		}

		// Order matters: a mushroom matches only when its cap tag equals tempA and its dot tag
		// equals tempB, so the swapped pair counts as wrong.
		this.curAnswer = tempA + "," + tempB;
		// Four more names form two decoy pairs, the first two and the last two.
		List<String> decoyColours = T.randomListByCount(this.colorList,
				4);

		this.choiceList = new ArrayList<String>();
		this.choiceList.add(this.curAnswer);
		this.choiceList.add(decoyColours.get(0) + "," + decoyColours.get(1));
		this.choiceList.add(decoyColours.get(2) + "," + decoyColours.get(3));

		// Shuffling decides which mushroom gets the answer, so its position varies from round to
		// round.
		Collections.shuffle(this.choiceList);
		List<String> mogu1Colours = T.string2List(
				this.choiceList.get(0), ",");
		List<String> mogu2Colours = T.string2List(
				this.choiceList.get(1), ",");
		List<String> mogu3Colours = T.string2List(
				this.choiceList.get(2), ",");

		mogu_1.setBackgroundDrawable(T.getImageFromAssets(self,
				"mogu_" + mogu1Colours.get(0) + ".dll"));
		// The tags keep the colour names so checkPass can rebuild the chosen pair from the views
		// alone.
		mogu_1.setTag(mogu1Colours.get(0));

		mogu_dian_1.setBackgroundDrawable(T.getImageFromAssets(self,
				"mogu_dian_" + mogu1Colours.get(1) + ".dll"));
		mogu_dian_1.setTag(mogu1Colours.get(1));

		mogu_2.setBackgroundDrawable(T.getImageFromAssets(self,
				"mogu_" + mogu2Colours.get(0) + ".dll"));
		mogu_2.setTag(mogu2Colours.get(0));

		mogu_dian_2.setBackgroundDrawable(T.getImageFromAssets(self,
				"mogu_dian_" + mogu2Colours.get(1) + ".dll"));
		mogu_dian_2.setTag(mogu2Colours.get(1));

		mogu_3.setBackgroundDrawable(T.getImageFromAssets(self,
				"mogu_" + mogu3Colours.get(0) + ".dll"));
		mogu_3.setTag(mogu3Colours.get(0));

		mogu_dian_3.setBackgroundDrawable(T.getImageFromAssets(self,
				"mogu_dian_" + mogu3Colours.get(1) + ".dll"));
		mogu_dian_3.setTag(mogu3Colours.get(1));

		// Listeners are set again each round, and each replaces the previous one on the same view.
		this.mogu_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkPass(mogu_1, mogu_dian_1);
				return;
			}

		});
		this.mogu_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkPass(mogu_2, mogu_dian_2);
				return;
			}
		});
		this.mogu_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkPass(mogu_3, mogu_dian_3);
				return;
			}
		});

	}

	/**
	 * 校验
	 * 
	 * @param view
	 * @param dian
	 */
	public void checkPass(RelativeLayout view, ImageView dian) {
		// Four one-shot star bursts, one per colour drawable, start from the tapped view whether
		// or not the answer is right.
		new ParticleSystem(this, 100, R.drawable.lizhi_star_blue, 800)
				.setScaleRange(0.3f, 0.7f)
				.setSpeedRange(0.1f, 0.25f)
				.setAcceleration(0.0001f, 90)
				.setRotationSpeedRange(90, 180)
				.setFadeOut(200, new AccelerateInterpolator()).oneShot(view, 10);

		new ParticleSystem(this, 100, R.drawable.lizhi_star_red, 800)
				.setScaleRange(0.3f, 0.7f)
				.setSpeedRange(0.1f, 0.25f)
				.setAcceleration(0.0001f, 90)
				.setRotationSpeedRange(90, 180)
				.setFadeOut(200, new AccelerateInterpolator()).oneShot(view, 10);

		new ParticleSystem(this, 100, R.drawable.lizhi_star_yellow, 800)
				.setScaleRange(0.3f, 0.7f)
				.setSpeedRange(0.1f, 0.25f)
				.setAcceleration(0.0001f, 90)
				.setRotationSpeedRange(90, 180)
				.setFadeOut(200, new AccelerateInterpolator()).oneShot(view, 10);

		new ParticleSystem(this, 100, R.drawable.lizhi_star_green, 800)
				.setScaleRange(0.3f, 0.7f)
				.setSpeedRange(0.1f, 0.25f)
				.setAcceleration(0.0001f, 90)
				.setRotationSpeedRange(90, 180)
				.setFadeOut(200, new AccelerateInterpolator()).oneShot(view, 10);

		// Disabling all three blocks further taps until the next initGame, so each round is scored
		// only once.
		this.mogu_1.setEnabled(false);
		this.mogu_2.setEnabled(false);
		this.mogu_3.setEnabled(false);
		view.startAnimation(AnimationUtils.loadAnimation(self, R.anim.click_big));
		// For a mushroom tagged with cap X and dots Y this gives X,Y, which is compared with
		// curAnswer built the same way.
		String userAnswer = view.getTag() + "," + dian.getTag();
		if (this.curAnswer.equals(userAnswer)) {
			score++;
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
			}
		} else {
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "boy_wrong");
			}
		}
		// stepIndex starts at 1, so after the tenth tap it reaches 11 and the grade is shown
		// instead of another round.
		this.stepIndex++;
		if (stepIndex >= 11) {
			this.mogu_1.setEnabled(false);
			this.mogu_2.setEnabled(false);
			this.mogu_3.setEnabled(false);
			handler.sendEmptyMessageDelayed(1, 1500);
		} else
			handler.sendEmptyMessageDelayed(0, 1500);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new pool and map are made on each resume, since onPause passes the old ones to
		// Constant.destroySound.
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
		// Drops pending round or grade messages so that neither runs on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		// The static references are cleared only while they still point at this instance.
		if (self == this) {
			self = null;
			jige_result = null;
		}
		super.onDestroy();
	}

	/**
	 * 评分提示
	 * 
	 * @param score
	 */
	public static void showAlertDialog(int score) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "gaizhang");
		}
		jige_result.setVisibility(View.VISIBLE);
		// Grades the score out of ten: below 6 gives bujige, exactly 6 jige, 7-8 lianghao and 9-10
		// youxiu; e.g. 8 correct taps shows lianghao.
		if (score < 6) {
			jige_result.setImageResource(R.drawable.bujige); // 不及格

		} else if (score == 6) {
			jige_result.setImageResource(R.drawable.jige);// 及格

		} else if (score > 6 && score < 9) {
			jige_result.setImageResource(R.drawable.lianghao);// 良好

		} else if (score > 8 && score < 11) {
			jige_result.setImageResource(R.drawable.youxiu);// 优秀

		}

	}

	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
}
