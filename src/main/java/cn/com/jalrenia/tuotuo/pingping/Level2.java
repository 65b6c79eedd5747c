/*
 * Runs a level with two puzzles: dragging four picture pieces onto their matching outline slots,
 * and reordering scrambled letters in a DragGridView to spell right_char. onTouch moves a piece
 * with the finger and, when it is released inside its own slot, animates it into place. Each
 * finished animation raises score, and when all four pieces are placed the complete picture is
 * shown and isFinishPingTu is set. The static handler, given to the grid adapter, checks the
 * letter order and sets isFinishPingZhi. Whichever puzzle finishes second calls pass(), and every
 * sound uses the SoundPool that exists between onResume and onPause.
 */
package cn.com.jalrenia.tuotuo.pingping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class Level2 extends BaseGameActivity implements OnTouchListener{
	
	/**
	 * Next level's activity, opened by the skip button and handed to the pass toast.
	 */
	static  Class cls =Level3.class;
	/**
	 * Each pp_drag_2_N piece belongs in the pp_bg_2_N slot with the same N, and onTouch pairs them
	 * by tag.
	 */
	ImageView pp_drag_2_1,pp_drag_2_2,pp_drag_2_3,pp_drag_2_4,pp_bg_2_1,pp_bg_2_2,pp_bg_2_3,pp_bg_2_4;
	ImageView pp_2_1;
	Button skip_btn;
	static  Tuotuoapp app;
	/**
	 * Must equal the number of drag pieces; score reaches it only after every piece has been
	 * placed.
	 */
	int pic_count=4;
	int score=0;
	/**
	 * Grab offset saved on ACTION_DOWN so that ACTION_MOVE keeps the same point of the piece under
	 * the finger.
	 */
	int[] temp ={ 0, 0 };
	DragGridView dgv;
	/**
	 * Static so the static handler and pass() can reach the running activity; onDestroy clears it
	 * only if it still points at that instance.
	 */
	public static Context self;
	static ArrayList<String> charList;
	static  String right_char ="duck";
	/**
	 * Scrambled letters shown at start, one grid column per character; "kcdu" gives the cells k,
	 * c, d, u.
	 */
	String wrong_char ="kcdu";
	/**
	 * Static flags shared with the handler, one for each puzzle; the level passes when both are
	 * true.
	 */
	public static boolean isFinishPingTu=false;
	public static boolean isFinishPingZhi=false;
	
	/**
	 * Rebuilt on every onResume and released on every onPause, so sounds play only while the
	 * activity is resumed.
	 */
	private static SoundPool soundPool;
	
	private static Map<String, Integer> soundPoolMap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingping_level2);
		self=Level2.this;
		app = (Tuotuoapp) getApplication();	
		((ImageView) findViewById(R.id.jcb)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				T.installPPL(self);
				
			}
		});
	
		// Static fields outlive an activity instance, so a new run of the level must clear both
		// flags.
		isFinishPingTu=false;
		isFinishPingZhi=false;
		pp_2_1 =(ImageView) findViewById(R.id.pp_2_1);
		skip_btn =(Button) findViewById(R.id.skip_btn);
		pp_drag_2_1 =(ImageView) findViewById(R.id.pp_drag_2_1);
		pp_drag_2_2 =(ImageView) findViewById(R.id.pp_drag_2_2);
		pp_drag_2_3 =(ImageView) findViewById(R.id.pp_drag_2_3);
		pp_drag_2_4 =(ImageView) findViewById(R.id.pp_drag_2_4);
		pp_bg_2_1 =(ImageView) findViewById(R.id.pp_bg_2_1);
		pp_bg_2_2 =(ImageView) findViewById(R.id.pp_bg_2_2);
		pp_bg_2_3 =(ImageView) findViewById(R.id.pp_bg_2_3);
		pp_bg_2_4 =(ImageView) findViewById(R.id.pp_bg_2_4);
		
		// Tags let onTouch tell which piece was dragged and so which slot it belongs in.
		pp_drag_2_1.setTag("pp_drag_2_1");
		pp_drag_2_2.setTag("pp_drag_2_2");
		pp_drag_2_3.setTag("pp_drag_2_3");
		pp_drag_2_4.setTag("pp_drag_2_4");
		pp_drag_2_1.setOnTouchListener(this);
		pp_drag_2_2.setOnTouchListener(this);
		pp_drag_2_3.setOnTouchListener(this);
		pp_drag_2_4.setOnTouchListener(this);
		dgv = (DragGridView) findViewById(R.id.dgv);
		dgv.setNumColumns(wrong_char.length());
		dgv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		charList=new ArrayList<String>();	
		
		
		for (int i = 0; i < wrong_char.length(); i++) {
			// Letters are stored as lowercase strings because the handler compares their joined
			// order to right_char with a case-sensitive equals.
			String str = String.valueOf(wrong_char.charAt(i)).toLowerCase();
			charList.add(str);
		}
		// The adapter gets the handler, whose case 0 expects msg.obj to be the list of letters in
		// their current order.
		DragGridViewAdapter dgvAdapter = new DragGridViewAdapter(self,charList,handler);
		dgv.setAdapter(dgvAdapter);
		dgv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				// Tapping a cell plays the sound keyed by that cell's letter.
				String gen_char = charList.get(position);		
				if(app.isSound()){							
					Constant.playSound(self, soundPool, soundPoolMap, gen_char);
				}
			}
		});		
			

		skip_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(app.isSound()){	
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				((Activity) self).finish();
				Intent intent = new Intent();
				intent.setClass(self, cls);			
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				self.startActivity(intent);	

			}
		});
		
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();	 // 触摸动作
		final int rawX = (int) event.getRawX();
		final int rawY = (int) event.getRawY();
		
		ImageView target=null;
			
		
		switch (action) {

		case MotionEvent.ACTION_DOWN: { // 点击按钮的时候
			
			if(app.isSound()){	
				Constant.playSound(self, soundPool, soundPoolMap, "level_click");
			}
			// Example: grabbing a piece 30 px from its left edge at rawX 330 gives temp[0] = 30,
			// and a later move to rawX 400 sets its left to 370.
			temp[0] = (int) event.getX(); // 横坐标
			temp[1] = (int) (rawY - view.getTop());
			break;
		}
		case MotionEvent.ACTION_MOVE:		
			int x = rawX - temp[0] ; // 获得滑动的横坐标
			int y = rawY - temp[1] ; // 获得滑动的纵坐标
			view.layout(x, y, rawX + view.getWidth() - temp[0], rawY - temp[1]
					+ view.getHeight()); // 刷新页面效果
			view.postInvalidate();
			break;
			
		case MotionEvent.ACTION_UP: { // 抬起的时候
			
			// An unrecognised tag leaves target null, and the release then does nothing.
			if(view.getTag().equals("pp_drag_2_1")){
				target=pp_bg_2_1;				
			}else if(view.getTag().equals("pp_drag_2_2")){
				target=pp_bg_2_2;	

			}else if(view.getTag().equals("pp_drag_2_3")){
				target=pp_bg_2_3;	

			}else if(view.getTag().equals("pp_drag_2_4")){
				target=pp_bg_2_4;	

			}
			
			// The piece's centre decides whether it was dropped on its slot.
			final int point_x=view.getLeft()+view.getWidth()/2;
			final int point_y=view.getTop()+view.getHeight()/2;
			
			if(target==null){
				break;
			}
			final int target_x_left=target.getLeft();
			final int target_x_right=target.getLeft()+target.getWidth();
			final int target_y_top=target.getTop();
			final int target_y_bottom=target.getTop()+target.getHeight();						
			// Strict comparisons: with a slot left of 100 and width 80, the centre x must be from
			// 101 to 179.
			boolean if_moved_x=(point_x>target_x_left&&point_x<target_x_right)?(true):(false);
			boolean if_moved_y=(point_y>target_y_top&&point_y<target_y_bottom)?(true):(false);
			if(if_moved_x&&if_moved_y){
				if(app.isSound()){					
					Constant.playSound(self, soundPool, soundPoolMap, "bingo");
				}
				// Offsets move the piece's centre onto the slot's centre; a slot centre at x 140
				// and a piece centre at x 130 give dx = 10.
				TranslateAnimation animation=new TranslateAnimation(0, target_x_left+target.getWidth()/2-point_x, 0, target_y_top+target.getHeight()/2-point_y);
				animation.setDuration(500);
				final ImageView view2=(ImageView) view;
				final ImageView target2=target;
				animation.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// A TranslateAnimation does not move the view itself, so the piece is
						// hidden and its image copied into the slot to make the placement stick.
						view2.setVisibility(View.INVISIBLE);

						target2.setImageDrawable(view2.getDrawable());						
						score++;
						if(score==pic_count){
							if(app.isSound()){							
								Constant.playSound(self, soundPool, soundPoolMap, "right");
							}
							// With all pieces placed, the four slots give way to the single
							// finished picture.
							pp_bg_2_1.setVisibility(View.GONE);
							pp_bg_2_2.setVisibility(View.GONE);
							pp_bg_2_3.setVisibility(View.GONE);
							pp_bg_2_4.setVisibility(View.GONE);
							pp_2_1.setVisibility(View.VISIBLE);
							
							AnimationSet as = new AnimationSet(false);
							Animation pp_2_1_anim=AnimationUtils.loadAnimation(self, R.anim.level_pic_finish_anim);
							// Horizontal shift that brings the picture's centre to the screen
							// centre; screen width 1080, left 100 and width 200 give 540 - 100 -
							// 100 = 340.
							int distance=T.getScreenWidth(self)/2-pp_2_1.getLeft()-pp_2_1.getWidth()/2;
							TranslateAnimation animation_pp_anim2=new TranslateAnimation(0, distance, 0, 0);
							animation_pp_anim2.setDuration(2000);
							animation_pp_anim2.setRepeatCount(0);
							animation_pp_anim2.setInterpolator(new LinearInterpolator());
							as.addAnimation(pp_2_1_anim);
							as.addAnimation(animation_pp_anim2);
							
							as.start();
							pp_2_1.startAnimation(as);
							
							skip_btn.setVisibility(View.VISIBLE);
							// Reset so the count starts again from zero.
							score=0;
							isFinishPingTu=true;
							// Passes only if the spelling was already correct; otherwise the
							// handler calls pass() once the word is right.
							if(isFinishPingTu&&isFinishPingZhi){
								pass();
							}
							
						}
						
					}
				});
			
				view.startAnimation(animation);				
			}			
		}
			break;
		}
		return true; // 如果不返回为true,第一次down的时候没事，第二次move的时候就不响应了。
	}
	/**
	 * Static, so it sees only the static fields, which are the ones pointing at the current level.
	 */
	static Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Joins the letters in their grid order; ["d","u","c","k"] becomes "duck".
				List<String> strList = (List<String>) msg.obj;
				String strQuestion = "";
				for (String str : strList) {
					strQuestion += str;
				}
				if (strQuestion.equals(right_char)) { // 答对了！
					if(app.isSound()){	
						Constant.playSound(self, soundPool, soundPoolMap, right_char);
					}
					// wasDone stops pass() from running again when a correct order is reported
					// after the level was already passed.
					boolean wasDone=isFinishPingZhi;
					isFinishPingZhi=true;
					if(isFinishPingTu&&!wasDone){
						pass();
					}
				}else{
					if(app.isSound()){	
						Constant.playSound(self, soundPool, soundPoolMap, "wrong");
					}
					// Before the picture is done, a wrong order clears the spelling flag, so
					// finishing the picture afterwards does not pass the level.
					if(!isFinishPingTu){
						isFinishPingZhi=false;
					}
					
				}
			}
		}
	
	};
	/**
	 * Hands the pass text, a duration of 1500 and the next level class to T.customToast.
	 */
	public static void pass(){
		T.customToast(self, self.getString(R.string.passtip), 1500, "yes", cls);
	}
	@Override
	protected void onResume() {
		// Allows at most four sounds playing at once, on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		super.onResume();
	}
	@Override
	protected void onPause() {
		Constant.destroySound(soundPool, soundPoolMap);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A newer Level2 may already have replaced self in its onCreate, and that reference must
		// be left in place.
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}
	
}
