/*
 * Runs a two-piece drag-and-match screen: iv1 and iv2 are dragged onto ib1 and ib2. Each piece's
 * tag names its sound and picks its target. onTouch stores the grab offset on press, moves the
 * piece on each move event, and on release either slides it into its target or shakes it. When
 * both slides have finished, the pass sound plays and T.customToast is called with Step3.class.
 * The static SoundPool is created in onResume and destroyed in onPause, so sounds play only
 * between those calls.
 */
package cn.com.jalrenia.tuotuo.tuotuole;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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

public class Step2 extends BaseGameActivity implements OnTouchListener {

	ImageView ib1,ib2;
	ImageView iv1,iv2;
	LinearLayout linearLayout1;

	Tuotuoapp app;
	
	/**
	 * Offset from ACTION_DOWN used by ACTION_MOVE: [0] is the touch x inside the piece, [1] is the
	 * raw y minus the piece's top.
	 */
	int[] temp = {0,0};
	/**
	 * Finished snaps so far; 2 completes this level, and the count then goes back to 0.
	 */
	int score = 0;
	
	TextView tip;
	/**
	 * Static, shared by all instances; replaced on each resume and released on each pause.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	 Step2 self ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.step2);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self = this;
		tip = (TextView)this.findViewById(R.id.step_tip);
		app = (Tuotuoapp)self.getApplication();
		iv1 = (ImageView)this.findViewById(R.id.iv1);
		iv2 = (ImageView)this.findViewById(R.id.iv2);
		ib1 = (ImageView)this.findViewById(R.id.ib1);
		ib2 = (ImageView)this.findViewById(R.id.ib2);
		linearLayout1 = (LinearLayout)this.findViewById(R.id.linearLayout1);
		// The tag is the sound key on press and the target selector on release.
		iv1.setTag("tuotuo_2_1");
		iv2.setTag("tuotuo_2_2");
		iv1.setOnTouchListener(this);
		iv2.setOnTouchListener(this);
		
		ImageView iv = (ImageView)this.findViewById(R.id.zqb);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				T.installZQB(self);
				
			}
		});
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		int vx = (int)event.getRawX();
		int vy = (int)event.getRawY();
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				if(app.isSound())
					Constant.playSound(self, soundPool, soundPoolMap, String.valueOf(view.getTag()));
				// Fades the tip on the first touch; the end listener sets it GONE so the fade is
				// not attached again.
				if(tip.getVisibility()!=View.GONE){
        			tip.setAnimation(AnimationUtils.loadAnimation(self, R.anim.alpha_anim));
        			tip.getAnimation().setAnimationListener(new AnimationListener() {
        				
        				@Override
        				public void onAnimationStart(Animation arg0) {
        				}
        				
        				@Override
        				public void onAnimationRepeat(Animation arg0) {
        				}
        				
        				@Override
        				public void onAnimationEnd(Animation arg0) {
        					tip.setVisibility(View.GONE);
        				}
        			});
				}
				// remember the touch offset inside the dragged view
				temp[0] = (int) event.getX();
	       		temp[1] = vy - view.getTop();
				break;
			case MotionEvent.ACTION_MOVE:
				// Keeps the grab point under the finger; e.g. grabbed 30 px from the left and raw
				// x 200 gives left 170 and right 170 plus the width.
				view.layout(vx-temp[0], vy-temp[1], vx + view.getWidth()-temp[0], vy - temp[1] + view.getHeight());
				view.postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
				// iv1 maps to ib1 and iv2 to ib2; any other tag leaves v2 null and the release
				// does nothing.
				ImageView v2 = null;
				if(view.getTag().equals("tuotuo_2_1")){
					v2 = ib1;
				}else if(view.getTag().equals("tuotuo_2_2")){
					v2 = ib2;
				}
				int x= view.getLeft() + view.getWidth()/2;
				int y = view.getTop() + view.getHeight()/2;
				if(v2 == null)
					break;
				int v2l = v2.getLeft();
				int v2r = v2.getRight();
				// The target's top is offset by linearLayout1's top to match the frame of the
				// piece's center.
				int v2t = v2.getTop() + linearLayout1.getTop();
				int v2b = v2t + v2.getHeight();
				Log.i("vx", x+"");
				Log.i("vy", y+"");
				// dropped with its center over the matching target
				if(x >v2l&&x <v2r&&y>v2t&&y<v2b){
					// Slides center to center in 1000 ms; e.g. center x 150 and a target spanning
					// 100 to 180 give -10.
					TranslateAnimation TranslateAnimation = new TranslateAnimation(0, v2l+v2.getWidth()/2-x, 0, v2t+ v2.getHeight()/2-y);
					TranslateAnimation.setDuration(1000);
					final ImageView fiv = (ImageView)view;
					final ImageView fib = v2;
					TranslateAnimation.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							// The piece disappears and its image is copied into the target when
							// the slide ends.
							fiv.setVisibility(View.GONE);
							fib.setImageDrawable(fiv.getDrawable());
							score ++;
							Log.i("score",score+"");
							if(score == 2){
								if(app.isSound())
									Constant.playSound(self, soundPool, soundPoolMap, "pass");
								T.customToast(self,getString(R.string.passtip), 1500, "yes", Step3.class);
								// Cleared so a repeated round on this instance counts from zero
								// again.
								score =0;
							}		 
						}
					}); 
					view.startAnimation(TranslateAnimation);
					if(app.isSound())
						Constant.playSound(self, soundPool, soundPoolMap, "bingo");
				}else{
					Animation shakeAnim = AnimationUtils.loadAnimation(self, R.anim.shake_x);
					// A miss moves nothing back; it only shakes the piece and plays the wrong
					// sound.
					view.startAnimation(shakeAnim);
					if(app.isSound())
						Constant.playSound(self, soundPool, soundPoolMap, "wrong");
				}
				break;
			default:
				break;
		}	
			
		// True consumes ACTION_DOWN, so the later MOVE and UP events reach this listener.
		return true;
	}
	@Override
	protected void onResume() {
		// Each resume builds a new pool and an empty key map for the playSound calls.
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String,Integer>();
		super.onResume();
	}
	@Override
	protected void onPause() {
		// Releases the pool through Constant.destroySound before the activity pauses.
		Constant.destroySound(soundPool, soundPoolMap);
		super.onPause();
	}

}
