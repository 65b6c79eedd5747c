/*
 * Runs a seat-finding quiz. Each round picks a random seat label such as 7C and shows it on a
 * large card. It announces the label by sound, then shrinks the card into a small one, and the
 * player taps that seat on a hot-area plane map. The handler sets the timing with message codes: 0
 * starts a round, 3 plays the seat number, 4 plays the letter, 2 shrinks the card and 1 shows the
 * final result. Ten taps end the game, and the score picks a result stamp. The sound pool and its
 * map are rebuilt in onResume and passed to Constant.destroySound in onPause.
 */
package cn.com.jalrenia.tuotuo.zuofeiji;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.ZDYProgress;
import cn.com.jalrenia.tuotuo.widget.hotarea.FileUtils;
import cn.com.jalrenia.tuotuo.widget.hotarea.HotArea;
import cn.com.jalrenia.tuotuo.widget.hotarea.HotClickView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZuoFeiJi extends BaseGameActivity {
	/**
	 * These are static so that the static showAlertDialog can reach them; onDestroy clears self,
	 * zdy_pg and jige_result only while self still points to this instance.
	 */
	static Tuotuoapp app;
	static SoundPool soundPool;    
	static Map<String, Integer> soundPoolMap;    
	static Context self;
	RelativeLayout zfj_rl;
	RelativeLayout zfj_card_big;
	RelativeLayout zfj_card_small;
	TextView zfj_card_big_seat_1;
	TextView zfj_card_big_seat_2;
	TextView zfj_card_big_seat_3;
	TextView zfj_card_small_seat_1;
	TextView zfj_card_small_seat_2;
	TextView zfj_card_small_seat_3;
	ImageView zfj_tip;
	ImageView wcd;
   /**热点组件*/
	private HotClickView mHotView;
	List<String> seatList;
	static int score;//得分
	/**
	 * Starts at 1 and rises by one for each tap on a hot area, so a value of 11 means ten answers
	 * have been given.
	 */
	int stepIndex;//第几道题
	static ZDYProgress zdy_pg;
	/**
	 * Seat label of the current round: a number from 1 to 11 followed by A, C, D or F, e.g. 7C. It
	 * is compared with the tapped area's id, and its last character picks the letter sound.
	 */
	String answer ;
	/**鉴定结果*/
	static ImageView jige_result;
	
	/**
	 * Runs the round timeline on the main thread; each case schedules the next, so one round goes
	 * 0, then 3 after 3300 ms, then 4, then 2.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0://出新题
					initGame(stepIndex);
					break;
				case 1://显示结果
					showAlertDialog(score);
					break;
				case 2:
					cardBigToSmall();
					break;
				case 3:
					int seat=(Integer) msg.obj;
					// Seat 11 has its own sound key and waits 1000 ms before the letter; any other
					// seat uses a key like no7 and waits 700 ms.
					if(seat==11){
						if(app.isSound()){
						 	Constant.playSound(self,soundPool,soundPoolMap,"zfj_seat_11");
						}
					    handler.sendEmptyMessageDelayed(4, 1000);
					}else{
						if(app.isSound()){
						 	Constant.playSound(self,soundPool,soundPoolMap,"no"+seat);
						}
					    handler.sendEmptyMessageDelayed(4, 700);
					}
				    break;
				case 4:
				 	// Takes the last character of the label, e.g. 7C gives C, which is lowercased
				 	// to the sound key c.
				 	String postion=answer.substring(answer.length()-1,answer.length());
					if(app.isSound()){
					 	Constant.playSound(self,soundPool,soundPoolMap,postion.toLowerCase());
					}
					// One second after the letter sound, the big card shrinks on its own, just as
					// if it had been tapped.
					handler.sendEmptyMessageDelayed(2, 1000);
				 break;
			}
			   super.handleMessage(msg);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.zuofeiji);
        self=this;
        app=(Tuotuoapp) getApplication();
        initView();
		stepIndex=1;
		score=0;
		initMap();
        // Posted instead of called directly, so the first round runs from the message queue after
        // onCreate has finished and the tap listener from initMap is already set.
        handler.sendEmptyMessageDelayed(0, 0);
        AD.showFullVideoAd(self);
  }
  
	public void initView(){
	    wcd=(ImageView) findViewById(R.id.wcd);
        wcd.setBackgroundDrawable(T.getImageFromAssets(self,"wcd.dll"));
 		zdy_pg=(ZDYProgress) findViewById(R.id.zdy_pg);
   		jige_result=(ImageView) findViewById(R.id.jige_result);
		zfj_rl=(RelativeLayout) findViewById(R.id.zfj_rl);
		zfj_rl.setBackgroundDrawable(T.getImageFromAssets(self,"zfj_bg.dll"));
		zfj_card_big=(RelativeLayout) findViewById(R.id.zfj_card_big);
		zfj_card_big.setBackgroundDrawable(T.getImageFromAssets(self,"zfj_card_big.dll"));
		zfj_card_small=(RelativeLayout) findViewById(R.id.zfj_card_small);
		zfj_card_small.setBackgroundDrawable(T.getImageFromAssets(self,"zfj_card_small.dll"));
		mHotView=(HotClickView) findViewById(R.id.zfj_hotview);
		zfj_tip=(ImageView) findViewById(R.id.zfj_tip);
		zfj_tip.setBackgroundDrawable(T.getImageFromAssets(self,"zfj_tip.dll"));
		zfj_card_big_seat_1=(TextView) findViewById(R.id.zfj_card_big_seat_1);
		zfj_card_big_seat_2=(TextView) findViewById(R.id.zfj_card_big_seat_2);
		zfj_card_big_seat_3=(TextView) findViewById(R.id.zfj_card_big_seat_3);
		zfj_card_small_seat_1=(TextView) findViewById(R.id.zfj_card_small_seat_1);
		zfj_card_small_seat_2=(TextView) findViewById(R.id.zfj_card_small_seat_2);
		zfj_card_small_seat_3=(TextView) findViewById(R.id.zfj_card_small_seat_3);
	}
	
	public void initMap(){
		AssetManager am = getResources().getAssets();
		InputStream is = null;
	      try {
		        Drawable d1 = T.getImageFromAssets(self,"zfj_feiji.dll");
		        int w=d1.getIntrinsicWidth();
				int h=d1.getIntrinsicHeight();
				// The plane image is drawn into a fixed 2386 by 2460 bitmap, which the hot-area
				// view receives together with the area map read from zfj_map.xml.
				Bitmap bitmap=T.drawableToBitmap(d1, 2386, 2460);
		        is = am.open("zfj_map.xml");
		        mHotView.setImageBitmap(is, bitmap, (short) 3);
		  		/**热点点击监听，如果可以点击，则进行判断对错*/
				 mHotView.setOnClickListener(new HotClickView.OnClickListener() {
					@Override
					public void OnClick(View v, HotArea area) {
							// A null area means the tap fell outside every hot area; it is ignored
							// and does not use up a question.
							if(area!=null){
								stepIndex++;
								mHotView.setCanClick(false);//不可点
								// Cancels the pending number sound, letter sound and card shrink
								// of the answered round, so they cannot fire during the next
								// round.
								handler.removeMessages(3);
								handler.removeMessages(4);
								handler.removeMessages(2);
								// The area id must match the label exactly, e.g. 7C; a wrong tap
								// still advances stepIndex, so every round ends after one tap.
								if(answer.equals(area.getAreaId())){//答对
									if(app.isSound()){
									 	Constant.playSound(self,soundPool,soundPoolMap,"hit");
									 	Constant.playSound(self,soundPool,soundPoolMap,"foundsosoon");
									}
								    score++;
								}else{
									if(app.isSound()){
									 	Constant.playSound(self,soundPool,soundPoolMap,"hit");
									 	Constant.playSound(self,soundPool,soundPoolMap,"boy_wrong");
									}
								}
							    // After the tenth tap, stepIndex reaches 11 and the result stamp
							    // is shown 3 seconds later instead of a new round.
							    if(stepIndex>=11){
							    	handler.sendEmptyMessageDelayed(1, 3000);
							    }else{
							    	handler.sendEmptyMessageDelayed(0, 3000);
							    }
							}
						}
				});
	      } catch (Exception e) {
	          e.printStackTrace();
	      } finally {
	          // Runs whether or not opening the map or setting up the view threw, so the asset
	          // stream is closed either way.
	          FileUtils.closeInputStream(is);
	      }
	}
    
	/**
	 * Starts a round: it resets both cards, picks a new label, writes it onto all six seat texts
	 * and schedules the spoken announcement.
	 */
	public void initGame(int sIndex){
	   zdy_pg.setStep();//给进度条加一步
	   mHotView.setCanClick(true);//可以点击
	   zfj_card_big.setVisibility(View.VISIBLE);
	   zfj_card_small.setVisibility(View.INVISIBLE);
	   // Both cards stay unclickable until the first shrink finishes, where cardBigToSmall enables
	   // them.
	   zfj_card_big.setEnabled(false);
	   zfj_card_small.setEnabled(false);
	   // Drops any animation left from the last round, because fillAfter would otherwise keep a
	   // card drawn at its moved position.
	   zfj_card_big.clearAnimation();
	   zfj_card_small.clearAnimation();
	   // The pass sound plays only from the second round on, not when the game opens.
	   if(app.isSound()&&sIndex>1){
		   Constant.playSound(self,soundPool,soundPoolMap,"pass");
	   }
	   // Each of 1 to 11 is equally likely.
	   int seatNo = (int) (Math.random()*11)+1;//1~11
	   // The range is 1 to 4, each equally likely, so A, C, D and F each come up 1 time in 4.
	   int rand = (int) (Math.random()*4)+1;
	   if(rand==1){
		   answer=seatNo+"A";
	   }else if(rand==2){
		   answer=seatNo+"C";
	   }else if(rand==3){
		   answer=seatNo+"D";
	   }else{
		   answer=seatNo+"F";
	   }
	   zfj_card_big_seat_1.setText(answer);
	   zfj_card_big_seat_2.setText(answer);
	   zfj_card_big_seat_3.setText(answer);
	   zfj_card_small_seat_1.setText(answer);
	   zfj_card_small_seat_2.setText(answer);
	   zfj_card_small_seat_3.setText(answer);
	   if(app.isSound()){
		   Constant.playSound(self,soundPool,soundPoolMap,"zfj_seat_content");
	   }
		Message msg3=handler.obtainMessage();
		msg3.what=3;
		msg3.obj=seatNo;
		// The 3300 ms delay leaves time for the seat_content sound before the seat number is
		// played; seatNo travels in obj for case 3.
		handler.sendMessageDelayed(msg3, 3300);
	   // The listeners are set again each round, replacing the ones set before, and let the player
	   // toggle between the big and small card.
	   zfj_card_big.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cardBigToSmall();
		}
	   });
	   zfj_card_small.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				cardSmallToBig();
			}
		});
	  
	}
	
	/**
	 * Animates the big card onto the small card's place and size, then swaps which card is
	 * visible.
	 */
	public void cardBigToSmall(){
	   AnimationSet  mAnimation=new AnimationSet(false);
	   double scaleX=zfj_card_big.getWidth()/(double)zfj_card_small.getWidth();
	   double scaleY=zfj_card_big.getHeight()/(double)zfj_card_small.getHeight();
	   // The scale target is the inverse ratio: a 400 px big card and a 200 px small card give
	   // scaleX 2, so the card scales to 0.5 around its center.
	   ScaleAnimation scaleAni=new ScaleAnimation(1,(float) (1D/scaleX), 1,(float) (1D/scaleY),Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
	   scaleAni.setInterpolator(new LinearInterpolator());//设置插补器
	   scaleAni.setDuration(1000);  
	   scaleAni.setRepeatCount(0);  
	   // Keeps the last frame in place until onAnimationEnd swaps visibility; without it the big
	   // card would jump back for a moment.
	   scaleAni.setFillAfter(true);
	   int smallx=zfj_card_small.getLeft()+zfj_card_small.getWidth()/2;
	   int smally=zfj_card_small.getTop()+zfj_card_small.getHeight()/2;
	   int bigx=zfj_card_big.getLeft()+ zfj_card_big.getWidth()/2;
	   int bigy=zfj_card_big.getTop()+ zfj_card_big.getHeight()/2;
	   // Moves by the gap between the two centers, e.g. a small center at 100 and a big center at
	   // 300 give x = -200.
	   int x=smallx-bigx;
	   int y=smally-bigy;
	   TranslateAnimation transAni=new TranslateAnimation(0, x , 0,y);
	   transAni.setDuration(1000);   
	   transAni.setRepeatCount(0);  
	   transAni.setInterpolator(new LinearInterpolator());
	   transAni.setFillAfter(true);
	   mAnimation.addAnimation(scaleAni);
	   mAnimation.addAnimation(transAni);
	   zfj_card_big.startAnimation(mAnimation);
	   mAnimation.setAnimationListener(new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
		    if(app.isSound()){
				Constant.playSound(self,soundPool,soundPoolMap,"getmagic");
			}
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// Enabling happens only here, so the cards can only be tapped after the card has first
			// shrunk in this round.
			zfj_card_big.setEnabled(true);
			zfj_card_small.setEnabled(true);
			   zfj_card_big.setVisibility(View.INVISIBLE);
			   zfj_card_small.setVisibility(View.VISIBLE);
		}
	   });
	}
	/**
	 * Reverse of cardBigToSmall: the small card grows around its center to the big card's size and
	 * moves onto the big card's center, then the big card is shown again.
	 */
	public void cardSmallToBig(){
	   AnimationSet  mAnimation=new AnimationSet(false);
	     double scaleX=zfj_card_small.getWidth()/(double)zfj_card_big.getWidth();
		 double scaleY=zfj_card_small.getHeight()/(double)zfj_card_big.getHeight();
		 ScaleAnimation scaleAni=new ScaleAnimation(1,(float) (1D/scaleX), 1,(float) (1D/scaleY),Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
	     scaleAni.setInterpolator(new LinearInterpolator());//设置插补器
		 scaleAni.setDuration(1000);  
		 scaleAni.setRepeatCount(0);  
		 scaleAni.setFillAfter(true);
		 int leftx=zfj_card_small.getLeft()+zfj_card_small.getWidth()/2;
		 // Gives the offset from the small card's center to the big card's center, so the
		 // translation ends on the big card.
		 int x=zfj_card_big.getLeft()+zfj_card_big.getWidth()/2-leftx;
		 int topy=zfj_card_small.getTop()+zfj_card_small.getHeight()/2;
		 int y=zfj_card_big.getTop()+ zfj_card_big.getHeight()/2-topy;
		 TranslateAnimation transAni=new TranslateAnimation(0, x , 0,y);
		 transAni.setDuration(1000);   
		 transAni.setRepeatCount(0);  
		 transAni.setInterpolator(new LinearInterpolator());
		 transAni.setFillAfter(true);
		 mAnimation.addAnimation(scaleAni);
	     mAnimation.addAnimation(transAni);
	   zfj_card_small.startAnimation(mAnimation);
	   mAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if(app.isSound()){
				  Constant.playSound(self,soundPool,soundPoolMap,"getmagic");
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				   zfj_card_big.setVisibility(View.VISIBLE);
				   zfj_card_small.setVisibility(View.INVISIBLE);
			}
		   });
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Built anew each time the activity resumes, with up to 4 sounds playing at once; the name
		// map starts empty.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);    
		soundPoolMap = new HashMap<String, Integer>();    
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, so the pool only exists while the activity is in the foreground.
		Constant.destroySound(soundPool,soundPoolMap); 
	}

	@Override
	protected void onDestroy() {
		// Drops every pending timeline message, so no delayed round, sound or animation runs after
		// the activity is gone.
		handler.removeCallbacksAndMessages(null);
		// The check stops an older instance being destroyed late from clearing statics that a
		// newer instance has already set.
		if (self == this) {
			self = null;
			zdy_pg = null;
			jige_result = null;
		}
		super.onDestroy();
	}
	

	/**
	 * 鉴定结果
	 * @param score
	 */
	public static void showAlertDialog(int score) {
		  if(app.isSound()){
			  Constant.playSound(self,soundPool,soundPoolMap, "gaizhang");//盖章
		  }
		  jige_result.bringToFront();
		  jige_result.setVisibility(View.VISIBLE);
		  // The score runs from 0 to 10: below 6 gives bujige, 6 gives jige, 7 or 8 gives
		  // lianghao, and 9 or 10 gives youxiu.
		  if(score<6){
			  jige_result.setImageResource(R.drawable.bujige);
		  }else if(score==6){
			  jige_result.setImageResource(R.drawable.jige);
		  }else if(score>6&&score<9){
			  jige_result.setImageResource(R.drawable.lianghao);
		  }else if(score>8&&score<11){
			  jige_result.setImageResource(R.drawable.youxiu);
		  }
	}

}
