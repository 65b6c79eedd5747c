/*
 * Runs the level after Step15 with the same drag-and-match rules: four tagged images must each be
 * dropped on their own target. onTouch handles press, move and release in turn: it stores a grab
 * offset, drags the view, then tests whether the view's centre lies inside the paired target and
 * either slides the piece in or shakes it. The static sound pool and map are valid only between
 * onResume and onPause. When the fourth slide completes, the level-complete branch calls
 * T.customToast with Step17.class and resets score.
 */
package cn.com.jalrenia.tuotuo.tuotuole;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.HashMap;
import java.util.Map;

public class Step16 extends BaseGameActivity implements
		android.view.View.OnTouchListener {
	// 声音池
	private static SoundPool soundPool;
	/**
	 * Both statics are recreated in each onResume and passed to Constant.destroySound in onPause,
	 * so playing a sound needs the activity to be resumed.
	 */
	private static Map<String, Integer> soundPoolMap;
	ImageView iv1;
	ImageView iv2;
	ImageView iv3;
	ImageView iv4;
	ImageView ib1;
	ImageView ib2;
	ImageView ib3;
	ImageView ib4;
	/**
	 * Press offset: [0] is the touch x inside the view and [1] is raw screen y minus the view's
	 * top; the move step subtracts both to keep the view under the finger.
	 */
	int[] temp = { 0, 0 };
	Step16 self;
	Tuotuoapp app;
	TextView tip;
	/**
	 * Number of finished slides into targets; at 4 the level is complete and it returns to 0.
	 */
	int score = 0;
	LinearLayout l1;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to precede setContentView, since Android rejects feature requests made after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.step16);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏通知栏
		self = this;
		tip = (TextView) this.findViewById(R.id.step_tip);
		app = (Tuotuoapp) self.getApplication();
		ImageView zqb = (ImageView) findViewById(R.id.zqb);
		zqb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				T.installZQB(self);
			}
		});
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);

		ib1 = (ImageView) findViewById(R.id.ib1);
		ib2 = (ImageView) findViewById(R.id.ib2);
		ib3 = (ImageView) findViewById(R.id.ib3);
		ib4 = (ImageView) findViewById(R.id.ib4);
		l1 = (LinearLayout) findViewById(R.id.linearLayout1);
		// The tag selects the matching target on release and is the key of the sound played on
		// press.
		iv1.setTag("tuotuo_16_1");
		iv2.setTag("tuotuo_16_2");
		iv3.setTag("tuotuo_16_3");
		iv4.setTag("tuotuo_16_4");
		iv1.setOnTouchListener(this);
		iv2.setOnTouchListener(this);
		iv3.setOnTouchListener(this);
		iv3.setOnTouchListener(this);
		iv4.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView ib = null;
		int code = event.getAction();
		int left, right, bottom, top;
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		switch (code) {
		// Here 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP; any other action matches no
		// case but is still consumed.
		case 0:
			// 播放声音
			if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap,
						String.valueOf(v.getTag()));
			}
			// Only the first press fades the tip; once the tip is GONE this block is skipped.
			if (tip.getVisibility() != View.GONE) {
				tip.setAnimation(AnimationUtils.loadAnimation(self,
						R.anim.alpha_anim));
				tip.getAnimation().setAnimationListener(
						new AnimationListener() {
							public void onAnimationStart(Animation animation) {
							}

							public void onAnimationRepeat(Animation animation) {
							}

							public void onAnimationEnd(Animation animation) {
								tip.setVisibility(View.GONE);
							}
						});
			}
			temp[0] = (int) event.getX();
			// Example: pressing at raw y 420 on a view whose top is 250 stores 170, so dragging to
			// raw y 470 places the top at 300.
			temp[1] = rawY - v.getTop();
			break;
		case 2:
			v.layout(rawX - temp[0], rawY - temp[1], rawX + v.getWidth()
					- temp[0], rawY - temp[1] + v.getHeight());
			v.postInvalidate();
			break;
		case 1:
			if (v.getTag().equals("tuotuo_16_1")) {
				ib = ib1;
			} else if (v.getTag().equals("tuotuo_16_2")) {
				ib = ib2;
			} else if (v.getTag().equals("tuotuo_16_3")) {
				ib = ib3;
			} else if (v.getTag().equals("tuotuo_16_4")) {
				ib = ib4;
			}
			// The dragged view's centre is what decides a hit.
			int vx = v.getLeft() + v.getWidth() / 2;
			int vy = v.getTop() + v.getHeight() / 2;
			if (ib != null) {
				left = ib.getLeft();
				right = ib.getRight();
				// l1's top is added so the target's top is measured in the dragged view's vertical
				// frame; left and right are used unshifted.
				top = ib.getTop() + l1.getTop();
				bottom = top + ib.getHeight();
				Log.i("vx", "" + vx);
				Log.i("vy", "" + vy);
				// Strict bounds, so a centre exactly on the target's border is a miss.
				if ((vx > left && vx < right) && (vy > top && vy < bottom)) {
					// The slide distance is target centre minus view centre: for vy 200 and a
					// target top of 400 with height 60, dy = 400 + 30 - 200 = 230.
					TranslateAnimation translateAnimation = new TranslateAnimation(
							0, left + ib.getWidth() / 2 - vx, 0, top
									+ ib.getHeight() / 2 - vy);
					translateAnimation.setDuration(1000);
					final ImageView iview = (ImageView) v;
					final ImageView ibutton = ib;
					translateAnimation
							.setAnimationListener(new AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									// Hiding the piece and copying its image happen only once the
									// one-second slide ends, which is also when score rises.
									iview.setVisibility(View.GONE);
									ibutton.setImageDrawable(iview
											.getDrawable());
									score++;
									Log.i("score", "" + score);
									if (score == 4) {
										// 播放声音
										if(app.isSound()){
											Constant.playSound(self, soundPool, soundPoolMap,
													"pass");
										}
										T.customToast(self,
												getString(R.string.passtip),
												1500, "yes", Step17.class);
										score = 0;
									}
								}
							});
					v.startAnimation(translateAnimation);
					// 播放声音
					if(app.isSound()){
						Constant.playSound(self, soundPool, soundPoolMap, "bingo");
					}
				} else {
					// On a miss the view shakes and stays where it was released.
					v.startAnimation(AnimationUtils.loadAnimation(self,
							R.anim.shake_x));
					// 播放声音
					if(app.isSound()){
						Constant.playSound(self, soundPool, soundPoolMap, "wrong");
					}
				}
			}
			break;
		}
		// Consuming the press keeps this view receiving the move and up events.
		return true;
	}

	@Override
	protected void onResume() {
		// A pool of at most 4 streams on the music stream, with an empty key map for each resume.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Constant.destroySound(soundPool, soundPoolMap);
		super.onPause();
	}
}
