/*
 * Runs a three-image drag-and-drop matching screen, linked to its targets and sounds by tag. A
 * press on an image stores how far the finger sits from the image's corner, fades the tip and
 * plays that image's sound. Moves relay out the image under the finger. On release, a centre
 * inside the matching target starts a slide onto it, and a centre outside starts a shake. Each
 * finished slide fills the target and counts, and the third one calls T.customToast with
 * Step5.class. Static sound objects are rebuilt in onResume and passed to Constant.destroySound in
 * onPause.
 */
package cn.com.jalrenia.tuotuo.tuotuole;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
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

public class Step4 extends BaseGameActivity implements View.OnTouchListener {
	LinearLayout linearLayout1;
	ImageView iv1, iv2, iv3;
	ImageView ib1, ib2, ib3;
	TextView tip;
	Tuotuoapp app;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	/**
	 * Holds the press offset ([0] x inside the image, [1] raw y minus the image top), which the
	 * move step subtracts to place the image.
	 */
	int[] temp = { 0, 0 };
	/**
	 * Completed drops so far; three finishes the screen, after which the count returns to zero.
	 */
	int score = 0;
	/**
	 * Lets the anonymous listeners reach the activity as a context.
	 */
	Step4 self;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The platform only accepts window features requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.step4);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self = this;
		tip = (TextView) findViewById(R.id.step_tip);
		app = (Tuotuoapp) self.getApplication();

		// controll
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);

		// position
		ib1 = (ImageView) findViewById(R.id.ib1);
		ib2 = (ImageView) findViewById(R.id.ib2);
		ib3 = (ImageView) findViewById(R.id.ib3);

		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);

		// tag
		iv1.setTag("tuotuo_4_1");
		iv2.setTag("tuotuo_4_2");
		iv3.setTag("tuotuo_4_3");

		// All three images share this activity as their touch listener; onTouch relies on each tag
		// to know which image moved.
		iv1.setOnTouchListener(this);
		iv2.setOnTouchListener(this);
		iv3.setOnTouchListener(this);
		ImageView zqb=(ImageView)findViewById(R.id.zqb);
		zqb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				T.installZQB(self);
			 
			}
		});
	}

 
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(app.isSound())
			Constant.playSound(self,soundPool, soundPoolMap, String.valueOf(v.getTag()));
			if (tip.getVisibility() != View.GONE) {
				tip.setAnimation(AnimationUtils.loadAnimation(self,
						R.anim.alpha_anim));
				tip.getAnimation().setAnimationListener(
						new Animation.AnimationListener() {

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
			// Example: grabbing 40 px from the image's left edge at raw y 900, with its top at
			// 820, saves {40, 80}. A later raw x of 500 lays the left edge at 460.
			temp[0] = (int) event.getX();
			temp[1] = (int) event.getRawY() - v.getTop();
			break;
		case MotionEvent.ACTION_MOVE:
			int left = (int) event.getRawX() - temp[0];
			int top = (int) event.getRawY() - temp[1];
			int right = (int) event.getRawX() + v.getWidth() - temp[0];
			int bottom = (int) event.getRawY() + v.getHeight() - temp[1];
			// Changing the real layout bounds is what lets the release step read the dropped place
			// back from getLeft and getTop.
			v.layout(left, top, right, bottom);
			v.postInvalidate();
			break;
		case MotionEvent.ACTION_UP:

			ImageView itag = null;
			if (v.getTag().equals("tuotuo_4_1"))
				itag = ib1;
			else if (v.getTag().equals("tuotuo_4_2"))
				itag = ib2;
			else if (v.getTag().equals("tuotuo_4_3"))
				itag = ib3;

			// Midpoint of the released image; the hit test below checks only this point.
			int vx = v.getLeft() + v.getWidth() / 2;
			int vy = v.getTop() + v.getHeight() / 2;

			// A view whose tag has no matching target ends the gesture here.
			if (itag == null)
				return true;

			int left2 = itag.getLeft();
			int right2 = itag.getRight();
			// Only the vertical edges of the target are shifted, by linearLayout1's top; the
			// horizontal edges are used as they are.
			int top2 = itag.getTop() + linearLayout1.getTop();
			int bottom2 = top2 + itag.getHeight();
			// A centre lying exactly on any target edge fails the strict comparisons that follow.
			Log.i("vx", vx + "");
			Log.i("vy", vy + "");
			// the drop counts when the dragged image's centre lies inside its target
			if ((vx > left2 && vx < right2) && (vy > top2 && vy < bottom2)) {

				// Moves the image's centre onto the target's centre. For target left2 200 and
				// width 60 (centre 230) with vx 215, the x delta is 15 px.
				TranslateAnimation anim = new TranslateAnimation(0, left2
						+ itag.getWidth() / 2 - vx, 0, top2
						+ itag.getHeight() / 2 - vy);
				anim.setDuration(1000);

				final ImageView dragImage = (ImageView) v;

				final ImageView flashImage = itag;

				anim.setAnimationListener(new TranslateAnimation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation paramAnimation) {
						// When the slide ends, the dragged image is removed from view and its
						// picture is copied into the target.
						dragImage.setVisibility(View.GONE);

						flashImage.setImageDrawable(dragImage.getDrawable());

						score++;
						Log.i("score", score + "");
						// The third finished drop plays the pass sound and calls T.customToast
						// with Step5.class, then resets the count.
						if (score == 3) {
							if(app.isSound())
							Constant.playSound(self,soundPool, soundPoolMap,"pass");
							T.customToast(self,self.getString(R.string.passtip),1500,"yes",Step5.class);
							score = 0;
						}
					}

					@Override
					public void onAnimationRepeat(Animation paramAnimation) {

					}

					@Override
					public void onAnimationStart(Animation paramAnimation) {
					}
				});
				// The one-second slide starts, and the bingo sound follows without waiting for it
				// to end.
				v.startAnimation(anim);

				if(app.isSound())
					Constant.playSound(self,soundPool, soundPoolMap,"bingo");
			} else {

				// On a miss the shake animation leaves the layout unchanged, so the image rests
				// where it was dropped.
				v.startAnimation(AnimationUtils.loadAnimation(self,
						R.anim.shake_x));
				if(app.isSound())
					Constant.playSound(self,soundPool, soundPoolMap,"wrong");
			}
			break;
		}
	 
		// Claiming each event, the press included, is what keeps the move and release events
		// arriving here.
		return true;
	}
	@Override
	protected void onResume() {
		// Each resume replaces the static pool (four streams, music stream) and starts an empty
		// map.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0); 
		soundPoolMap = new HashMap<String, Integer>(); 
		   super.onResume(); 
	}
	@Override
	protected void onPause() {
		// Passes the pool and map made in onResume to Constant.destroySound before the pause
		// completes.
		Constant.destroySound(soundPool, soundPoolMap);
		super.onPause();
	}
}
