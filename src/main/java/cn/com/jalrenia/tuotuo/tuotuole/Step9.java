/*
 * Runs a three-piece version of the drag-and-drop matching level, built like Step8 but with layout
 * step9 and tags tuotuo_9_1 to tuotuo_9_3. onTouch records the finger's offset on touch-down,
 * moves the view on each move event, and on release checks whether the piece's centre lies inside
 * its own target. A hit slides the piece over and, when the slide ends, hides it, gives its
 * drawable to the target and counts it. Three hits play the pass sound and call T.customToast with
 * Step10.class. The static sound pool exists from onResume until onPause passes it to
 * Constant.destroySound.
 */
package cn.com.jalrenia.tuotuo.tuotuole;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

public class Step9 extends BaseGameActivity implements OnTouchListener {

	/**
	 * Static and replaced on every resume, so every Step9 instance uses the most recent pool.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	Step9 self;
	ImageView iv1;
	ImageView iv2;
	ImageView iv3;
	ImageView ib1;
	ImageView ib2;
	ImageView ib3;
	TextView tip;

	/**
	 * Finger offset from touch-down: [0] is the x within the view, [1] is raw y minus the view's
	 * top.
	 */
	int[] temp = { 0, 0 };

	/**
	 * Number of finished slides; 3 means every piece is placed.
	 */
	int score = 0;

	Tuotuoapp app;
	LinearLayout linearLayout1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.step9);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self = this;
		tip = (TextView) findViewById(R.id.step_tip);
		app = (Tuotuoapp) self.getApplication();
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		ib1 = (ImageView) findViewById(R.id.ib1);
		ib2 = (ImageView) findViewById(R.id.ib2);
		ib3 = (ImageView) findViewById(R.id.ib3);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		
		
		
		// 图片拖拽
		iv1.setTag("tuotuo_9_1");
		iv2.setTag("tuotuo_9_2");
		iv3.setTag("tuotuo_9_3");
		
		// The tags are also the sound keys for touch-down and the lookup keys for targets on
		// release.
		iv1.setOnTouchListener(this);
		iv2.setOnTouchListener(this);
		iv3.setOnTouchListener(this);

		ImageView zqb = (ImageView) findViewById(R.id.zqb);
		zqb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				T.installZQB(self);
			}
		});
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int vx = (int) event.getRawX();
		int vy = (int) event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (app.isSound()) {
				Constant
						.playSound(self, soundPool, soundPoolMap,String.valueOf(v.getTag()));
			}
			// The tip fades only while it is still showing; its end callback makes it GONE for
			// good.
			if(tip.getVisibility() != View.GONE){
				tip.setAnimation(AnimationUtils.loadAnimation(self,
						R.anim.alpha_anim));
				tip.getAnimation().setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						tip.setVisibility(View.GONE);
					}
				});
			}
			// Example: a touch at local x 10 and raw y 400 on a view whose top is 350 stores {10,
			// 50}; moving to raw (210, 420) places the view at left 200, top 370.
			temp[0] = (int) event.getX();
			temp[1] = vy - v.getTop();
			break;
		case MotionEvent.ACTION_MOVE:
			v.layout(vx - temp[0], vy - temp[1], vx + v.getWidth() - temp[0],
					vy - temp[1] + v.getHeight());
			v.postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Pairs each piece with its own target; an unknown tag returns below before any
			// feedback.
			ImageView ib = null;
			if(v.getTag().equals("tuotuo_9_1")){
				ib = ib1;
			}else if(v.getTag().equals("tuotuo_9_2")){
				ib = ib2;
			}else if(v.getTag().equals("tuotuo_9_3")){
				ib = ib3;
			}
			// The dropped piece's centre, tested against the target's rectangle using strict
			// comparisons.
			int x = v.getLeft() + v.getWidth() / 2;
			int y = v.getTop() + v.getHeight() / 2;
			if(ib==null){
				return true;
			}
			int ibx_s =  ib.getLeft();
			int ibx_e = ib.getRight();
			// linearLayout1's top is added to the target's top so both vertical values share one
			// coordinate space.
			int iby_s = ib.getTop() + linearLayout1.getTop();
			int iby_e = iby_s + ib.getHeight();
			Log.i("vx", x + "");
			Log.i("vy", y + "");
			if (x > ibx_s && x < ibx_e
					&& y > iby_s && y < iby_e) {
				// Moves the piece's centre to the target's centre: a target with top 300 and
				// height 60 has centre 330, so a piece centred at y 310 slides down 20.
				TranslateAnimation mAnimation = new TranslateAnimation(0, ibx_s + ib.getWidth() / 2
						- x, 0, iby_s + ib.getHeight() / 2 - y);
				mAnimation.setDuration(1000);
				final ImageView vv = (ImageView) v;
				final ImageView fib = ib;
				mAnimation.setAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// Hiding the piece and copying its image wait for the end of the
								// 1000 ms slide.
								vv.setVisibility(View.GONE);
								fib.setImageDrawable(vv.getDrawable());
								score++;
								Log.i("score", (score+""));
								// 3 equals the number of pieces here, so this runs once all of
								// them are placed.
								if(score == 3){
									if(app.isSound()){
										Constant.playSound(self,
												soundPool, soundPoolMap, "pass");
									}
									T.customToast(self,
											getString(R.string.passtip), 1500, "yes", Step10.class);
									score = 0;
								}
							}
						});
				v.startAnimation(mAnimation);
				// The bingo sound plays immediately; the score changes only later, in the
				// callback.
				if (app.isSound()) {
					Constant
							.playSound(self, soundPool, soundPoolMap, "bingo");
				}
			} else {
				// On a miss the piece gets the shake_x animation and the wrong sound, and the
				// score stays as it was.
				Animation myAnimation = AnimationUtils.loadAnimation(self,
						R.anim.shake_x);
				v.startAnimation(myAnimation);
				if (app.isSound()) {
					Constant.playSound(self,
							soundPool, soundPoolMap, "wrong");
				}
			}
			break;
		}

		return true;
	}

	@Override
	protected void onResume() {
		// Built before super.onResume with up to four streams, replacing the pool that onPause
		// released.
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
