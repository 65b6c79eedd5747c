/*
 * Runs a drag-to-match level with four tagged pictures, each to be dropped on its own target image
 * inside linearLayout1. onCreate sets up the window, hooks the zqb image to T.installZQB, and
 * makes the activity touch listener for the draggable views. onTouch keeps a grab offset from
 * ACTION_DOWN, uses it to relay out the view on each move, and on ACTION_UP compares the view's
 * centre with the target its tag selects. A hit slides the picture onto the target; when the slide
 * ends, the picture is hidden, the target takes its image and score goes up. At four matches the
 * pass sound plays and T.customToast is given Step12. onResume and onPause create and release the
 * sound pool.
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

public class Step11 extends BaseGameActivity implements OnTouchListener {
	ImageView iv1, iv2, iv3, iv4;
	ImageView ib1, ib2, ib3, ib4;
	Step11 self;
	TextView tip;
	Tuotuoapp app;
	/**
	 * temp is the finger's offset into the view, set on ACTION_DOWN and read on every ACTION_MOVE;
	 * score counts matches finished in this level and is zeroed once it is passed.
	 */
	int temp[] = { 0, 0 },
	score = 0;
	LinearLayout linearLayout1;
	/**
	 * Static, so every instance of this class shares the pool and key map that onResume creates.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.step11);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self = Step11.this;
		tip = (TextView) findViewById(R.id.step_tip);
		
		app = (Tuotuoapp) self.getApplication();
		
		((ImageView) findViewById(R.id.zqb)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				T.installZQB(self);
			}
		});

		iv1 = (ImageView) this.findViewById(R.id.iv1);
		iv2 = (ImageView) this.findViewById(R.id.iv2);
		iv3 = (ImageView) this.findViewById(R.id.iv3);
		iv4 = (ImageView) this.findViewById(R.id.iv4);

		ib1 = (ImageView) findViewById(R.id.ib1);
		ib2 = (ImageView) findViewById(R.id.ib2);
		ib3 = (ImageView) findViewById(R.id.ib3);
		ib4 = (ImageView) findViewById(R.id.ib4);

		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		
		// 1拖动动作添加tag
		iv1.setTag("tuotuo_11_1");
		iv2.setTag("tuotuo_11_2");
		iv3.setTag("tuotuo_11_3");
		iv4.setTag("tuotuo_11_4");

		// All draggables report to the same onTouch, which tells them apart only by these tags.
		// The tag is the sound key on touch and chooses ib1 to ib4 on release.
		iv1.setOnTouchListener(this);
		iv2.setOnTouchListener(this);
		iv3.setOnTouchListener(this);
		iv3.setOnTouchListener(this);
		iv4.setOnTouchListener(this);
		
	}

	// 实现拖动动作
	@Override
	public boolean onTouch(View v, MotionEvent evt) {
		// The whole action value is switched on, so any code other than DOWN, MOVE or UP goes
		// straight to return true.
		int action = evt.getAction();
		int LEFT;
		int TOP;
		int vx;
		int vy;
		// Raw screen coordinates stay stable while the view moves beneath the finger, unlike the
		// view-local ones.
		int x = (int) evt.getRawX();
		int y = (int) evt.getRawY();
		switch (action) {
		// 1按下
		case MotionEvent.ACTION_DOWN:
			// 生效音效
			if (app.isSound()) {
				// The tag is passed as the sound key, so each picture can sound different.
				Constant.playSound(self, soundPool, soundPoolMap, String.valueOf(v.getTag()));
			}

			// The tip fades on the first touch and is set GONE when the fade ends, so this runs
			// only until then.
			if (tip.getVisibility() != View.GONE) {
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
								Step11.this.tip.setVisibility(View.GONE);
							}
						});
			}

			// 2点的坐标
			temp[0] = (int) evt.getX();
			// Example: with the view's top at 120 and a touch at raw y 150, temp[1] is 30. A move
			// to raw y 260 sets the top to 230, keeping the same point under the finger.
			temp[1] = y - v.getTop();

			break;
		case MotionEvent.ACTION_MOVE:
			LEFT = x - temp[0];
			TOP = y - temp[1];

			// The view's size is kept; layout only shifts it to the new left and top.
			v.layout(LEFT, TOP, LEFT + v.getWidth(), TOP + v.getHeight());

			// 3刷新
			v.postInvalidate();
			break;

		case MotionEvent.ACTION_UP:// 动作放开事件
		{
			// 看看拖动的容器是不是集合里的容器
			ImageView p_imgView = null;
			// Tags outside these four leave p_imgView null, and the release is dropped without any
			// effect.
			if (v.getTag().equals("tuotuo_11_1")) {
				p_imgView = ib1;
			} else if (v.getTag().equals("tuotuo_11_2")) {
				p_imgView = ib2;
			} else if (v.getTag().equals("tuotuo_11_3")) {
				p_imgView = ib3;
			} else if (v.getTag().equals("tuotuo_11_4")) {
				p_imgView = ib4;
			}
			vx = v.getLeft() + v.getWidth() / 2; // 拖动对象的中心点位置
			vy = v.getTop() + v.getHeight() / 2;

			if (p_imgView == null) { // 如果当前拖动的容器不是集合里的容器
				return true;
			}
			int dropX = p_imgView.getLeft();
			int dropR = p_imgView.getRight();
			// Only the top gets linearLayout1's offset, because the target's y is measured inside
			// that layout. Example: target top 20 in a layout at 500 with height 80 gives a drop
			// band from 520 to 600.
			int dropY = p_imgView.getTop() + linearLayout1.getTop();
			int dropB = dropY + p_imgView.getHeight();
			Log.i("vx", "" + vx);
			Log.i("vy", "" + vy);
			// The comparison is strict, so a centre on the band's edge, such as y 520 above,
			// counts as a miss.
			if ((vx > dropX && vx < dropR) && (vy > dropY && vy < dropB)) {
				// 判断有效拖动
				int toY = dropY + p_imgView.getHeight() / 2 - vy;
				// These offsets carry the dragged centre to the target's centre. Example: a target
				// at x 0 to 100 and the band above, with the centre at (70, 550), gives toX = 0 +
				// 50 - 70 = -20 and toY = 520 + 40 - 550 = 10.
				int toX = dropX + p_imgView.getWidth() / 2 - vx;
				// 实现拖动的动画
				TranslateAnimation ta = new TranslateAnimation(0, toX, 0, toY);
				// The match only counts when this one-second slide finishes, not when the finger
				// lifts.
				ta.setDuration(1000);
				final ImageView da = (ImageView) v;
				final ImageView da2 = p_imgView;
				// 拖放动画完成后的动作
				ta.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// 内容隐藏不显示
						da.setVisibility(View.GONE);
						// 内容的图片换成在容器
						da2.setImageDrawable(da.getDrawable());
						score += 1;
						Log.i("score",score+"");
						// 4 is the number of draggable pictures; after the pass sound,
						// T.customToast gets the pass text, 1500, "yes" and Step12.
						if (score==4) {
							if (app.isSound()) {
								Constant.playSound(self, soundPool, soundPoolMap, "pass");
							}
							T.customToast(self, getString(R.string.passtip), 1500, "yes",Step12.class);
							score =0;
						}
					}
				});
				// 执行动画
				v.startAnimation(ta);
				//生效音效
				if (app.isSound()) {
					// This plays at once on a hit, a second before the slide ends.
					Constant.playSound(self, soundPool, soundPoolMap, "bingo");
				}

			} else {
				// 错误拖放的时候
				//生效音效
				v.startAnimation(AnimationUtils.loadAnimation(self,
						R.anim.shake_x));
				// A miss shakes the picture in its dropped position and leaves score unchanged.
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "wrong");
				}
			}
			break;
		}
		}

		// Returning true for ACTION_DOWN is what lets the later move and up events of the gesture
		// reach this listener.
		return true;
	}
	
	@Override
	protected void onResume() {
		// A new pool allowing 4 streams at once on the music stream, and an empty map, are built
		// on every resume because onPause releases the previous ones.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC,0);
		soundPoolMap = new HashMap<String, Integer>();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// The sound resources are handed over before super.onPause runs.
		Constant.destroySound(soundPool, soundPoolMap);
		super.onPause();
	}

}
