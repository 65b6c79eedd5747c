/*
 * Runs one level that pairs two tasks: dragging four picture pieces onto their matching slots, and
 * reordering letter cells in a DragGridView until they spell right_char. Touch events move the
 * pieces, and on release a piece snaps into its slot if its centre lies inside it; the adapter
 * reports each new letter order to the static handler. Two static flags record which task is done,
 * and pass() runs when whichever task finishes second sets its flag. The sound pool lives only
 * between onResume and onPause, and self, app and the pool are static so the static handler can
 * reach them.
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

public class Level6 extends BaseGameActivity implements OnTouchListener {

	
	/**
	 * Static so the static handler and pass() can use the current instance; onDestroy clears it
	 * only while it still points here.
	 */
	public static Context self;
	Button skip_btn;
	/**
	 * Level started by the skip button and handed to pass().
	 */
	static Class cls=Level7.class;
	static Tuotuoapp app;
	// 将声音资源文件放入获取的集合中
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	DragGridView dgv;
	/**
	 * Number of pieces; once score reaches it the picture counts as finished.
	 */
	int pic_count =4;
	int score=0;
	ImageView pp_6_1,pp_drag_6_1,pp_drag_6_2,pp_drag_6_3,pp_drag_6_4,
	pp_bg_6_1,pp_bg_6_2,pp_bg_6_3,pp_bg_6_4;
	
	static String right_char="lion";
	/**
	 * Starting letter order shown in the grid; its length also sets the column count, so "noil"
	 * gives 4 columns holding n, o, i, l.
	 */
	String wrong_char="noil";
	static 	ArrayList<String> charList;
	/**
	 * Grab offset set on ACTION_DOWN (touch x inside the piece, raw y minus the piece's top) and
	 * reused by every ACTION_MOVE of the same gesture.
	 */
	int[] temp = {0,0}; 
	
	/**
	 * Static, so they outlive this instance; onCreate clears both so each visit starts with
	 * neither task done.
	 */
	public static boolean isFinishPingTu=false;
	public static boolean isFinishPingZhi=false;
		
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.pingping_level6);

		self=this;
		app=(Tuotuoapp)getApplication();
		((ImageView) findViewById(R.id.jcb)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				T.installPPL(self);
			}
		});
		
		isFinishPingTu=false;
		isFinishPingZhi=false;
		pp_6_1=(ImageView)findViewById(R.id.pp_6_1);
		skip_btn=(Button)findViewById(R.id.skip_btn);
		
		
		pp_drag_6_1=(ImageView)findViewById(R.id.pp_drag_6_1);
		pp_drag_6_2=(ImageView)findViewById(R.id.pp_drag_6_2);
		pp_drag_6_3=(ImageView)findViewById(R.id.pp_drag_6_3);
		pp_drag_6_4=(ImageView)findViewById(R.id.pp_drag_6_4);
		pp_bg_6_1=(ImageView)findViewById(R.id.pp_bg_6_1);
		pp_bg_6_2=(ImageView)findViewById(R.id.pp_bg_6_2);
		pp_bg_6_3=(ImageView)findViewById(R.id.pp_bg_6_3);
		pp_bg_6_4=(ImageView)findViewById(R.id.pp_bg_6_4);
		
		pp_drag_6_1.setTag("pp_drag_6_1");
		pp_drag_6_2.setTag("pp_drag_6_2");
		pp_drag_6_3.setTag("pp_drag_6_3");
		pp_drag_6_4.setTag("pp_drag_6_4");
		
		pp_drag_6_1.setOnTouchListener(this);
		pp_drag_6_2.setOnTouchListener(this);
		pp_drag_6_3.setOnTouchListener(this);
		pp_drag_6_4.setOnTouchListener(this);
		
		//拖拽控件
		dgv=(DragGridView)findViewById(R.id.dgv);
		//指定列数
		dgv.setNumColumns(wrong_char.length());
		//点击的颜色变化
		dgv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		//传递给适配器，handler去通知逻辑代码，数据改变了的结果
		charList = new ArrayList<String>();
		// Each character becomes one lowercase cell string, and the same string is the sound name
		// used when that cell is clicked.
		for (int i = 0; i < wrong_char.length(); i++) {
			String zifu = String.valueOf(wrong_char.charAt(i));
			zifu=zifu.toLowerCase();
			charList.add(zifu);
		}
		//设置适配器
		DragGridViewAdapter dia=new DragGridViewAdapter(self,charList,handler);
		dgv.setAdapter(dia);	
		//点击事件,播放字符音频
		dgv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {	
				String zifu=charList.get(position);
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, zifu);
				}
			}
		});
		//跳过
		skip_btn.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				((Activity) self).finish();
				// Runs after finish(), so this level does not stay beneath the next one.
				Intent intent = new Intent();
				intent.setClass(self, cls);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				self.startActivity(intent);
			}
		});

		
	}
	/**
	 * Static, so it is shared by every instance and reads only static fields; the adapter sends
	 * what 0 with the current letter list in obj.
	 */
	static Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				List<String> list=(List<String>)msg.obj;
				String ans="";
				for (String string : list) {
					// Joins the cells in grid order; after the cells are moved to l, i, o, n the
					// string is "lion", which equals right_char.
					ans+=string;
				}
				if (ans.equals(right_char)) {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, right_char);
					}
					// Keeping the old value makes pass() run only on the first correct spelling
					// after the puzzle is done, not again for each later correct order.
					boolean wasDone=isFinishPingZhi;
					isFinishPingZhi=true;
					if (isFinishPingTu==true&&!wasDone) {
						Level6.pass();
					}
						
				} else {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "wrong");
					}
					// Before the puzzle is done, a wrong order clears the spelling flag, so a
					// later finished puzzle alone does not pass.
					if (!isFinishPingTu) {
						isFinishPingZhi=false;
					}
				}
			}
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "level_click");
			}
			temp[0]=(int)event.getX();
			temp[1]=Y - v.getTop();
			break;
		}
		case MotionEvent.ACTION_UP: {
			ImageView tag=null;
			// Each piece's tag picks its own slot; a view with any other tag ends the touch
			// without snapping.
			if(v.getTag().equals("pp_drag_6_1")){
				tag=pp_bg_6_1;
			}else if(v.getTag().equals("pp_drag_6_2")){
				tag=pp_bg_6_2;
			}else if(v.getTag().equals("pp_drag_6_3")){
				tag=pp_bg_6_3;
			}else if(v.getTag().equals("pp_drag_6_4")){
				tag=pp_bg_6_4;
			}
			//获取控件的中心坐标
			int x = v.getLeft() + v.getWidth() / 2;
			// This centre point of the dragged piece, in parent coordinates, must lie strictly
			// inside the slot for a snap.
			int y = v.getTop() + v.getHeight() / 2;
			
			if (tag==null) {
				return true;
			}
			int minX=tag.getLeft();
			int maxX=tag.getLeft()+tag.getWidth();
			// Example: a slot with left 100 and width 80 accepts 100 < x < 180, so a centre at 150
			// fits and one at exactly 100 does not.
			boolean xIsOk=x>minX&&x<maxX;
			int minY=tag.getTop();
			int maxY=tag.getTop()+tag.getHeight();
			boolean yIsOk=y>minY&&y<maxY;
			
			if (xIsOk && yIsOk) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "bingo");
				}
				//获取需要移动到的坐标
				int dx=minX+tag.getWidth()/2-x;
				// Offset from piece centre to slot centre; with the numbers above dx = 100 + 40 -
				// 150 = -10.
				int dy=minY+tag.getHeight()/2-y;
				//移动到正确坐标
				TranslateAnimation tra = new TranslateAnimation(0, dx, 0,dy);
				tra.setDuration(500);
				final ImageView handRestore=(ImageView)v;
				final ImageView handPing=tag;
				tra.setAnimationListener(new TranslateAnimation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {				
						/* 当前的view将会消失 */
						handRestore.setVisibility(View.INVISIBLE);
						// The slot takes the piece's drawable, so the piece looks placed although
						// the piece itself is now hidden.
						handPing.setImageDrawable(handRestore.getDrawable());
						// Counts finished snap animations and is reset only after reaching
						// pic_count.
						score++;
						if (score == pic_count) {
							/* 播放完成的提示音乐 */
							if (app.isSound()) {
								Constant.playSound(self, soundPool, soundPoolMap, "right");
							}
							pp_bg_6_1.setVisibility(View.GONE);
							pp_bg_6_2.setVisibility(View.GONE);
							pp_bg_6_3.setVisibility(View.GONE);
							pp_bg_6_4.setVisibility(View.GONE);
							pp_6_1.setVisibility(View.VISIBLE);
							
							AnimationSet as = new AnimationSet(false);
							Animation a = AnimationUtils.loadAnimation(self,R.anim.level_pic_finish_anim);				
							int width = T.getScreenWidth(self);
							// Horizontal shift that centres the full picture on half of width;
							// example: width 720, left 100 and picture width 200 give 360 - 100 -
							// 100 = 160.
							int fx=width/2-pp_6_1.getLeft()-pp_6_1.getWidth()/2;
							TranslateAnimation tra = new TranslateAnimation(0,fx, 0,0);

							tra.setDuration(2000);// 动画持续时间
							tra.setRepeatCount(0);// 动画的重复次数
							tra.setInterpolator(new LinearInterpolator());
							/* 添加动画 */
							as.addAnimation(a);
							as.addAnimation(tra);
							as.start();
							pp_6_1.startAnimation(as);
							skip_btn.setVisibility(View.VISIBLE);
							// Restarts the count; the puzzle flag set next is what the handler
							// checks when the spelling is right.
							score = 0;
							isFinishPingTu=true;
							if (isFinishPingTu==true&&isFinishPingZhi==true) {
								Level6.pass();
							}
						}
					}
				});
				v.startAnimation(tra);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Keeps the grab point under the finger; raw x 300 with an offset of 40 and width 100
			// lays the piece out from 260 to 360.
			int left = X - temp[0];
			int top = Y - temp[1];

			int right =X + v.getWidth()-temp[0];
			int bottom =Y -temp[1]+v.getHeight();
			v.layout(left, top, right, bottom);
			v.postInvalidate();

			break;
		}
		}
		// Every path returns true, so the piece keeps receiving the move and up events of its
		// gesture.
		return true;
	}
	/**
	 * 本题通关
	 */
	public static void pass(){
		// Reached from whichever task finishes second; it hands the pass text, 1500, "yes" and cls
		// to T.customToast.
		T.customToast(self, self.getString(R.string.passtip), 1500, "yes", cls);
	}
	/**
	 *  加载音效资源
	 */
	@Override
	protected void onResume() { 
		// A new pool of up to four streams on the music stream and an empty name map are made on
		// every resume, because onPause gives the previous pair to Constant.destroySound.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		super.onResume();

	}

	/** 
	 * onPause事件执行后调用   
	 */
	@Override
	protected void onPause() {
		//销毁soundPool对象
		 Constant.destroySound(soundPool, soundPoolMap);
		 super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Skips the reset when a newer instance has already stored itself in its own onCreate.
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}
}
