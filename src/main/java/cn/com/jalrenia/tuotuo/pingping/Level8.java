/*
 * Runs a level with two puzzles that must both be solved before the activity closes: four images
 * are dragged by touch onto four slots, and a grid of the letters of "xfo" is reordered until it
 * reads "fox". onTouch moves each image with the finger and, on release over its slot, animates it
 * there and counts it; the fourth hit reveals the full picture and sets isFinishPingTu. The static
 * handler, given to DragGridViewAdapter, checks each letter order it receives and sets
 * isFinishPingZhi on a match. Whichever flag is set second calls pass(), which finishes the
 * activity through the static self.
 */
package cn.com.jalrenia.tuotuo.pingping;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.adatper.DragGridViewAdapter;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.DragGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拖拽游戏列子
 * 
 */
public class Level8 extends BaseGameActivity implements View.OnTouchListener
{
	/**
	 * Static so the static handler and pass() can reach the current activity; onDestroy clears it.
	 */
	public static Context self;
	static Tuotuoapp app;
	/**
	 * The pool and its map exist only between onResume and onPause; every playSound call reads
	 * them.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	DragGridView dgv;
	ImageView pp_8_1;
	ImageView pp_drag_8_1, pp_drag_8_2; // 拖拽图片
	ImageView pp_drag_8_3, pp_drag_8_4; // 拖拽图片

	ImageView pp_bg_8_1, pp_bg_8_2, pp_bg_8_3, pp_bg_8_4;// 背景图片
	Button skip_btn;
	/**
	 * The target word; the handler compares the joined grid order with it and also uses it as the
	 * sound key on success.
	 */
	static String right_char = "fox";
	static ArrayList<String> charList;
	/**
	 * Starting letter order; its length also sets the grid's column count.
	 */
	String wrong_char = "xfo";

	/**
	 * Must equal the number of drag/slot pairs, four here, because reaching it completes the
	 * picture puzzle.
	 */
	int pic_count = 4; // 图片总数
	int score = 0;
	/**
	 * Static, so they outlive an instance; onCreate resets both.
	 */
	public static boolean isFinishPingTu, isFinishPingZhi;

	// 按下时手指相对拖拽图片的偏移
	int[] temp = { 0, 0 };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingping_level8);
		self = this;
		app = (Tuotuoapp) getApplication();
		ImageView title = (ImageView) this.findViewById(R.id.jcb);
		title.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				T.installPPL(self);
			}
		});
		isFinishPingTu = false;
		isFinishPingZhi = false;
		pp_8_1 = (ImageView) this.findViewById(R.id.pp_8_1);
		skip_btn = (Button) this.findViewById(R.id.skip_btn);
		pp_drag_8_1 = (ImageView) this.findViewById(R.id.pp_drag_8_1);
		pp_drag_8_2 = (ImageView) this.findViewById(R.id.pp_drag_8_2);
		pp_drag_8_3 = (ImageView) this.findViewById(R.id.pp_drag_8_3);
		pp_drag_8_4 = (ImageView) this.findViewById(R.id.pp_drag_8_4);
		pp_bg_8_1 = (ImageView) this.findViewById(R.id.pp_bg_8_1);
		pp_bg_8_2 = (ImageView) this.findViewById(R.id.pp_bg_8_2);
		pp_bg_8_3 = (ImageView) this.findViewById(R.id.pp_bg_8_3);
		pp_bg_8_4 = (ImageView) this.findViewById(R.id.pp_bg_8_4);
		// onTouch reads these tags on release to pick each image's slot: pp_drag_8_N pairs with
		// pp_bg_8_N.
		pp_drag_8_1.setTag("pp_drag_8_1");
		pp_drag_8_2.setTag("pp_drag_8_2");
		pp_drag_8_3.setTag("pp_drag_8_3");
		pp_drag_8_4.setTag("pp_drag_8_4");
		pp_drag_8_1.setOnTouchListener(this);
		pp_drag_8_2.setOnTouchListener(this);
		pp_drag_8_3.setOnTouchListener(this);
		pp_drag_8_4.setOnTouchListener(this);
		dgv = (DragGridView) findViewById(R.id.dgv);
		// One column per letter, so "xfo" lays out as a single row of three cells.
		dgv.setNumColumns(wrong_char.length());
		dgv.setSelector(new ColorDrawable(0));
		charList = new ArrayList<String>();
		// Splits wrong_char into one-letter strings, "xfo" becoming ["x", "f", "o"], which the
		// adapter shows together with the handler it reports to.
		for (int i = 0; i < wrong_char.length(); i++)
		{
			String s = String.valueOf(wrong_char.charAt(i));
			s = s.toLowerCase();
			charList.add(s);
		}
		DragGridViewAdapter dragGridViewAdapter = new DragGridViewAdapter(self, charList, handler);
		dgv.setAdapter(dragGridViewAdapter);
		dgv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
			{
				String s = charList.get(position);
				if (app.isSound())
					Constant.playSound(self, soundPool, soundPoolMap, s);
			}
		});

		skip_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// Skipping finishes the activity without setting either puzzle flag.
				if (app.isSound())
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				((Activity) self).finish();
			}
		});
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getAction();
		// 获取到手指处的横坐标和纵坐标
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN: // 按下事件
			if (app.isSound())
				Constant.playSound(self, soundPool, soundPoolMap, "level_click");
			temp[0] = (int) event.getX();
			// 纵向偏移为手指的纵坐标减去此图片的上边距
			temp[1] = y - view.getTop();
			break;
		case MotionEvent.ACTION_MOVE: // 拖动事件
			// 拖动过程中图片的位置
			view.layout(x - temp[0], y - temp[1], x + view.getWidth() - temp[0], y - temp[1] + view.getHeight());
			// 通知此View重新绘制
			view.postInvalidate();
			break;
		case MotionEvent.ACTION_UP: // 放手事件
			// 要拖到的目标区域
			ImageView targetView = null;
			// An unrecognised tag leaves targetView null, and the release is consumed with no
			// effect.
			if (view.getTag().equals("pp_drag_8_1"))
			{
				targetView = pp_bg_8_1;
			}
			else if (view.getTag().equals("pp_drag_8_2"))
			{
				targetView = pp_bg_8_2;
			}
			else if (view.getTag().equals("pp_drag_8_3"))
			{
				targetView = pp_bg_8_3;
			}
			else if (view.getTag().equals("pp_drag_8_4"))
			{
				targetView = pp_bg_8_4;
			}
			// 当前图片的中心点的横坐标
			int viewX = view.getLeft() + view.getWidth() / 2;
			// 当前图片的中心点的纵坐标
			int viewY = view.getTop() + view.getHeight() / 2;
			if (targetView == null)
			{
				return true;
			}
			// 目标区域左边距的横坐标
			int targetViewLeft = targetView.getLeft();
			// 目标区域右边距的横坐标
			int targetViewRight = targetView.getLeft() + targetView.getWidth();
			// 目标区域上边距的纵坐标
			int targetViewTop = targetView.getTop();
			// 目标区域下边距的纵坐标
			int targetViewBottom = targetView.getTop() + targetView.getHeight();
			// 判断是否在目标区域内
			boolean isInLeftRight = viewX > targetViewLeft && viewX < targetViewRight;
			boolean isInTopBottom = viewY > targetViewTop && viewY < targetViewBottom;
			if (isInLeftRight && isInTopBottom)
			{
				if (app.isSound())
					Constant.playSound(self, soundPool, soundPoolMap, "bingo");
				final ImageView draggedView = (ImageView) view;
				// 将图片中心移动到目标区域中心
				TranslateAnimation translateAnimation = null;
				// Shifts by the gap between the two centres: an image centre x of 120 and a slot
				// at left 100, width 80 gives 140 - 120 = 20 pixels right. The animation only
				// moves the drawing, so onAnimationEnd hides the image instead of laying it out
				// again.
				translateAnimation = new TranslateAnimation(0, targetViewLeft + targetView.getWidth() / 2 - viewX, 0, targetViewTop
						+ targetView.getHeight() / 2 - viewY);
				translateAnimation.setDuration(500);
				final ImageView targetImageView = targetView;
				translateAnimation.setAnimationListener(new Animation.AnimationListener()
				{

					@Override
					public void onAnimationStart(Animation arg0)
					{

					}

					@Override
					public void onAnimationRepeat(Animation arg0)
					{

					}

					@Override
					public void onAnimationEnd(Animation arg0)
					{
						draggedView.setVisibility(View.INVISIBLE);
						// The slot takes over the dragged image's drawable, and score counts one
						// more correct drop.
						targetImageView.setImageDrawable(draggedView.getDrawable());
						score++;
						// On the fourth hit the slots are hidden and the complete picture pp_8_1
						// replaces them.
						if (score == pic_count)
						{
							if (app.isSound())
								Constant.playSound(self, soundPool, soundPoolMap, "right");
							pp_bg_8_1.setVisibility(View.GONE);
							pp_bg_8_2.setVisibility(View.GONE);
							pp_bg_8_3.setVisibility(View.GONE);
							pp_bg_8_4.setVisibility(View.GONE);
							pp_8_1.setVisibility(View.VISIBLE);
							AnimationSet set = new AnimationSet(false);
							Animation scaleAnimation = AnimationUtils.loadAnimation(self, R.anim.level_pic_finish_anim);
							int width = T.getScreenWidth(self);
							// Moves the picture to the horizontal centre of the screen: width 720
							// with left 100 and width 200 gives 360 - 100 - 100 = 160.
							TranslateAnimation translateEndAnimation = new TranslateAnimation(0, width / 2 - pp_8_1.getLeft() - pp_8_1.getWidth()
									/ 2, 0, 0);
							translateEndAnimation.setDuration(2000);
							translateEndAnimation.setRepeatCount(0);
							translateEndAnimation.setInterpolator(new LinearInterpolator());
							set.addAnimation(scaleAnimation);
							set.addAnimation(translateEndAnimation);
							set.start();
							pp_8_1.startAnimation(set);
							skip_btn.setVisibility(View.VISIBLE);
							// Resets the counter and marks the picture solved; pass runs here only
							// if the spelling was already solved.
							score = 0;
							isFinishPingTu = true;
							if (isFinishPingTu && isFinishPingZhi)
							{
								pass();
							}
						}
					}

				});
				view.startAnimation(translateAnimation);
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 关卡已通过
	 */
	public static void pass()
	{
		((Activity) self).finish();
	}

	@Override
	protected void onResume()
	{
		// A new pool each resume, allowing up to four sounds at once; onPause passes both to
		// Constant.destroySound, so sounds play only while resumed.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		Constant.destroySound(soundPool, soundPoolMap);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Clears self only if it still refers to this instance, leaving a newer Level8 untouched.
		if (self == this)
		{
			self = null;
		}
		super.onDestroy();
	}

	static Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A what of 0 carries the grid's current letter order as a List<String> in obj;
			// joining ["f", "o", "x"] gives "fox".
			if (msg.what == 0)
			{
				@SuppressWarnings("unchecked")
				List<String> list = (List<String>) msg.obj;
				String str = "";
				for (String s : list)
				{
					str = str + s;
				}
				if (str.equals(right_char))
				{
					if (app.isSound())
						Constant.playSound(self, soundPool, soundPoolMap, right_char);
					// Only the first correct order after the picture is done calls pass; later
					// correct orders find wasDone true and skip it.
					boolean wasDone = isFinishPingZhi;
					isFinishPingZhi = true;
					if (isFinishPingTu && !wasDone)
					{
						pass();
					}
				}
				else
				{
					if (app.isSound())
						Constant.playSound(self, soundPool, soundPoolMap, "wrong");
					// Before the picture is done, a wrong order clears the spelling flag even if
					// it was set by an earlier correct order.
					if (!isFinishPingTu)
					{
						isFinishPingZhi = false;
					}
				}
			}
		}
	};
}
