/*
 * Runs one level that pairs two tasks: dragging four picture pieces onto their matching slots, and
 * rearranging letter cells in a DragGridView until they read right_char. A piece follows the
 * finger while dragged and, on release, snaps to its slot when its centre falls inside; the grid
 * adapter sends every new letter order to the static handler. Two static flags track the puzzle
 * and the spelling, and pass() is called by whichever task completes last. Sounds play through a
 * pool that is built in onResume and handed to Constant.destroySound in onPause.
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

public class Level7 extends BaseGameActivity implements OnTouchListener {

	
	/**
	 * Static so the static handler and pass() reach the live instance; onDestroy nulls it only
	 * when it still refers to this one.
	 */
	public static Context self;
	Button skip_btn;
	/**
	 * Next level, opened by the skip button and given to pass().
	 */
	static Class cls=Level8.class;
	static Tuotuoapp app;
	// 将声音资源文件放入获取的集合中
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	DragGridView dgv;
	/**
	 * Pieces to place; reaching this score marks the picture done.
	 */
	int pic_count =4;
	int score=0;
	ImageView pp_7_1,pp_drag_7_1,pp_drag_7_2,pp_drag_7_3,pp_drag_7_4,
	pp_bg_7_1,pp_bg_7_2,pp_bg_7_3,pp_bg_7_4;
	
	static String right_char="mouse";
	/**
	 * Scrambled letters first shown in the grid; "seoum" has length 5, so the grid gets 5 columns
	 * holding s, e, o, u, m.
	 */
	String wrong_char="seoum";
	static 	ArrayList<String> charList;
	/**
	 * Offset between touch and piece, stored on ACTION_DOWN so ACTION_MOVE can keep the piece
	 * under the finger.
	 */
	int[] temp = {0,0}; 
	
	/**
	 * Static flags survive between instances, which is why onCreate resets them.
	 */
	public static boolean isFinishPingTu=false;
	public static boolean isFinishPingZhi=false;
		
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.pingping_level7);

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
		pp_7_1=(ImageView)findViewById(R.id.pp_7_1);
		skip_btn=(Button)findViewById(R.id.skip_btn);
		
		
		pp_drag_7_1=(ImageView)findViewById(R.id.pp_drag_7_1);
		pp_drag_7_2=(ImageView)findViewById(R.id.pp_drag_7_2);
		pp_drag_7_3=(ImageView)findViewById(R.id.pp_drag_7_3);
		pp_drag_7_4=(ImageView)findViewById(R.id.pp_drag_7_4);
		pp_bg_7_1=(ImageView)findViewById(R.id.pp_bg_7_1);
		pp_bg_7_2=(ImageView)findViewById(R.id.pp_bg_7_2);
		pp_bg_7_3=(ImageView)findViewById(R.id.pp_bg_7_3);
		pp_bg_7_4=(ImageView)findViewById(R.id.pp_bg_7_4);
		
		pp_drag_7_1.setTag("pp_drag_7_1");
		pp_drag_7_2.setTag("pp_drag_7_2");
		pp_drag_7_3.setTag("pp_drag_7_3");
		pp_drag_7_4.setTag("pp_drag_7_4");
		
		pp_drag_7_1.setOnTouchListener(this);
		pp_drag_7_2.setOnTouchListener(this);
		pp_drag_7_3.setOnTouchListener(this);
		pp_drag_7_4.setOnTouchListener(this);
		
		//拖拽控件
		dgv=(DragGridView)findViewById(R.id.dgv);
		//指定列数
		dgv.setNumColumns(wrong_char.length());
		//点击的颜色变化
		dgv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		//传递给适配器，handler去通知逻辑代码，数据改变了的结果
		charList = new ArrayList<String>();
		// One lowercase string per letter; clicking a cell plays the sound named by that string.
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
				// Started only after finish(), so this level does not stay beneath the next one.
				Intent intent = new Intent();
				intent.setClass(self, cls);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				self.startActivity(intent);
			}
		});

		
	}
	/**
	 * Shared static handler; it sees only static fields and acts on what 0, whose obj is the
	 * grid's letter list.
	 */
	static Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				List<String> list=(List<String>)msg.obj;
				String ans="";
				for (String string : list) {
					// Concatenates in grid order; cells rearranged to m, o, u, s, e give "mouse",
					// equal to right_char.
					ans+=string;
				}
				if (ans.equals(right_char)) {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, right_char);
					}
					// With the previous value saved, pass() fires only on the first correct
					// spelling once the picture is finished, not on later repeats.
					boolean wasDone=isFinishPingZhi;
					isFinishPingZhi=true;
					if (isFinishPingTu==true&&!wasDone) {
						Level7.pass();
					}
						
				} else {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "wrong");
					}
					// Before the picture is done, a wrong order resets the spelling flag.
					// Spelling right again is needed before the level can pass.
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
			// The tag ties each piece to one slot; an unknown tag leaves the touch without a snap.
			if(v.getTag().equals("pp_drag_7_1")){
				tag=pp_bg_7_1;
			}else if(v.getTag().equals("pp_drag_7_2")){
				tag=pp_bg_7_2;
			}else if(v.getTag().equals("pp_drag_7_3")){
				tag=pp_bg_7_3;
			}else if(v.getTag().equals("pp_drag_7_4")){
				tag=pp_bg_7_4;
			}
			//获取控件的中心坐标
			int x = v.getLeft() + v.getWidth() / 2;
			// Centre of the dragged piece within its parent; a snap needs it strictly inside the
			// slot.
			int y = v.getTop() + v.getHeight() / 2;
			
			if (tag==null) {
				return true;
			}
			int minX=tag.getLeft();
			int maxX=tag.getLeft()+tag.getWidth();
			// Example: slot left 60 and width 120 accept 60 < x < 180, so a centre at 90 fits
			// while one at 180 does not.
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
				// Moves the piece centre onto the slot centre; with the numbers above dx = 60 + 60
				// - 90 = 30.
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
						// Copying the drawable makes the slot show the piece once the piece itself
						// turns invisible.
						handPing.setImageDrawable(handRestore.getDrawable());
						// Counts completed snaps; only the completion branch below resets it.
						score++;
						if (score == pic_count) {
							/* 播放完成的提示音乐 */
							if (app.isSound()) {
								Constant.playSound(self, soundPool, soundPoolMap, "right");
							}
							pp_bg_7_1.setVisibility(View.GONE);
							pp_bg_7_2.setVisibility(View.GONE);
							pp_bg_7_3.setVisibility(View.GONE);
							pp_bg_7_4.setVisibility(View.GONE);
							pp_7_1.setVisibility(View.VISIBLE);
							
							AnimationSet as = new AnimationSet(false);
							Animation a = AnimationUtils.loadAnimation(self,R.anim.level_pic_finish_anim);				
							int width = T.getScreenWidth(self);
							// Shift that puts the whole picture's centre at half of width; width
							// 1080, left 200 and picture width 300 give 540 - 200 - 150 = 190.
							int fx=width/2-pp_7_1.getLeft()-pp_7_1.getWidth()/2;
							TranslateAnimation tra = new TranslateAnimation(0,fx, 0,0);

							tra.setDuration(2000);// 动画持续时间
							tra.setRepeatCount(0);// 动画的重复次数
							tra.setInterpolator(new LinearInterpolator());
							/* 添加动画 */
							as.addAnimation(a);
							as.addAnimation(tra);
							as.start();
							pp_7_1.startAnimation(as);
							skip_btn.setVisibility(View.VISIBLE);
							// Count starts over, then the puzzle flag is set for the handler's
							// check.
							score = 0;
							isFinishPingTu=true;
							if (isFinishPingTu==true&&isFinishPingZhi==true) {
								Level7.pass();
							}
						}
					}
				});
				v.startAnimation(tra);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Raw x 500 with an offset of 25 and width 80 lays the piece out from 475 to 555.
			int left = X - temp[0];
			int top = Y - temp[1];

			int right =X + v.getWidth()-temp[0];
			int bottom =Y -temp[1]+v.getHeight();
			v.layout(left, top, right, bottom);
			v.postInvalidate();

			break;
		}
		}
		// True on every path, so later move and up events of the gesture keep coming to this
		// piece.
		return true;
	}
	/**
	 * 本题通关
	 */
	public static void pass(){
		// Called by whichever task completes last; passes the pass text, 1500, "yes" and cls to
		// T.customToast.
		T.customToast(self, self.getString(R.string.passtip), 1500, "yes", cls);
	}
	/**
	 *  加载音效资源
	 */
	@Override
	protected void onResume() { 
		// Each resume makes a fresh pool (four streams, music stream) and an empty map, since
		// onPause gave the old pair to Constant.destroySound.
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
		// Leaves self alone when a newer instance already set it in its onCreate.
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}
}
