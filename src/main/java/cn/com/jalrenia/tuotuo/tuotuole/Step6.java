/*
 * Runs a drag-and-drop matching round with four draggable images, each tied by the tag set in
 * onCreate to one fixed target image. A press stores the grab offset and fades the hint, a move
 * re-lays the image under the finger, and a release tests the image's center against its paired
 * target's bounds. On a hit the image slides onto the target, is hidden, and its picture is copied
 * into the target; the fourth finished slide opens the pass toast leading to Step7 and resets the
 * score. The sound pool exists from onResume until onPause hands it to Constant.destroySound.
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

public class Step6 extends BaseGameActivity implements OnTouchListener {
	Step6 self;
	/**
	 * iv1 to iv4 are the pieces that can be dragged; ib1 to ib4 are the targets, matched to them
	 * by index when a piece is released.
	 */
	ImageView iv1, iv2, iv3, iv4, ib1, ib2, ib3, ib4;
	// 按下时触点相对于图片的位置
	int[] temp = { 0, 0 };
	/**
	 * Number of pieces whose snap animation has completed; reaching 4 passes the round and resets
	 * it to 0.
	 */
	int score = 0;
	/**
	 * Static, so shared across instances of this activity and rebuilt on every resume.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	TextView tip;
	LinearLayout linearLayout1;
	Tuotuoapp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.step6);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self = this;
		tip = (TextView) findViewById(R.id.step_tip);
		app = (Tuotuoapp) self.getApplication();

		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);

		ib1 = (ImageView) findViewById(R.id.ib1);
		ib2 = (ImageView) findViewById(R.id.ib2);
		ib3 = (ImageView) findViewById(R.id.ib3);
		ib4 = (ImageView) findViewById(R.id.ib4);

		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);

		// Tags act as the sound key played on grab and as the lookup key for the matching target
		// on release.
		iv1.setTag("tuotuo_6_1");
		iv2.setTag("tuotuo_6_2");
		iv3.setTag("tuotuo_6_3");
		iv4.setTag("tuotuo_6_4");
		iv1.setOnTouchListener(this);
		iv2.setOnTouchListener(this);
		iv3.setOnTouchListener(this);
		iv3.setOnTouchListener(this);
		iv4.setOnTouchListener(this);

		ImageView iv = (ImageView) findViewById(R.id.zqb);
		iv.setOnClickListener(new OnClickListener() {
			// 安装zqb应用
			@Override
			public void onClick(View v) {
				T.installZQB(self);
			}
		});
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int Action = event.getAction();
		// event.getX(),event.getY()再这里都是得到相对于本图片的相对坐标
		// event.getRawX(),event.getRawY()再这里都是得到相对于手机屏幕左上角的相对坐标，这是关键。
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		ImageView iv = null;
		switch (Action) {
		case MotionEvent.ACTION_DOWN:
			// On grab, the piece's tag selects its sound, played only when app.isSound() is true.
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap,
						String.valueOf(view.getTag()));
			}
			// The fade runs on a press while the hint is visible; when it ends the hint is set
			// GONE, so later presses skip this block.
			if (!(tip.getVisibility() == View.GONE)) {
				tip.setAnimation(AnimationUtils.loadAnimation(self,
						R.anim.alpha_anim));
				tip.getAnimation().setAnimationListener(
						new AnimationListener() {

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
			// 当鼠标点击图片时记录鼠标位置，用于松开鼠标时图片在画面上的重新摆放。
			temp[0] = (int) event.getX(); // 得到的位置坐标为相对于图片在手机的位置（图片左上角为0，0）。
			// 得到的位置坐标为相对于图片在手机的位置再加一个第一次鼠标的位置（图片左上角为开始点击时鼠标的位置）。
			temp[1] = y - view.getTop();
			break;
		// The layout keeps the grab point under the finger using the offsets stored on press; with
		// temp[0] 30 and a raw x of 250, the piece's left becomes 220 and its right 220 plus its
		// width.
		case MotionEvent.ACTION_MOVE:
			// 当鼠标按下时，图片随之移动，方法就是重置图片在手机屏幕上的位置。
			view.layout(x - temp[0], y - temp[1], x + view.getWidth()
					- temp[0], y - temp[1] + view.getHeight());
			view.postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			// A tag that matches none of the four leaves iv null, and the release is consumed
			// below with no effect.
			if (view.getTag().equals("tuotuo_6_1")) {
				iv = ib1;
			} else if (view.getTag().equals("tuotuo_6_2")) {
				iv = ib2;
			} else if (view.getTag().equals("tuotuo_6_3")) {
				iv = ib3;
			} else if (view.getTag().equals("tuotuo_6_4")) {
				iv = ib4;
			}
			// 通过left,right,top,bottom结合当前移动的绝对坐标得出一个中点坐标。
			int vx = (view.getLeft() + (view.getWidth() / 2));
			int vy = (view.getTop() + (view.getHeight() / 2));
			
			if(iv==null)return true;
			// 通过目标imageview的left,right,top,bottom来判断中点坐标是否在该区域。
			final int left = iv.getLeft();
			final int right = iv.getRight();
			// The container's top is added so the target's vertical range is compared in the same
			// frame as the piece's top.
			final int top = iv.getTop() + linearLayout1.getTop();
			final int bottom = top + iv.getHeight();
			Log.i("vx", vx + "");
			Log.i("vy", vy + "");
			// 判断是否将图片拖动到指定的区域
			if ((vx > left && vx < right) && (vy > top && vy < bottom)) {
				// 在指定范围内的动画
				TranslateAnimation anim = new TranslateAnimation(0,
						left + (iv.getWidth() / 2) - vx, 0, top
								+ (iv.getHeight() / 2) - vy);
				// The slide shifts the piece's center onto the target's center; target top 300,
				// height 80 and vy 330 give a y shift of 300 + 40 - 330 = 10.
				anim.setDuration(1000);
				// Final copies so the end listener can still use the piece and target after
				// onTouch returns.
				final ImageView dragged = (ImageView) view;
				final ImageView target = iv;
				anim.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Hiding the piece and showing its drawable in the target makes the match
						// look placed; the score only rises once this slide has finished.
						dragged.setVisibility(View.GONE);
						target.setImageDrawable(dragged.getDrawable());
						score++;
						Log.i("score", score + "");
						// Four finished slides, one per target, pass the round; T.customToast is
						// given the pass text, 1500, "yes" and Step7.class.
						if (score == 4) {
							// 通关
							if (app.isSound()) {
								Constant.playSound(self, soundPool,
										soundPoolMap, "pass");
							}
							T.customToast(self,
									getString(R.string.passtip), 1500, "yes",
									Step7.class);
							score = 0;
						}

					}
				});
				view.startAnimation(anim);
				// The bingo sound plays at release, before the slide ends.
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "bingo");
				}
				// 播放正确音效

			} else {
				// 播放错误音效

				// 不在指定范围内的动画
				view.startAnimation(AnimationUtils.loadAnimation(self,
						R.anim.shake_x));
				// After a miss the piece keeps its dropped bounds, since nothing here moves it
				// back; the wrong sound plays when enabled.
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "wrong");
				}
			}
			break;
		}
		// Consuming every event, including the down, keeps the move and up events routed to this
		// listener.
		return true;
	}

	@Override
	protected void onResume() {
		// A pool of up to 4 streams on the music stream and a fresh empty key map are made each
		// time the activity resumes, replacing those passed to Constant.destroySound in onPause.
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
