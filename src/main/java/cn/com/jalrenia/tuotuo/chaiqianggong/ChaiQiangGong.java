/*
 * Runs a wall-breaking game of ten rounds. Each round, initGame re-arms the hammer button and
 * resumes the arc gauge. A press freezes the gauge, and the round succeeds if its value exceeds
 * 90. After a click animation and a hammer animation, success raises score and breaks the wall
 * through BrokenView, whose fall callback then posts the next round. Failure shows a toast and
 * posts the next round itself. The handler sequences everything with delayed messages: 0 starts a
 * round, 1 shows the result and 2 breaks the wall.
 */
package cn.com.jalrenia.tuotuo.chaiqianggong;

import android.content.Context;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.ColorArcProgressBar;
import cn.com.jalrenia.tuotuo.widget.ZDYProgress;
import cn.com.jalrenia.tuotuo.widget.brokenview.BrokenCallback;
import cn.com.jalrenia.tuotuo.widget.brokenview.BrokenClickListener;
import cn.com.jalrenia.tuotuo.widget.brokenview.BrokenView;
import cn.com.jalrenia.tuotuo.widget.brokenview.Utils;

import java.util.HashMap;
import java.util.Map;

public class ChaiQiangGong extends BaseGameActivity {
	static Tuotuoapp app;
	static Context self;
	ImageView cqg_wall, cqg_liefeng, cqg_ground, cqg_dianzhuang, cqg_tip, wcd;

	static ZDYProgress zdy_pg;
	static ImageView jige_result;
	RelativeLayout cqg_rl;
	/**
	 * Starts at 1 and rises at the end of each hammer animation; once it reaches 11, ten rounds
	 * have been played and the result is shown instead of a new round.
	 */
	int stepIndex; // tip提示步骤
	/**
	 * Count of rounds won; it is static, so onCreate resets it.
	 */
	static int score = 0;
	ColorArcProgressBar cqg_capb;

	/**
	 * Set when the hammer is pressed and read after the hammer animation to pick the outcome.
	 */
	boolean isRight; // 电锤的功率是否足够

	SoundPool soundPool = null; // 声音池
	Map<String, Integer> soundPoolMap = null; // 声音池中声音ID与声音名称的键值对

	BrokenView mBrokenView;
	BrokenClickListener colorfulListener;

	Paint whitePaint;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initGame(stepIndex);
				break;
			case 1:
				showAlertDialog(score);
				break;
			case 2:
				// initGame disables mBrokenView each round; it is enabled here just before the
				// wall click that colorfulListener handles.
				mBrokenView.setEnable(true);
				cqg_wall.performClick();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chaiqianggong);
		self = this;
		app = (Tuotuoapp) getApplication();
		initView();
		stepIndex = 1;
		score = 0;
		isRight = false;
		// The first round starts one second after the screen opens.
		handler.sendEmptyMessageDelayed(0, 1000);
		AD.showFullVideoAd(self);
	}

	public void initView() {
		cqg_rl = (RelativeLayout) findViewById(R.id.cqg_rl);
		cqg_rl.setBackgroundDrawable((T.getImageFromAssets(self, "cqg_bg.dll")));
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable((T.getImageFromAssets(self, "wcd.dll")));
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		cqg_wall = (ImageView) findViewById(R.id.cqg_wall);
		cqg_wall.setBackgroundDrawable((T.getImageFromAssets(self, "cqg_wall.dll")));
		cqg_liefeng = (ImageView) findViewById(R.id.cqg_liefeng);
		cqg_liefeng.setBackgroundDrawable((T.getImageFromAssets(self, "cqg_liefeng.dll")));
		cqg_ground = (ImageView) findViewById(R.id.cqg_ground);
		cqg_ground.setBackgroundDrawable((T.getImageFromAssets(self, "cqg_ground.dll")));
		cqg_dianzhuang = (ImageView) findViewById(R.id.cqg_dianzhuang);
		cqg_dianzhuang.setBackgroundDrawable((T.getImageFromAssets(self, "cqg_dianzhuang.dll")));
		cqg_tip = (ImageView) findViewById(R.id.cqg_tip);
		cqg_tip.setBackgroundDrawable((T.getImageFromAssets(self, "cqg_tip.dll")));
		cqg_capb = (ColorArcProgressBar) findViewById(R.id.cqg_capb);
		cqg_capb.setCurrentValues(100);
		mBrokenView = new BrokenView(this);
		cqg_rl.addView(mBrokenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// 获取屏幕高宽
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size is written into Utils' static fields before the break listener is built.
		Utils.screenWidth = dm.widthPixels;
		Utils.screenHeight = dm.heightPixels;

		whitePaint = new Paint();
		whitePaint.setColor(0xffaf7c25);

		// Wall pieces break over 1000 ms and fall over 2800 ms, with complexity 12.
		colorfulListener = new BrokenClickListener.Builder(mBrokenView).setPaint(whitePaint)
				.setBreakDuration(1000).setFallDuration(2800).setComplexity(12).build();
		cqg_wall.setOnClickListener(colorfulListener);

		mBrokenView.setCallback(new BrokenCallback() {

			@Override
			public void onStart(View view) {
				// mBrokenView was added last, so bringing these views forward keeps them drawn
				// above it while the wall falls.
				cqg_liefeng.setVisibility(View.INVISIBLE);
				cqg_ground.bringToFront();
				cqg_dianzhuang.bringToFront();
				zdy_pg.bringToFront();
				wcd.bringToFront();
				cqg_tip.bringToFront();
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "cqg_qiangdao");
				}
			}

			@Override
			public void onRestart(View view) {
			}

			@Override
			public void onFalling(View v) {
			}

			@Override
			public void onFallingEnd(View v) {
				// Reached only on the winning path; after round ten, stepIndex is 11 and the
				// result is shown 300 ms later.
				if (stepIndex >= 11) {
					cqg_dianzhuang.setEnabled(false);
					handler.sendEmptyMessageDelayed(1, 300);
				} else {
					handler.sendEmptyMessageDelayed(0, 300);
				}
			}

			@Override
			public void onCancel(View v) {
			}

			@Override
			public void onCancelEnd(View v) {
			}
		});

	}

	/**
	 * The parameter shadows the field but receives the same value from the handler.
	 */
	public void initGame(int stepIndex) {
		cqg_wall.setVisibility(View.VISIBLE);
		cqg_wall.clearAnimation();
		mBrokenView.setEnable(false);
		cqg_dianzhuang.setEnabled(true);
		cqg_capb.resumeAnimation();
		zdy_pg.setStep();

		// The "pass" sound plays from the second round on, not on the first.
		if (app.isSound() && stepIndex > 1) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}

		// The listener is replaced each round; disabling the button on press allows only one press
		// per round.
		cqg_dianzhuang.setOnClickListener(new View.OnClickListener() { // 电锤执行对应的事件和性质
					@Override
					public void onClick(View v) {
						cqg_dianzhuang.setEnabled(false);
						cqg_capb.pauseAnimation();
						// For example, a gauge value of 95 wins the round, while 90 loses it.
						if (cqg_capb.getCurValues() > 90) {
							isRight = true;
						} else {
							isRight = false;
						}
						Animation anim = AnimationUtils.loadAnimation(self, R.anim.click);
						v.startAnimation(anim);
						anim.setAnimationListener(new Animation.AnimationListener() { // 电锤進場动画开始结束

									public void onAnimationEnd(Animation animation) {
										cqg_liefeng.setVisibility(View.VISIBLE);
										dianzhuangAni(); // 电锤运作动画
									}

									public void onAnimationRepeat(Animation animation) {
									}

									public void onAnimationStart(Animation animation) {
										if (app.isSound()) {
											Constant.playSound(self, soundPool, soundPoolMap, "click");
										}
									}
								});
					}
				});
	}

	public void dianzhuangAni() {
		Animation anim = AnimationUtils.loadAnimation(self, R.anim.chaiqianggong_x);
		cqg_dianzhuang.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() { // 电锤動畫開始結束

					public void onAnimationEnd(Animation animation) {
						// The increment applies to both outcomes; in round ten it takes stepIndex
						// from 10 to 11, which ends the game.
						stepIndex++;
						if (isRight) { // 功率足够，击碎墙壁
							if (app.isSound()) {
								Constant.playSound(self, soundPool, soundPoolMap, "nizhenbang");
							}
							score++;
							// The next round is not posted here; onFallingEnd posts it once the
							// wall has fallen.
							handler.sendEmptyMessageDelayed(2, 1000);
						} else {
							if (app.isSound()) {
								Constant.playSound(self, soundPool, soundPoolMap, "invalid");
								Constant.playSound(self, soundPool, soundPoolMap, "cqg_gonglvtaidile");
							}
							T.customToast(self, "电锤的功率太低了！", 2300, "no");
							// The 2.5 s delay leaves time for the 2.3 s toast before the next
							// round or the result.
							if (stepIndex >= 11) {
								cqg_dianzhuang.setEnabled(false);
								handler.sendEmptyMessageDelayed(1, 2500);
							} else {
								handler.sendEmptyMessageDelayed(0, 2500);
							}
						}
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap, "cqg_dianzhuangsheng");
						}
					}
				});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new pool on each resume, released again in onPause.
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
		// The wall's fall outlives the screen; without its callback it posts no further round.
		mBrokenView.setCallback(null);
		// Drops any queued round, result or wall-break message.
		handler.removeCallbacksAndMessages(null);
		// The static fields are cleared only if they still belong to this instance.
		if (self == this) {
			self = null;
			zdy_pg = null;
			jige_result = null;
		}
		super.onDestroy();
	}

	public void showAlertDialog(final int score) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "gaizhang");
		}
		jige_result.setVisibility(View.VISIBLE);
		// Score bands: below 6 gives bujige, exactly 6 gives jige, 7 to 8 gives lianghao, and 9 to
		// 10 gives youxiu; for example, a score of 8 shows lianghao.
		if(score<6){
			jige_result.setImageResource(R.drawable.bujige);
		}else if(score==6){
			jige_result.setImageResource(R.drawable.jige);
		}else if(score>6 && score<9){
			jige_result.setImageResource(R.drawable.lianghao);
		}else if(score >8 &&score<11){
			jige_result.setImageResource(R.drawable.youxiu);
		}

	}

}
