/*
 * Runs a scratch-to-reveal picture game that cycles through twelve rounds. Each round places a
 * ScratchImageView over a screen-sized picture chosen by stepIndex, and hands that view the
 * activity's handler. When the view reports the picture revealed, the activity plays sounds,
 * bursts star particles, advances stepIndex and posts message 0 again after 1800 ms. Message 0
 * rebuilds the round, while messages carrying a MotionEvent start, move and stop a particle trail.
 * The sound pool and its name map are rebuilt on resume and destroyed on pause.
 */
package cn.com.jalrenia.tuotuo.eraser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.ScratchImageView;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.HashMap;
import java.util.Map;

public class Eraser extends BaseGameActivity{
	ScratchImageView scratchView;
	RelativeLayout eraser_rl;
	TextView eraser_tip;
	SoundPool soundPool=null;
	Map<String, Integer> soundPoolMap=null;
	/**
	 * Static so the listener and handler can reach the activity; onDestroy clears it only if it
	 * still points at this instance.
	 */
	static Context self;
	static Tuotuoapp app;
	/**
	 * Stays within 1 to 12; the picture index is stepIndex minus one, so 0 to 11.
	 */
	int stepIndex;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eraser);
		self = this;
		app = (Tuotuoapp)getApplication();
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		initView();
		stepIndex =1;
		// Starting through the handler uses the same path as later rounds.
		handler.sendEmptyMessageDelayed(0, 0);
	}
	
	public void initView(){
	
		eraser_rl = (RelativeLayout)findViewById(R.id.eraser_rl);
		eraser_tip =(TextView)findViewById(R.id.eraser_tip);
	}
	
	public void initGame(final int step){
		eraser_tip.setVisibility(View.VISIBLE);
		// Drops the previous round's scratch view so views do not stack up.
		eraser_rl.removeAllViews();
		if(app.isSound()){
			// The round-complete sound is skipped for step 1, which is the very first round and
			// the round after a wrap.
			if(step>1){
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
			}
		}
		int sW=T.getScreenWidth(self);
		int sH=T.getScreenHeigth(self);
		BitmapDrawable b1=(BitmapDrawable)T.getImageFromAssets(self, "eraser_pre.dll");
		// For step 3 this loads "eraser_after2.dll", scaled to the screen's width and height.
		Bitmap bit=T.drawableToBitmap(T.getImageFromAssets(self, "eraser_after"+(step-1)+".dll"), sW, sH);
		BitmapDrawable b2=new BitmapDrawable(this.getResources(),bit);
		scratchView =new ScratchImageView(self,b1,b2);
		eraser_rl.addView(scratchView);
		
		scratchView.setHandler(handler);
		if(scratchView!=null)
		scratchView.setRevealListener(new ScratchImageView.IRevealListener(){

			@Override
			public void onRevealed(ScratchImageView iv) {
				if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap, "xingxingbang");
				Constant.playSound(self, soundPool, soundPoolMap, "shengxiao_"+step);
				}
				ParticleSystem ps = new ParticleSystem((Activity)self, 100, R.drawable.lizhi_star, 1500);
				ps.setSpeedByComponentsRange(-0.2f, 0.2f, -0.15f, 0.15f)
				    .setAcceleration(0.000003f, 90)
				    .setInitialRotationRange(0, 360)
				    .setRotationSpeed(120)
				    .setFadeOut(500)
				    .addModifier(new ScaleModifier(0.5f, 0.8f, 0, 500)).oneShot(scratchView, 50);
				stepIndex++;
				// A reveal at step 12 makes stepIndex 13, which resets it to 1, so the next round
				// loads "eraser_after0.dll"; both branches wait the same 1800 ms.
				if(stepIndex>=13)
				{
					stepIndex=1;
					handler.sendEmptyMessageDelayed(0, 1800);
				}else{
					handler.sendEmptyMessageDelayed(0, 1800);
				}
			}

			@Override
			public void onRevealPercentChangedListener(ScratchImageView siv,
					float percent) {
			}
			
		});
		
		
	}
	
	 // what 0 starts a round; 1, 2 and 3 drive the particle trail while scratching
	 Handler handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// For message 0 obj is not set, so e is null but unused.
				MotionEvent e = (MotionEvent)msg.obj;
				switch(msg.what){
					case 0:
						initGame(stepIndex);
					break;
					case 1:
						eraser_tip.setVisibility(View.GONE);
						// A new system is made on each touch-down; cases 2 and 3 use this field,
						// so they depend on case 1 having run first.
						ps = new ParticleSystem((Activity)self, 100, R.drawable.lizhi_star, 800);
						ps.setScaleRange(0.8f, 1.0f);
						ps.setSpeedRange(0.05f, 0.1f);
						ps.setRotationSpeedRange(90, 180);
						ps.setFadeOut(200, new AccelerateInterpolator());
						ps.emit((int)e.getX(),(int)e.getY() , 40); 
					break;
					case 2:
						ps.updateEmitPoint((int)e.getX(), (int)e.getY());
					break;
					case 3:
						ps.stopEmitting(); 
					break;
				}
				super.handleMessage(msg);
			}
			
		};
		private ParticleSystem ps;
		
		@Override
		protected void onResume() {
			super.onResume();
			// The map is reset along with the pool because it belongs to the pool it was filled
			// for.
			if(soundPool!=null) soundPool.release();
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
			// Drops a pending round-start message so initGame cannot run after the activity is
			// gone.
			handler.removeCallbacksAndMessages(null);
			if (self == this) {
				self = null;
			}
			super.onDestroy();
		}
	
}
