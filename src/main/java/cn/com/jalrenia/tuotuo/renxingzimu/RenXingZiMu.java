/*
 * Runs a ten-round letter quiz. Each round shows a picture chosen by a random letter and four
 * swimming fish, labelled with that letter and three others, and the player taps the matching
 * fish. onCreate builds the views, starts the fish and bubble animations and posts message 0 to
 * the handler. Message 0 sets up a round; a tap goes through checkPass, which posts message 2 with
 * the tapped letter. Message 2 scores it and posts either the next round or, after the tenth,
 * message 1, which shows a grade image. Static fields hold the context, sounds, score and result
 * view so the static showAlertDialog can reach them.
 */
package cn.com.jalrenia.tuotuo.renxingzimu;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.ZDYProgress;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenXingZiMu extends BaseGameActivity {
	ImageView wcd;
	RelativeLayout rxzm_rl;
	RelativeLayout rxzm_fish_1;
	RelativeLayout rxzm_fish_2;
	RelativeLayout rxzm_fish_3;
	RelativeLayout rxzm_fish_4;
	ImageView rxzm_ren;
	ImageView rxzm_tip;
	TextView rxzm_fish_txt_1;
	TextView rxzm_fish_txt_2;
	TextView rxzm_fish_txt_3;
	TextView rxzm_fish_txt_4;
	static ZDYProgress zdy_pg;
	/**
	 * Static so showAlertDialog can use it; onDestroy clears it only while it still points at this
	 * activity.
	 */
	static Context self;
  	/**
  	 * Fish tapped last. checkPass leaves it faded out, and the next initGame fades it back in.
  	 */
  	RelativeLayout click_fish;
	static ImageView jige_result;
	List<String> zimuList;
	/**
	 * Round number, starting at 1; the answer in round 10 raises it to 11, which ends the game.
	 */
	int stepIndex;
	/**
	 * Lowercase letter of the current round, compared with the tapped fish's tag.
	 */
	String answer;
	/**
	 * Correct answers so far, reset in onCreate and passed to showAlertDialog.
	 */
	static int score;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	static Tuotuoapp app;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renxingzimu);
		self = this;
		app = (Tuotuoapp) getApplication();
		initView();
		stepIndex = 1;
		score = 0;
		// Even with a zero delay, round one is queued on the handler and runs after onCreate
		// returns, not inside it.
		handler.sendEmptyMessageDelayed(0, 0);
	}

	public void initView() {
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self,
				"wcd.dll"));
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		rxzm_rl = (RelativeLayout) findViewById(R.id.rxzm_rl);
		rxzm_rl.setBackgroundDrawable(T.getImageFromAssets(self,
				"rxzm_bg.dll"));
		rxzm_fish_1 = (RelativeLayout) findViewById(R.id.rxzm_fish_1);
		rxzm_fish_1.setBackgroundDrawable(T.getImageFromAssets(self,
				"rxzm_fish_1.dll"));
		rxzm_fish_2 = (RelativeLayout) findViewById(R.id.rxzm_fish_2);
		rxzm_fish_2.setBackgroundDrawable(T.getImageFromAssets(self,
				"rxzm_fish_2.dll"));
		rxzm_fish_3 = (RelativeLayout) findViewById(R.id.rxzm_fish_3);
		rxzm_fish_3.setBackgroundDrawable(T.getImageFromAssets(self,
				"rxzm_fish_3.dll"));
		rxzm_fish_4 = (RelativeLayout) findViewById(R.id.rxzm_fish_4);
		rxzm_fish_4.setBackgroundDrawable(T.getImageFromAssets(self,
				"rxzm_fish_4.dll"));
		rxzm_ren = (ImageView) findViewById(R.id.rxzm_ren);
		rxzm_tip = (ImageView) findViewById(R.id.rxzm_tip);
		rxzm_tip.setBackgroundDrawable(T.getImageFromAssets(self,
				"rxzm_tip.dll"));
		rxzm_fish_txt_1 = (TextView) findViewById(R.id.rxzm_fish_txt_1);
		rxzm_fish_txt_2 = (TextView) findViewById(R.id.rxzm_fish_txt_2);
		rxzm_fish_txt_3 = (TextView) findViewById(R.id.rxzm_fish_txt_3);
		rxzm_fish_txt_4 = (TextView) findViewById(R.id.rxzm_fish_txt_4);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		// The bubbles and fish motion start once, at creation; later rounds only change labels,
		// tags and the picture.
		lizhi();
		fishSwimming(rxzm_fish_1, 50);
		fishSwimming(rxzm_fish_2, 40);
		fishSwimming(rxzm_fish_3, 45);
		fishSwimming(rxzm_fish_4, 35);
	}

	/**
	 * Rebuilt every round because initGame removes that round's answer; each letter sits at its
	 * alphabet position, a at 0 to z at 25.
	 */
	public void initData() {
		zimuList = new ArrayList<String>();
		zimuList.add("a");
		zimuList.add("b");
		zimuList.add("c");
		zimuList.add("d");
		zimuList.add("e");
		zimuList.add("f");
		zimuList.add("g");
		zimuList.add("h");
		zimuList.add("i");
		zimuList.add("j");
		zimuList.add("k");
		zimuList.add("l");
		zimuList.add("m");
		zimuList.add("n");
		zimuList.add("o");
		zimuList.add("p");
		zimuList.add("q");
		zimuList.add("r");
		zimuList.add("s");
		zimuList.add("t");
		zimuList.add("u");
		zimuList.add("v");
		zimuList.add("w");
		zimuList.add("x");
		zimuList.add("y");
		zimuList.add("z");
	}

	/**
	 * step is only used to play the pass sound from round two on.
	 */
	public void initGame(int step) {
		zdy_pg.setStep();
		rxzm_fish_1.setEnabled(true);
		rxzm_fish_2.setEnabled(true);
		rxzm_fish_3.setEnabled(true);
		rxzm_fish_4.setEnabled(true);
		if(app.isSound()){
			if(step>1){
				Constant.playSound(self, soundPool, soundPoolMap, "pass");
			}
		}
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "rxzm_tip");
		}
		initData();
		// Truncating a value in [0, 26) and adding 1 gives 1 to 26, so i-1 indexes 0 to 25. Each
		// letter comes up equally often.
		int i = (int) (Math.random() * 26) + 1;
		answer = zimuList.get(i-1);
		rxzm_ren.setBackgroundDrawable(T.getImageFromAssets(self,
				"rxzm_ren_" + answer + ".dll"));
		// Removing the answer before drawing the other three keeps it from appearing on two fish.
		zimuList.remove((i - 1));
		List<String> r_zimu = T.randomListByCount(zimuList, 3);
		// Three other letters plus the answer make four, one per fish; the shuffle puts the answer
		// on a random fish.
		r_zimu.add(answer);
		Collections.shuffle(r_zimu);
		rxzm_fish_txt_1.setText(r_zimu.get(0).toUpperCase());
		rxzm_fish_txt_2.setText(r_zimu.get(1).toUpperCase());
		rxzm_fish_txt_3.setText(r_zimu.get(2).toUpperCase());
		rxzm_fish_txt_4.setText(r_zimu.get(3).toUpperCase());
		// Tags keep the lowercase letter, which checkPass uses as the sound key and the handler
		// compares with answer; the labels show it uppercase.
		rxzm_fish_1.setTag(r_zimu.get(0));
		rxzm_fish_2.setTag(r_zimu.get(1));
		rxzm_fish_3.setTag(r_zimu.get(2));
		rxzm_fish_4.setTag(r_zimu.get(3));
		Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(2000);
		alphaAnimation.setFillAfter(true);
		rxzm_ren.startAnimation(alphaAnimation);
		// Null only in round one, before any fish was tapped.
		if (click_fish != null) {
			Animation alphanimation = new AlphaAnimation(0.1f, 1.0f);
			alphanimation.setDuration(1000);
			alphanimation.setFillAfter(true);
			click_fish.startAnimation(alphanimation);
		}
		
		rxzm_fish_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(rxzm_fish_1);
			}
		});
		rxzm_fish_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(rxzm_fish_2);
			}
		});
		rxzm_fish_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(rxzm_fish_3);
			}
		});
		rxzm_fish_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(rxzm_fish_4);
			}
		});
	}
	/**
	 * Created with the activity, so messages run on that thread. Message 0 starts a round, 2
	 * scores the letter carried in obj, and 1 shows the grade.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initGame(stepIndex);
				break;
			case 2:
				String answername = (String) msg.obj;
				if(answername.equals(answer)){
					score++;
					if(app.isSound()){
						Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
					}
				}else{
					if(app.isSound()){
						Constant.playSound(self, soundPool, soundPoolMap, "boy_wrong");
					}
				}
				stepIndex++;
				// After ten answers the fish stay disabled and the grade appears 1800 ms later
				// instead of a new round.
				if (stepIndex >= 11) {
					rxzm_fish_1.setEnabled(false);
					rxzm_fish_2.setEnabled(false);
					rxzm_fish_3.setEnabled(false);
					rxzm_fish_4.setEnabled(false);
					handler.sendEmptyMessageDelayed(1, 1800);
				} else {
					handler.sendEmptyMessageDelayed(0, 1800);
				}
				break;
			case 1:
				showAlertDialog(score);
				break;
			default:
				break;
			}
			// Passes the message on to the base Handler after the switch.
			super.handleMessage(msg);
		}
	};

	/**
	 * Slides the fish once from where it stands to the right edge, then loops it forever from just
	 * off the left edge to the right edge, each leg lasting distance / speed whole seconds, so
	 * speed is roughly pixels per second.
	 */
	public void fishSwimming(final RelativeLayout fish, final int speed) {
		final int screenWidth = T
				.getScreenWidth(self);// 获取屏幕宽度
		int left = fish.getLeft();// 获取控件的左边的坐标
		int distance = screenWidth - left;
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fish,
				"translationX", 0, distance);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.setRepeatCount(0);
		// Integer division truncates before scaling. For example, distance 1000 and speed 45 give 22 *
		// 1000 = 22000 ms. A distance shorter than speed gives a duration of 0.
		objectAnimator.setDuration((distance / speed) * 1000);
		objectAnimator.start();
		objectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				int p1 = -(fish.getRight());// 控件原本的位置向左移出屏幕
				int p2 = screenWidth - fish.getLeft();// 控件原本的位置向右移出屏幕
				// For example, screen width 1080, left 100 and right 300 give p1 = -300, p2 = 980
				// and distance 1280; at speed 50 that is 25 * 1000 = 25000 ms per pass.
				int distance = Math.abs((p2 - p1));// 控件移动到达屏幕另一端的距离
				final ObjectAnimator o = ObjectAnimator.ofFloat(fish, "translationX",
						p1, p2);
				o.setDuration((distance / speed) * 1000);
				o.setInterpolator(new LinearInterpolator());
				o.setRepeatCount(ValueAnimator.INFINITE);
				o.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {

					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
				o.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
	}
	
	/**
	 * Handles a tap: plays the tapped letter's sound, bursts bubbles from the fish, fades it out
	 * and hands the letter to the handler for scoring.
	 */
	public void checkPass(RelativeLayout click_fish){
		String answername = (String) click_fish.getTag();
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, answername);
		}
		ParticleSystem ps = new ParticleSystem(this, 100,
				R.drawable.lizhi_paopao_1, 1500);
		ps.setSpeedByComponentsRange(0.05f, 0.07f, -0.01f, -0.07f)
				.setFadeOut(1500, new AccelerateInterpolator())
				.setRotationSpeed(120)
				.addModifier(new ScaleModifier(0.8f, 1.0f, 0, 1500))
				.oneShot(click_fish, 5);
		click_fish.bringToFront();
		// Disabling all four blocks a second tap in the same round; initGame enables them again.
		rxzm_fish_1.setEnabled(false);
		rxzm_fish_2.setEnabled(false);
		rxzm_fish_3.setEnabled(false);
		rxzm_fish_4.setEnabled(false);
		Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(1500);
		// Fill-after keeps the fish invisible until the next round fades it in.
		alphaAnimation.setFillAfter(true);
		click_fish.startAnimation(alphaAnimation);
		RenXingZiMu.this.click_fish = click_fish;
		// The tap is scored 1000 ms later, and the next round starts 1800 ms after that, when the
		// 1500 ms fade-out has finished.
		handler.sendMessageDelayed(handler.obtainMessage(2,answername), 1000);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new pool for up to four streams is made on each resume, and onPause passes it to
		// Constant.destroySound.
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		soundPoolMap = new HashMap<String, Integer>();
	}
	 protected void onPause() {
		 super.onPause();
		 Constant.destroySound(soundPool, soundPoolMap);
	 }

	@Override
	protected void onDestroy() {
		// Dropping queued messages keeps a round start or grade from firing after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		// Another instance may already have replaced these statics; clearing them only when self
		// is this leaves that instance's views alone.
		if (self == this) {
			self = null;
			zdy_pg = null;
			jige_result = null;
		}
		super.onDestroy();
	}
	 
	 /**
	  * Scores below 6 show bujige, exactly 6 jige, 7 or 8 lianghao, and 9 or 10 youxiu; a score
	  * above 10 leaves the image unset.
	  */
	 public static void showAlertDialog(int score){
	 	 if(app.isSound()){
	 	 	Constant.playSound(self, soundPool, soundPoolMap, "gaizhang");
	 	 }
	 	jige_result.setVisibility(View.VISIBLE);
	 	if(score<6){
	 		jige_result.setImageResource(R.drawable.bujige);
	 	}else if(score==6){
	 		jige_result.setImageResource(R.drawable.jige);
	 	}else if(score>6&&score<9){
	 		jige_result.setImageResource(R.drawable.lianghao);
	 	}else if(score>8&&score<11){
			jige_result.setImageResource(R.drawable.youxiu);
		}
 	}
	 
   /**
    * Starts two bubble emitters at the bottom corners, 50 px in from each side, each emitting 15
    * particles per second with at most 10 alive. Their horizontal speed ranges lean inward, the
    * left one mostly right and the right one mostly left, and the negative vertical speeds send
    * bubbles upward.
    */
   public void lizhi(){
	   int width = T.getScreenWidth(self);
	   int height = T.getScreenHeigth(self);
		ParticleSystem ps = new ParticleSystem((Activity)self, 10,
				R.drawable.lizhi_paopao_1, 3000);
		ps.setSpeedByComponentsRange(-0.05f, 0.15f, -0.01f, -0.04f)
				.setAcceleration(0.000003f, 90)
				.setInitialRotationRange(0, 360).setRotationSpeed(120)
				.setFadeOut(3000)
				.addModifier(new ScaleModifier(0.8f, 1.2f, 0, 3000))
				.emit(50, height, 15);
		ParticleSystem ps1 = new ParticleSystem((Activity)self, 10,
				R.drawable.lizhi_paopao_1, 3000);
		ps1.setSpeedByComponentsRange(-0.15f, 0.05f, -0.01f, -0.04f)
				.setAcceleration(0.000003f, 90)
				.setInitialRotationRange(0, 360).setRotationSpeed(120)
				.setFadeOut(3000)
				.addModifier(new ScaleModifier(0.6f, 1.0f, 0, 3000))
				.emit(width - 50, height, 15);
	}
   
}
