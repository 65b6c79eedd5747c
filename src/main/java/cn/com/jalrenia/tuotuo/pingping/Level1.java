/*
 * Level with two puzzles that must both be solved: dragging four picture pieces onto their
 * matching background slots, and reordering letters in a DragGridView to spell a word. onTouch
 * moves a piece by re-laying it out under the finger. On release it checks whether the piece's
 * center is inside its slot, and if so animates the piece in and counts it. After four pieces the
 * full picture is shown. The letter grid reports its current order to the static handler as
 * message 0. The static flags isFinishPingTu and isFinishPingZhi join the two paths, and whichever
 * path completes second calls pass(). The skip button finishes this level and opens
 * targetModuleClass.
 */
package cn.com.jalrenia.tuotuo.pingping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class Level1 extends BaseGameActivity implements View.OnTouchListener{

	ImageView pp_1_1;
	/**
	 * Next level, used by both the skip button and pass().
	 */
	static Class targetModuleClass=Level2.class;
	
	ImageView pp_drag_1_1;
	ImageView pp_drag_1_2;
	ImageView pp_drag_1_3;
	ImageView pp_drag_1_4;
	
	ImageView pp_bg_1_1;
	ImageView pp_bg_1_2;
	ImageView pp_bg_1_3;
	ImageView pp_bg_1_4;
	/**
	 * The picture is complete when score reaches pic_count, which is 4 here because there are four
	 * drag pieces.
	 */
	int pic_count=4;
	int score=0;
	
	static Tuotuoapp app;
	public static Context self;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	Button skip_btn;

	/**
	 * Static completion flags for the picture and the word. The static handler and onTouch both
	 * read and set them.
	 */
	public static boolean isFinishPingTu=false;
	public static boolean isFinishPingZhi=false;
	/**
	 * Touch offsets saved on ACTION_DOWN: index 0 is the x offset inside the piece, and index 1 is
	 * raw Y minus the piece's top.
	 */
	int [] temp=new int[]{0,0};//触摸移动图片用到的变量
	//拼词
	DragGridView dgv;
 
	static ArrayList<String> charList=null;
	/**
	 * The grid starts from wrong_char. The handler compares the rearranged letters with
	 * right_char.
	 */
	String wrong_char="gdo";//错误的排列顺序
	static String right_char="dog";//正确的排列顺序

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingping_level1);
		self=this;
		app=(Tuotuoapp)getApplication();
		
		ImageView jichu=(ImageView)findViewById(R.id.jcb);
		jichu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				T.installPPL(self);
			}
		});
		
		// The flags are static and would keep their values from an earlier run, so they are reset
		// on every create.
		isFinishPingTu=false;
		isFinishPingZhi=false;
		
		pp_1_1=(ImageView)findViewById(R.id.pp_1_1);
		skip_btn=(Button)findViewById(R.id.skip_btn);
		
		pp_drag_1_1=(ImageView)findViewById(R.id.pp_drag_1_1);
		pp_drag_1_2=(ImageView)findViewById(R.id.pp_drag_1_2);
		pp_drag_1_3=(ImageView)findViewById(R.id.pp_drag_1_3);
		pp_drag_1_4=(ImageView)findViewById(R.id.pp_drag_1_4);
		
		pp_bg_1_1=(ImageView)findViewById(R.id.pp_bg_1_1);
		pp_bg_1_2=(ImageView)findViewById(R.id.pp_bg_1_2);
		pp_bg_1_3=(ImageView)findViewById(R.id.pp_bg_1_3);
		pp_bg_1_4=(ImageView)findViewById(R.id.pp_bg_1_4);
		
		// These tags are how ACTION_UP maps each piece to its background slot.
		pp_drag_1_1.setTag("pp_drag_1_1");
		pp_drag_1_2.setTag("pp_drag_1_2");
		pp_drag_1_3.setTag("pp_drag_1_3");
		pp_drag_1_4.setTag("pp_drag_1_4");
		
		pp_drag_1_1.setOnTouchListener(this);
		pp_drag_1_2.setOnTouchListener(this);
		pp_drag_1_3.setOnTouchListener(this);
		pp_drag_1_4.setOnTouchListener(this);
		
		/**拼词**/
		dgv=(DragGridView)findViewById(R.id.dgv);
		// One column per letter, so "gdo" gives a single row of 3 cells.
		dgv.setNumColumns(wrong_char.length());
		dgv.setSelector(new ColorDrawable(0));
		charList=new ArrayList<String>();
		for (int i = 0; i < wrong_char.length(); i++) {
			final String s = String.valueOf(wrong_char.charAt(i)).toLowerCase();
			charList.add(s);
		}
		// The adapter gets the static handler, which it uses to post the reordered letter list.
		DragGridViewAdapter adapter=new DragGridViewAdapter(self, charList, handler);
		dgv.setAdapter(adapter);
		dgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String word = charList.get(position);
				if(app.isSound()){
					Constant.playSound(self,soundPool,soundPoolMap,word);
				}
			}
		});
		
		skip_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				((Activity)self).finish();
				Intent intent=new Intent();
				intent.setClass(self, targetModuleClass);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				self.startActivity(intent);
			}
		});
	}
	//主要用于拼词
	 static Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message 0 carries the letter list in its current order.
			if(msg.what==0){
				String word="";
				// The letters are joined in order. For example, ["d","o","g"] gives "dog", which
				// matches right_char.
				List<String> list = (List<String>) msg.obj;
				for (String s : list) {
					word+=s;
				}
				if(word.equals(right_char)){
					if(app.isSound()){
						Constant.playSound(self, soundPool, soundPoolMap, right_char);
					}
					// wasDone makes pass() run only when the word first becomes correct after the
					// picture is already done. If the picture finishes later, onAnimationEnd calls
					// pass() instead.
					boolean wasDone=isFinishPingZhi;
					isFinishPingZhi=true;
					if(isFinishPingTu&&!wasDone){
						Level1.pass();
					}
				}else{
					if(app.isSound()){
						Constant.playSound(self, soundPool, soundPoolMap, "wrong");
					}
					// Before the picture is done, a wrong order clears the flag, so the word must
					// be correct again before passing.
					if(!isFinishPingTu){
						isFinishPingZhi=false;
					}
				}
			}
		};
	};
	/**
	 * 主要用于拼图
	 */
	@Override
	public boolean onTouch(final View view, MotionEvent event) {
		int action = event.getAction();
		final int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN://每张图片初始位置属性
			if(app.isSound()){
				Constant.playSound(self,soundPool,soundPoolMap,"level_click");
			}
			// getX is relative to the piece, so the piece keeps the same point under the finger
			// while it is dragged.
			temp[0]=(int) event.getX();//找到当前图片对应的x坐标
			temp[1]=rawY-view.getTop();//找到当前图片对应的y坐标
		   break;
		case MotionEvent.ACTION_MOVE://拖动的过程中
			//移动图片
			int left = rawX-temp[0];
			int top = rawY-temp[1];
			int right = rawX+view.getWidth()-temp[0];
			int bottom = rawY-temp[1]+view.getHeight();
			view.layout(left,top,right,bottom);
			view.postInvalidate();
		   break;
		case MotionEvent.ACTION_UP://放手的时候
			
			//1.获取对应的背景图，比对是不是拖动正确
			
			ImageView targetIV=null;
			if(view.getTag().equals("pp_drag_1_1")){
				targetIV=pp_bg_1_1;
			}else if(view.getTag().equals("pp_drag_1_2")){
				targetIV=pp_bg_1_2;
			}else if(view.getTag().equals("pp_drag_1_3")){
				targetIV=pp_bg_1_3;
			}else if(view.getTag().equals("pp_drag_1_4")){
				targetIV=pp_bg_1_4;
			}
			
			// The piece's center, which is tested against the slot's bounds.
			int drag_x_mid=view.getLeft()+view.getWidth()/2;
			int drag_y_mid=view.getTop()+view.getHeight()/2;
		
			// A view without one of the four tags has no slot, so the touch is consumed without
			// any check.
			if(targetIV==null){
				return true;
			}
			int targetx_l=targetIV.getLeft();
			int targetx_r=targetIV.getLeft()+targetIV.getWidth();
			
			int targety_t=targetIV.getTop();
			int targety_b=targetIV.getTop()+targetIV.getHeight();
			

			boolean isx=false,isy=false;
			//2.判断图片有没有超出背景框
			if(drag_x_mid>targetx_l&&drag_x_mid<targetx_r){
				isx=true;
			}
			if(drag_y_mid>targety_t&&drag_y_mid<targety_b){
				isy=true;
			}
			if(isx&&isy){//匹配成功
				if(app.isSound()){
					Constant.playSound(self,soundPool,soundPoolMap,"bingo");
				}
				//view 最后应该在的中心点
				//view 当前的中心点
				float x=targetx_l+targetIV.getWidth()/2-drag_x_mid;
				float y=targety_t+targetIV.getHeight()/2-drag_y_mid;
				TranslateAnimation alphaAn=new TranslateAnimation(0, x, 0, y);
				alphaAn.setDuration(500);
				final ImageView dragView=(ImageView)  view;
				final ImageView targetView=targetIV;
				alphaAn.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						// Once the slide-in ends, the slot takes the piece's drawable and the
						// piece itself is hidden.
						dragView.setVisibility(View.INVISIBLE);
						targetView.setImageDrawable(dragView.getDrawable());
						
						// Each successful drop adds one, and the fourth drop completes the
						// picture.
						score++;
						//完成全图拼图
						if(score==pic_count){
							if(app.isSound()){
								Constant.playSound(self,soundPool,soundPoolMap,"right");
							}
							pp_bg_1_1.setVisibility(View.GONE);
							pp_bg_1_2.setVisibility(View.GONE);
							pp_bg_1_3.setVisibility(View.GONE);
							pp_bg_1_4.setVisibility(View.GONE);
							pp_1_1.setVisibility(View.VISIBLE);
							
							AnimationSet as=new AnimationSet(false);
							  Animation anim=AnimationUtils.loadAnimation(self, R.anim.level_pic_finish_anim);
							  
							  // Horizontal shift that moves pp_1_1's center to the middle of the
							  // screen.
							  int abs_x=T.getScreenWidth(self)/2-pp_1_1.getLeft()-pp_1_1.getWidth()/2;
							  TranslateAnimation ta=new TranslateAnimation(  0,abs_x, 0, 0);  
							  ta.setDuration(2000);
							  ta.setRepeatCount(0);  
							  ta.setInterpolator(new LinearInterpolator());
							  
							  as.addAnimation(anim);
							  as.addAnimation(ta);
							  as.start();
							  
							  pp_1_1.startAnimation(as);
							  skip_btn.setVisibility(View.VISIBLE);
							  // The score is reset here, and isFinishPingTu is set to mark the
							  // picture as done.
							  score=0;
							  isFinishPingTu=true;
								// pass() runs here only if the word was solved first. Otherwise
								// the handler calls it when the word becomes correct.
								if(isFinishPingTu&&isFinishPingZhi){
									Level1.pass();
								}
						}
					}
				});
				view.startAnimation(alphaAn);
			}
			break;
		}
		/**
		 * 
		 * true,事件拦截,执行onTouch
		 * false,中断事件,执行onClick
		 */
		return true;
	}
	/**
	 * Calls T.customToast with the pass-tip string and targetModuleClass. It uses the static self,
	 * so it needs a live instance.
	 */
	public static void pass(){
		T.customToast(self, self.getString(R.string.passtip), 1500, "yes", targetModuleClass);
	}
	@Override
	protected void onResume() {
		// A new pool and map are made on every resume because onPause hands them to
		// Constant.destroySound.
		soundPool=new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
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
		// self is cleared only if a newer instance has not already replaced it.
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}

}
