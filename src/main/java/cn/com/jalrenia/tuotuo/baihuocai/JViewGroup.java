/*
 * Hosts the game screen: an ExView game area, the hint image that ExView supplies, and next, reset
 * and answer image buttons. The constructor creates the children, gives each an id and wires each
 * button to a short scale animation. Each animation posts message 2 to the shared Handler when it
 * starts. When it ends, it calls into ExView to move to the next level, reset, or show the answer
 * and mark the round ended. onLayout positions children by hand by switching on those ids, so the
 * ids and the order in which children are added must stay in step with it.
 */
package cn.com.jalrenia.tuotuo.baihuocai;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.R;

/**
 * 百货财游戏界面ViewGroup，包括游戏元素显示界面、游戏提示信息、下一步、重做、查看答案等按钮。
 */
public class JViewGroup extends ViewGroup {

	Context mContext;

	/**
	 * Game area; it also supplies the hint view, and each button's action ends in a call on it.
	 */
	ExView ex;

	ImageView hint;

	BaiHuoCai activity;

	ImageButton next;

	ImageButton reset;

	ImageButton answer;

	Handler handler;

	int level;

	public JViewGroup(final Context context, int level, BaiHuoCai activity,
			int count, Handler handler) {
		super(context);
		this.mContext = context;
		this.activity = activity;
		this.handler = handler;
		// ExView is created first because the hint view is taken from it on the next line.
		ex = new ExView(mContext, level, count, handler);

		hint = ex.getHint();
		next = new ImageButton(context);
		next.setImageResource(R.drawable.bhc_next);
		// Zeroing the background drawable's alpha shows only the image, while the button still
		// takes clicks.
		next.getBackground().setAlpha(0);

		reset = new ImageButton(context);
		reset.setImageResource(R.drawable.bhc_reset);
		reset.getBackground().setAlpha(0);

		answer = new ImageButton(context);
		answer.setImageResource(R.drawable.bhc_answer);
		answer.getBackground().setAlpha(0);

		// 下一等级按钮
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnimationSet set = new AnimationSet(true);
				// Grows the button from 1x to 1.3x about its centre over 100 ms; the real action
				// runs in onAnimationEnd, so the press feedback plays before it.
				ScaleAnimation animation = new ScaleAnimation(1,
						1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						// Every button posts message 2 to the caller's Handler as its animation
						// starts.
						handler.sendEmptyMessage(2);

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						next();

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				set.addAnimation(animation);
				set.setFillBefore(true);
				set.setDuration(100);
				next.startAnimation(set);
			}
		});

		// reset按钮
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationSet set = new AnimationSet(true);
				ScaleAnimation animation = new ScaleAnimation(1,
						1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						handler.sendEmptyMessage(2);

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ex.reset();
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				set.addAnimation(animation);
				set.setFillBefore(true);
				set.setDuration(100);
				reset.startAnimation(set);
			}
		});

		// 显示答案按钮
		answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationSet set = new AnimationSet(true);
				ScaleAnimation animation = new ScaleAnimation(1,
						1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						handler.sendEmptyMessage(2);

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// After the answer is shown, the round is marked ended; the setter is
						// skipped if it already is.
						ex.showAnswer();
						if (!ex.isEnd()) {
							ex.setEnd(true);
						}
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				set.addAnimation(animation);
				set.setFillBefore(true);
				set.setDuration(100);
				answer.startAnimation(set);
			}
		});
		ex.setVisibility(View.VISIBLE);
		// Ids 7, 2, 3, 4 and 5 are the keys onLayout switches on; a child with any other id is
		// never laid out.
		ex.setId(7);

		hint.setVisibility(View.VISIBLE);
		hint.setId(2);

		next.setVisibility(View.VISIBLE);
		next.setId(3);

		reset.setVisibility(View.VISIBLE);
		reset.setId(4);

		answer.setVisibility(View.VISIBLE);
		answer.setId(5);
		// Children are added as ex, hint, next, reset, answer, and onLayout visits them in this
		// order, so each button reads the right edge of the view laid out just before it.
		addView(ex, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		addView(reset, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		addView(answer, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 获取游戏元素ExView
	 */
	public ExView getEx() {
		return ex;
	}

	/**
	 * 进入下一等级
	 */
	public void next() {
		// Also called by the next button when its animation ends.
		ex.next();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			switch (v.getId()) {
			case 2:
				v.setVisibility(View.VISIBLE);
				// A raw pixel value carries no MeasureSpec mode bits and so is read as
				// UNSPECIFIED; the hint is then placed in a fixed box from (10,20) to (490,62).
				v.measure(480, 42);
				v.layout(10, 20, 490, 62);
				break;
			case 3:
				v.setVisibility(View.VISIBLE);
				v.measure(next.getWidth(), next.getHeight());
				// Next sits 5 px right of the hint with its top at y=5; with the hint's right edge
				// at 490, next starts at x=495.
				v.layout(hint.getRight() + 5, 5, hint.getRight() + 5
						+ v.getMeasuredWidth(), v.getMeasuredHeight() + 5);
				break;
			case 4:
				v.setVisibility(View.VISIBLE);
				v.measure(reset.getWidth(), reset.getHeight());
				// Reset, and then answer, start exactly at the previous button's right edge, with
				// no gap.
				v.layout(next.getRight(), 5, next.getRight() + v.getMeasuredWidth(),
						v.getMeasuredHeight() + 5);
				break;
			case 5:
				v.setVisibility(View.VISIBLE);
				v.measure(answer.getWidth(), answer.getHeight());
				v.layout(reset.getRight(), 5, reset.getRight()
						+ v.getMeasuredWidth(), v.getMeasuredHeight() + 5);
				break;
			case 7:
				v.setVisibility(View.VISIBLE);
				v.measure(ex.getwidth(), ex.getheight());
				// The game area starts 150 px below the hint's bottom: with the hint's bottom at
				// 62, that is y=212. Its right edge is ex.getwidth() itself, so the laid-out width
				// is 20 px less than that value. ex is child 0, so it reads the hint's bounds as
				// the previous layout pass left them.
				v.layout(20,
						hint.getBottom() + 150,ex.getwidth(),
						hint.getBottom()+150+ ex.getheight());
				break;
			}

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Each redraw of the group also invalidates ex, so ExView is queued to redraw.
		ex.invalidate();
	}

}
