/*
 * Runs a color-matching game in rounds: the player drags one of ten colored bombs onto the cannon,
 * and if its color matches one of the three boats shown, the cannon turns toward that boat, fires
 * a shell along a path and the boat sinks. The steps are chained through handler messages 0 to 4.
 * Message 0 starts a round, and a matching drop ends in message 1 (turn). The end of the turn
 * sends 2 (fire), the end of the flight sends 3 (hit), and the hit sends 0 for the next round or 4
 * for the rating after ten rounds. The bomb home boxes are captured on the first window focus,
 * which must happen before any round starts. Several fields are static so the static rating method
 * can reach the sound pool, views and app.
 */
package cn.com.jalrenia.tuotuo.dahaidao;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.ZDYProgress;
import cn.com.jalrenia.tuotuo.widget.pathAnimation.AnimatorPath;
import cn.com.jalrenia.tuotuo.widget.pathAnimation.PathEvaluator;
import cn.com.jalrenia.tuotuo.widget.pathAnimation.PathPoint;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大海盗界面.
 */
public class DaHaiDao extends BaseGameActivity implements View.OnTouchListener {
	
	/**
	 * Static so the static showAlertDialog can play sounds through it; onDestroy clears it only
	 * while it still points at the instance being destroyed.
	 */
	static Context self;
	/**
	 * Created in onResume and handed to Constant.destroySound in onPause, so sounds are played
	 * through a pool that belongs to the current resumed period.
	 */
	private static SoundPool soundPool;  
	private static Map<String, Integer> soundPoolMap; 
	static Tuotuoapp app;
	RelativeLayout dhd_rl;	//主背景布局
	/**
	 * Advanced by one step each time all three boats of a round are sunk.
	 */
	static ZDYProgress zdy_pg;	  //关卡总进度
	/**
	 * Stays hidden during play; showAlertDialog makes it visible with the image chosen from the
	 * score.
	 */
	static ImageView jige_result;//评价界面
	ImageView wcd;// 完成的灯
	
	/**
	 * Keyed by the color used for each boat's image, so a dropped bomb's color tag finds the boat
	 * of the same color; a color with no boat gives null.
	 */
	Map<String, RelativeLayout> boat_map;//海盗船对应的HashMap
	List<String> yanseList;//颜色的list
	
	ImageView dhd_water_1;//第一行水的背景
	ImageView dhd_water_2;//第二行水的背景
	
	static ImageView dhd_dapao;//大炮
	static ImageView dhd_paodan;//炮弹
	
	/**
	 * temp[0] is the finger's x inside the dragged bomb and temp[1] the gap between the finger's
	 * raw y and the bomb's top; ACTION_MOVE subtracts them so the bomb keeps the same offset under
	 * the finger.
	 */
	int[] temp = { 0, 0 };// 设置布局相对于手指按下的坐标参数
	/**
	 * The yuan_* fields hold the bomb's bounds at ACTION_DOWN, so a wrong drop can put it back
	 * exactly there.
	 */
	int yuan_left;
	int yuan_right;
	int yuan_top;
	int yuan_bottom;
	
	/**
	 * All ten boxes are filled once on the first window focus and reused by initGame to put every
	 * bomb back at the start of a round; they are null before that.
	 */
	RectF dhd_bomb_black_rect;//黑炸弹定位的坐标点
	RectF dhd_bomb_blue_rect;//蓝炸弹定位的坐标点
	RectF dhd_bomb_red_rect;//红炸弹定位的坐标点
	RectF dhd_bomb_yellow_rect;//黄炸弹定位的坐标点
	RectF dhd_bomb_brown_rect;//棕炸弹定位的坐标点
	RectF dhd_bomb_orange_rect;//橙炸弹定位的坐标点
	
	RectF dhd_bomb_green_rect;//绿炸弹定位的坐标点
	RectF dhd_bomb_purple_rect;//紫炸弹定位的坐标点
	RectF dhd_bomb_gray_rect;//灰炸弹定位的坐标点
	RectF dhd_bomb_pink_rect;//粉炸弹定位的坐标点
	
	RelativeLayout dhd_boat_1;	  //第一艘海盗船
	RelativeLayout dhd_boat_2;	  //第二艘海盗船
	RelativeLayout dhd_boat_3;	  //第三艘海盗船
	
	RelativeLayout dhd_board_bg;	//黑板背景
	ImageView dhd_board_text;	//黑板上的字
	
	ImageView dhd_bomb_black;//黑炸弹
	ImageView dhd_bomb_blue;//蓝炸弹
	ImageView dhd_bomb_red;//红炸弹
	ImageView dhd_bomb_yellow;//黄炸弹
	ImageView dhd_bomb_brown;//棕炸弹
	ImageView dhd_bomb_orange;//橙炸弹
	
	ImageView dhd_bomb_green;//绿炸弹
	ImageView dhd_bomb_purple;//紫炸弹
	ImageView dhd_bomb_gray;//灰炸弹
	ImageView dhd_bomb_pink;//粉炸弹
	
	/**
	 * Set on a matching drop and tagged with the bomb's color; the turn, fire and hit steps all
	 * read it.
	 */
	RelativeLayout target_boat;//目标海盗船
	/**
	 * Starts at 3 each round and drops by one per sunk boat; reaching 0 ends the round.
	 */
	int boat_count;//剩余海盗船数
	
	/**
	 * Starts at 1, and each finished round adds one, so reaching 11 means ten rounds are done.
	 */
	int stepIndex;//步骤数
	/**
	 * Rises together with stepIndex, one per finished round, and decides which rating image is
	 * shown.
	 */
	static int score;//统计分数
	
	
	PathEvaluator mEvaluator = new PathEvaluator();
	/**
	 * Wraps the shell view so setPaodanAni can move it by translation.
	 */
	AnimatorProxy paodan_ani;
	/**
	 * Kept in a field so onDestroy can cancel a shot that is still in flight.
	 */
	ObjectAnimator anim;
	
	/**
	 * 页面中使用到的动作处理
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initGame(stepIndex);
				break;
			case 1:
				xuanzhuanpaotong();
				break;
			case 2:
				fashedilei();
				break;
			case 3:
				jizhongBoat();
				break;
			case 4:
				DaHaiDao.showAlertDialog(score);
				break;
			}
			super.handleMessage(msg);
		};
		
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dahaidao);
		
		self = this;
		app = (Tuotuoapp) getApplication();
		
		
		initView();
		// These are set after initView, but the first round only starts once the window gains
		// focus, so both values are in place by then.
		stepIndex = 1;
		score = 0;
		
		AD.showFullVideoAd(self);
	}

	/**
	 * 加载界面
	 */
	public void initView(){
		// Looks up every view, gives the images their backgrounds, tags each bomb with its color
		// and makes this activity the touch listener of all ten bombs.
		dhd_rl = (RelativeLayout) findViewById(R.id.dhd_rl);
		dhd_rl.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bg.dll"));
		
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);	  //关卡总进度
		jige_result = (ImageView)findViewById(R.id.jige_result);//评价界面
		
		wcd = (ImageView) findViewById(R.id.wcd);// 完成的灯
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		
		dhd_water_1 = (ImageView) findViewById(R.id.dhd_water_1);//第一行水的背景 
		dhd_water_1.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_water_1.dll"));
		dhd_water_2 = (ImageView) findViewById(R.id.dhd_water_2);//第二行水的背景
		dhd_water_2.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_water_2.dll"));
		
		dhd_dapao = (ImageView) findViewById(R.id.dhd_dapao);//初始化大炮
		dhd_dapao.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_dapao.dll"));
		dhd_paodan = (ImageView) findViewById(R.id.dhd_paodan);//初始化炮弹
		
		dhd_board_bg = (RelativeLayout) findViewById(R.id.dhd_board_bg);
		dhd_board_bg.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_board_bg.dll"));
		dhd_board_text = (ImageView) findViewById(R.id.dhd_board_text);
		dhd_board_text.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_board_text.dll"));
		
		dhd_bomb_black = (ImageView) findViewById(R.id.dhd_bomb_black);
		dhd_bomb_blue = (ImageView) findViewById(R.id.dhd_bomb_blue);
		dhd_bomb_green = (ImageView) findViewById(R.id.dhd_bomb_green);
		dhd_bomb_gray = (ImageView) findViewById(R.id.dhd_bomb_gray);
		dhd_bomb_brown = (ImageView) findViewById(R.id.dhd_bomb_brown);
		dhd_bomb_purple = (ImageView) findViewById(R.id.dhd_bomb_purple);
		dhd_bomb_orange = (ImageView) findViewById(R.id.dhd_bomb_orange);
		dhd_bomb_red = (ImageView) findViewById(R.id.dhd_bomb_red);
		dhd_bomb_pink = (ImageView) findViewById(R.id.dhd_bomb_pink);
		dhd_bomb_yellow = (ImageView) findViewById(R.id.dhd_bomb_yellow);
		dhd_bomb_black.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bomb_black.dll"));
		// Each tag must match a color string used in initGame, since onTouch looks up boat_map
		// with it and fashedilei builds the shell image name from it.
		dhd_bomb_black.setTag("black");
		dhd_bomb_blue.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bomb_blue.dll"));
		dhd_bomb_blue.setTag("blue");
		dhd_bomb_green.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bomb_green.dll"));
		dhd_bomb_green.setTag("green");
		dhd_bomb_gray.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bomb_gray.dll"));
		dhd_bomb_gray.setTag("gray");
		dhd_bomb_brown.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bomb_brown.dll"));
		dhd_bomb_brown.setTag("brown");
		dhd_bomb_purple.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bomb_purple.dll"));
		dhd_bomb_purple.setTag("purple");
		dhd_bomb_orange.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bomb_orange.dll"));
		dhd_bomb_orange.setTag("orange");
		dhd_bomb_red.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bomb_red.dll"));
		dhd_bomb_red.setTag("red");
		dhd_bomb_pink.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bomb_pink.dll"));
		dhd_bomb_pink.setTag("pink");
		dhd_bomb_yellow.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bomb_yellow.dll"));
		dhd_bomb_yellow.setTag("yellow");
		
		dhd_bomb_black.setOnTouchListener(this);
		dhd_bomb_blue.setOnTouchListener(this);
		dhd_bomb_green.setOnTouchListener(this);
		dhd_bomb_gray.setOnTouchListener(this);
		dhd_bomb_brown.setOnTouchListener(this);
		dhd_bomb_purple.setOnTouchListener(this);
		dhd_bomb_orange.setOnTouchListener(this);
		dhd_bomb_red.setOnTouchListener(this);
		dhd_bomb_pink.setOnTouchListener(this);
		dhd_bomb_yellow.setOnTouchListener(this);
		
		dhd_boat_1 = (RelativeLayout) findViewById(R.id.dhd_boat_1);
		dhd_boat_2 = (RelativeLayout) findViewById(R.id.dhd_boat_2);
		dhd_boat_3 = (RelativeLayout) findViewById(R.id.dhd_boat_3);
		
		// The proxy lets setPaodanAni set translation on the shell through the animation library.
		paodan_ani = AnimatorProxy.wrap(dhd_paodan);
	}
	
	/**
	 * 初始化游戏参数
	 * @param step
	 */
	public void initGame(int step){
		// Resets one round: three boats to sink, boat images and boat_map rebuilt from the chosen
		// colors, and every bomb put back at its captured box and made visible. Precondition: the
		// boxes must already be set, which the focus handler does before it sends message 0.
		boat_count = 3;
		yanseList = new ArrayList<String>();
		yanseList.add("black");
		yanseList.add("blue");
		yanseList.add("yellow");
		yanseList.add("red");
		yanseList.add("brown");
		yanseList.add("purple");
		yanseList.add("gray");
		yanseList.add("pink");
		yanseList.add("green");
		yanseList.add("orange");
		
		// Only the first three entries are read below, one per boat, and each serves both as part
		// of an image name and as a boat_map key.
		List colorboat_list = T.randomListByCount(yanseList, 3);
		
		// Clearing the animations drops the sunk pose kept by fill-after in jizhongBoat, and
		// removing the child views drops the explosion image it added, so the boats start each
		// round fresh.
		dhd_boat_1.clearAnimation();
		dhd_boat_2.clearAnimation();
		dhd_boat_3.clearAnimation();
		dhd_boat_1.removeAllViews();
		dhd_boat_2.removeAllViews();
		dhd_boat_3.removeAllViews();
		dhd_boat_1.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_boat_"+colorboat_list.get(0)+".dll"));
		dhd_boat_2.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_boat_"+colorboat_list.get(1)+".dll"));
		dhd_boat_3.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_boat_"+colorboat_list.get(2)+".dll"));
		
		boat_map = new HashMap<String, RelativeLayout>();
		boat_map.put((String) colorboat_list.get(0), dhd_boat_1);
		boat_map.put((String) colorboat_list.get(1), dhd_boat_2);
		boat_map.put((String) colorboat_list.get(2), dhd_boat_3);
		
		// Bombs moved by dragging or by a drop keep that layout, so each one is put back at the
		// box captured on first focus.
		dhd_bomb_black.layout((int) dhd_bomb_black_rect.left, (int) dhd_bomb_black_rect.top, (int) dhd_bomb_black_rect.right, (int) dhd_bomb_black_rect.bottom);
		dhd_bomb_blue.layout((int) dhd_bomb_blue_rect.left, (int) dhd_bomb_blue_rect.top, (int) dhd_bomb_blue_rect.right, (int) dhd_bomb_blue_rect.bottom);
		dhd_bomb_red.layout((int) dhd_bomb_red_rect.left, (int) dhd_bomb_red_rect.top, (int) dhd_bomb_red_rect.right, (int) dhd_bomb_red_rect.bottom);
		dhd_bomb_pink.layout((int) dhd_bomb_pink_rect.left, (int) dhd_bomb_pink_rect.top, (int) dhd_bomb_pink_rect.right, (int) dhd_bomb_pink_rect.bottom);
		dhd_bomb_purple.layout((int) dhd_bomb_purple_rect.left, (int) dhd_bomb_purple_rect.top, (int) dhd_bomb_purple_rect.right, (int) dhd_bomb_purple_rect.bottom);
		dhd_bomb_yellow.layout((int) dhd_bomb_yellow_rect.left, (int) dhd_bomb_yellow_rect.top, (int) dhd_bomb_yellow_rect.right, (int) dhd_bomb_yellow_rect.bottom);
		dhd_bomb_gray.layout((int) dhd_bomb_gray_rect.left, (int) dhd_bomb_gray_rect.top, (int) dhd_bomb_gray_rect.right, (int) dhd_bomb_gray_rect.bottom);
		dhd_bomb_green.layout((int) dhd_bomb_green_rect.left, (int) dhd_bomb_green_rect.top, (int) dhd_bomb_green_rect.right, (int) dhd_bomb_green_rect.bottom);
		dhd_bomb_brown.layout((int) dhd_bomb_brown_rect.left, (int) dhd_bomb_brown_rect.top, (int) dhd_bomb_brown_rect.right, (int) dhd_bomb_brown_rect.bottom);
		dhd_bomb_orange.layout((int) dhd_bomb_orange_rect.left, (int) dhd_bomb_orange_rect.top, (int) dhd_bomb_orange_rect.right, (int) dhd_bomb_orange_rect.bottom);
		
		// Matched bombs were hidden after their fade in onTouch, so all ten are shown again.
		dhd_bomb_black.setVisibility(View.VISIBLE);
		dhd_bomb_blue.setVisibility(View.VISIBLE);
		dhd_bomb_red.setVisibility(View.VISIBLE);
		dhd_bomb_pink.setVisibility(View.VISIBLE);
		dhd_bomb_purple.setVisibility(View.VISIBLE);
		dhd_bomb_yellow.setVisibility(View.VISIBLE);
		dhd_bomb_gray.setVisibility(View.VISIBLE);
		dhd_bomb_green.setVisibility(View.VISIBLE);
		dhd_bomb_brown.setVisibility(View.VISIBLE);
		dhd_bomb_orange.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only on the first gain of focus it captures the bomb boxes and then starts the
		// current step.
		if (hasFocus && dhd_bomb_black_rect == null) {
			dhd_bomb_black_rect = T.getPositionRect(dhd_bomb_black);
			dhd_bomb_blue_rect = T.getPositionRect(dhd_bomb_blue);
			dhd_bomb_red_rect = T.getPositionRect(dhd_bomb_red);
			dhd_bomb_pink_rect = T.getPositionRect(dhd_bomb_pink);
			dhd_bomb_purple_rect = T.getPositionRect(dhd_bomb_purple);
			dhd_bomb_yellow_rect = T.getPositionRect(dhd_bomb_yellow);
			dhd_bomb_gray_rect = T.getPositionRect(dhd_bomb_gray);
			dhd_bomb_green_rect = T.getPositionRect(dhd_bomb_green);
			dhd_bomb_brown_rect = T.getPositionRect(dhd_bomb_brown);
			dhd_bomb_orange_rect = T.getPositionRect(dhd_bomb_orange);
			
			// The 100 ms delay posts message 0 so that the first round starts after the boxes have
			// been read.
			handler.sendEmptyMessageDelayed(0, 100);
		}
		
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new pool and an empty name map are made on every resume because onPause hands both to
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
		// Cancelling a shell still in flight keeps its end listener from posting message 3 after
		// destroy.
		if (anim != null) {
			anim.cancel();
		}
		// Statics are cleared only if no newer instance has replaced self, so a newer screen keeps
		// its own views.
		if (self == this) {
			ViewPropertyAnimator.animate(dhd_dapao).cancel();
			self = null;
			zdy_pg = null;
			jige_result = null;
			dhd_dapao = null;
			dhd_paodan = null;
		}
		// Drops every pending step, including a pending round start, so no handler code runs on
		// destroyed views.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Steps 1 to 4 are dropped when the screen stops, but a pending message 0 stays and still
		// starts a round.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
	}

	/**
	 * 显示评价结果
	 * @param points	得分
	 */
	public static void showAlertDialog(int points){
		// Picks the rating image from the score: below 6, exactly 6, 7 to 8, and 9 to 10 each have
		// their own image, and any higher score leaves the image as it was. After ten rounds the
		// score is 10, which takes the 9 to 10 branch.
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "gaizhang");
		}

		jige_result.setVisibility(View.VISIBLE);//显示评价的界面
		if(points<6){
			jige_result.setImageResource(R.drawable.bujige);
		}else if(points == 6){
			jige_result.setImageResource(R.drawable.jige);
		}else if(points > 6 && points <9){
			jige_result.setImageResource(R.drawable.lianghao);
		}else if(points > 8 && points <11){
			jige_result.setImageResource(R.drawable.youxiu);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Drags a bomb under the finger and, on release, checks it against the cannon. It returns
		// true for every event, so this view keeps receiving the move and up events of the
		// gesture.
		int action = event.getAction();
		
		int xDelta = (int) event.getRawX();
		int yDelta = (int) event.getRawY();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(app.isSound()){//按钮点击的音效
	        	Constant.playSound(self, soundPool, soundPoolMap, "level_click");
	        }
			
			// Example: a finger at raw y 500 on a bomb whose top is 420 gives temp[1] = 80;
			// temp[0] takes the in-view x directly.
			temp[0] = (int) event.getX();
			temp[1] = yDelta - v.getTop();
			
			yuan_left = v.getLeft();
			yuan_right = v.getRight();
			yuan_top = v.getTop();
			yuan_bottom = v.getBottom();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: raw x 300 with temp[0] = 20 puts the left edge at 280 and the right edge at
			// 280 plus the width, so the size never changes while dragging.
			int l = xDelta - temp[0];// left
			int t = yDelta - temp[1];// top
			// right
			int r = v.getWidth() + xDelta - temp[0];
			// bottom
			int b = v.getHeight() + yDelta - temp[1];
			
			v.layout(l, t, r, b);
			v.postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			// A drop counts only if the bomb's box meets the cannon box, whose top is lowered by
			// 15 px, and the bomb's color has a boat in boat_map. Otherwise the bomb goes back to
			// where ACTION_DOWN found it.
			String tag = (String)v.getTag();
			RelativeLayout boat = boat_map.get(tag);
			RectF relay_pos = T.getPositionRect(v);
			if(relay_pos.intersect(new RectF(dhd_dapao.getLeft(), dhd_dapao.getTop()+15, dhd_dapao.getRight(), dhd_dapao.getBottom())) 
					&& boat != null){
				//当碰撞上后，设置相对应的按钮不能点击
				dhd_bomb_black.setEnabled(false);
				// Disabled views do not pass touches to their OnTouchListener, so this blocks new
				// drags until jizhongBoat re-enables all bombs at the end of the sinking.
				dhd_bomb_blue.setEnabled(false);
				dhd_bomb_green.setEnabled(false);
				dhd_bomb_gray.setEnabled(false);
				dhd_bomb_brown.setEnabled(false);
				dhd_bomb_purple.setEnabled(false);
				dhd_bomb_orange.setEnabled(false);
				dhd_bomb_red.setEnabled(false);
				dhd_bomb_pink.setEnabled(false);
				dhd_bomb_yellow.setEnabled(false);
				
				//当碰撞上后，记录目标海盗船及其颜色
				target_boat = boat;
				// Stores the color on the boat so fashedilei can pick the matching shell image.
				target_boat.setTag(tag);
				
				if(app.isSound()){//大炮补给的音效
		        	Constant.playSound(self, soundPool, soundPoolMap, "clear");
		        	Constant.playSound(self, soundPool, soundPoolMap, "win_5");
		        }
				
				// Snaps the bomb into the cannon, with its left edge a quarter of the cannon's
				// width in and its bottom 15 px above the cannon's bottom. For example, a cannon
				// left of 100 and a width of 80 give a left edge of 120.
				int l_temp = dhd_dapao.getLeft()+dhd_dapao.getWidth()/4;// left
				int r_temp = v.getWidth() + l_temp;
				int b_temp = dhd_dapao.getBottom()-15;
				int t_temp = b_temp-v.getHeight();
				v.layout(l_temp, t_temp, r_temp, b_temp);
				v.postInvalidate();
				
				Animation rotate_alp = new AlphaAnimation(1f, 0);
				rotate_alp.setDuration(1000);//动画时间
				rotate_alp.setFillAfter(false);//动画完成后不保持状态
				v.startAnimation(rotate_alp);//开始动画
				rotate_alp.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// The fade does not keep its end state, so the bomb is hidden here and
						// stays out of view until initGame shows it again; message 1 then turns
						// the cannon.
						v.setVisibility(View.INVISIBLE);
						handler.sendEmptyMessage(1);
					}
				});
				
			}else{
				if(app.isSound()){//当放错位置时时的音效
		        	Constant.playSound(self, soundPool, soundPoolMap, "wrong");
		        }
				
				// Restores the bounds saved at ACTION_DOWN.
				int l_temp = yuan_left;// left
				int r_temp = yuan_right;
				int b_temp = yuan_bottom;
				int t_temp = yuan_top;
				v.layout(l_temp, t_temp, r_temp, b_temp);
				v.postInvalidate();
			}
			break;
		default:
			break;
		}
		
		return true;
	}
	
	/**
	 * 转动大炮的动画
	 */
	public void xuanzhuanpaotong(){
		// Turns the cannon to an absolute angle for the target: 45 degrees for the first boat, 0
		// for the second and -45 for the third, so each turn starts from wherever the last one
		// ended. The duration and listener set below apply to this turn, and its end sends message
		// 2.
		if(app.isSound()){//转动大炮音效
        	Constant.playSound(self, soundPool, soundPoolMap, "zhuangdong");
        }
		
		float rotation = 0;
		if(target_boat.getId() == R.id.dhd_boat_1){
			rotation = 45;
		}else if(target_boat.getId() == R.id.dhd_boat_2){
			rotation = 0;
		}else if(target_boat.getId() == R.id.dhd_boat_3){
			rotation = -45;
		}
		
		ViewPropertyAnimator.animate(dhd_dapao).rotation(rotation);
    	ViewPropertyAnimator.animate(dhd_dapao).setDuration(1000);
    	ViewPropertyAnimator.animate(dhd_dapao).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				handler.sendEmptyMessage(2);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}
	
	/**
	 * 发射地雷
	 */
	public void fashedilei(){
		if(app.isSound()){//发射地雷的时音效
        	Constant.playSound(self, soundPool, soundPoolMap, "pao_shoot");
        }
		// Pulses the cannon to 110% size and back over 500 ms on both axes.
		ObjectAnimator.ofFloat(dhd_dapao, "scaleX", 1f, 1.1f, 1f).setDuration(500).start();
		ObjectAnimator.ofFloat(dhd_dapao, "scaleY", 1f, 1.1f, 1f).setDuration(500).start();
		
		String tag = (String)target_boat.getTag();
		// The shell image name comes from the color tag that onTouch put on the target boat.
		dhd_paodan.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_bomb_"+tag+"_1.dll"));
		
		// Both centers use layout positions in the parent, so their difference is the translation
		// the shell needs. For example, a boat center of (500, 200) and a shell center of (400,
		// 600) give (100, -400).
		float dhd_boat_x = target_boat.getLeft() + target_boat.getWidth()/2;
		float dhd_boat_y = target_boat.getTop() + target_boat.getHeight()/2;
		float dhd_paodan_x = dhd_paodan.getLeft() + dhd_paodan.getWidth()/2;
		float dhd_paodan_y = dhd_paodan.getTop() + dhd_paodan.getHeight()/2;
		
		float distance_X = dhd_boat_x - dhd_paodan_x;
		float distance_Y = dhd_boat_y - dhd_paodan_y;
		
		AnimatorPath path = new AnimatorPath();
		// The path starts at zero offset and ends at the computed distance, so each shot begins
		// from the shell's layout place rather than from where the last shot left it.
		path.moveTo(0, 0);
		path.curveTo(0, 0, 0, 0, distance_X, distance_Y);
		
		// 通过反射调用 setPaodanAni 移动炮弹
		anim = ObjectAnimator.ofObject(self, "paodanAni", new PathEvaluator(), path.getPoints().toArray());
		anim.setDuration(1000);
		anim.setRepeatCount(0);//动画的反复次数
		anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The shell is made opaque when the flight starts and faded when it ends; the end
				// also sends message 3 to sink the boat.
				ViewPropertyAnimator.animate(dhd_paodan).alpha(1f);
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				ViewPropertyAnimator.animate(dhd_paodan).alpha(0f);
				handler.sendEmptyMessage(3);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		anim.start();//动画开始
	}
	
	/**
	 * 击中海盗船
	 */
	public void jizhongBoat(){
		if(app.isSound()){//击中海盗船音效
        	Constant.playSound(self, soundPool, soundPoolMap, "jizhongluoshui");
        }
		
		// Lays an explosion image over the whole boat; initGame later removes it with
		// removeAllViews.
		ImageView img_bg = new ImageView(self);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		img_bg.setBackgroundDrawable(T.getImageFromAssets(self, "dhd_boat_bomb.dll"));
		img_bg.setLayoutParams(params3);
		target_boat.addView(img_bg);
		
		// Up to 4 smoke particles with a 3000 ms life are emitted once from the boat. They drift
		// sideways at up to 0.025 and rise at 0.06 to 0.08, grow from 1 to 1.5 in the first
		// second, and fade from full to clear between 1000 and 3000 ms.
		ParticleSystem particleSystem = new ParticleSystem((Activity)self, 4, R.drawable.lizhi_yanwu, 3000);
		particleSystem.setSpeedByComponentsRange(-0.025f, 0.025f, -0.06f, -0.08f)
					.setAcceleration(0.00001f, 30)
					.setInitialRotationRange(0, 360)
					.addModifier(new AlphaModifier(255, 0, 1000, 3000))
					.addModifier(new ScaleModifier(1f, 1.5f, 0, 1000))
					.oneShot(target_boat, 4);
		
		// With false, each child keeps its own interpolator. The boat sinks 50 px, fades and tilts
		// 10 degrees about its center over 1 s, and fill-after keeps it there until initGame
		// clears it.
		AnimationSet animSet = new AnimationSet(false);
		TranslateAnimation translate = new TranslateAnimation(0,0,0,50);//下沉动画
		translate.setDuration(1000);//动画时间
		translate.setFillAfter(true);//保持动画完成后的状态
		animSet.addAnimation(translate);
		
		AlphaAnimation alpha = new AlphaAnimation(1,0);
		alpha.setDuration(1000);//动画时间
		alpha.setFillAfter(true);//保持动画完成后的状态
		animSet.addAnimation(alpha);
		
		Animation rotate = new RotateAnimation(0, -10, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);//动画时间
		rotate.setFillAfter(true);//保持动画完成后的状态
		animSet.addAnimation(rotate);
		
		animSet.setFillAfter(true);
		target_boat.startAnimation(animSet);//开始动画
		animSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Each sunk boat lowers the count and re-enables the bombs, and when all three are
				// gone the round advances. For example, finishing round 10 makes stepIndex 11, so
				// message 4 shows the rating after 500 ms instead of starting another round.
				boat_count--;
				dhd_bomb_black.setEnabled(true);
				dhd_bomb_blue.setEnabled(true);
				dhd_bomb_green.setEnabled(true);
				dhd_bomb_gray.setEnabled(true);
				dhd_bomb_brown.setEnabled(true);
				dhd_bomb_purple.setEnabled(true);
				dhd_bomb_orange.setEnabled(true);
				dhd_bomb_red.setEnabled(true);
				dhd_bomb_pink.setEnabled(true);
				dhd_bomb_yellow.setEnabled(true);
				if(boat_count == 0){
					stepIndex++;
					score++;
					zdy_pg.setStep();
					if(stepIndex >= 11){
						handler.sendEmptyMessageDelayed(4, 500);
					}else{
						if(app.isSound()){//通过本关的音效
				        	Constant.playSound(self, soundPool, soundPoolMap, "clear");
				            Constant.playSound(self, soundPool, soundPoolMap, "win_2");
				        }
						
						handler.sendEmptyMessageDelayed(0, 500);
					}
				}
			}
		});
	}
	
	/**
	 * The shot animator calls this setter by the name paodanAni with each point. It changes
	 * translation, not layout, so the shell's layout box and the center math in fashedilei stay
	 * the same between shots.
	 */
	public void setPaodanAni(PathPoint newLoc) {
		paodan_ani.setTranslationX(newLoc.mX);
		paodan_ani.setTranslationY(newLoc.mY);
    }
}
