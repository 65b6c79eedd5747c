/*
 * Runs a ten-round counting quiz. onCreate binds the views, starts the answer buttons' drift
 * animation and calls init for the first round. init fills ready_ll with 1 to 10 copies of one
 * picture and offers four numbers, one of which is the count. The answer listeners advance
 * stepIndex, add to the static score when the answer is right, and after the tenth answer post a
 * delayed message to the static handler, which shows a grade image through showAlertDialog. Views,
 * sounds and the current instance live in static fields that the lifecycle methods set up and
 * release.
 */
package cn.com.jalrenia.tuotuo.math;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.HashMap;
import java.util.Map;

public class MathSYS extends BaseGameActivity {
	static MathSYS self;
    static Tuotuoapp app;
    static Button result1,result2,result3,result4;
    static Button math_sys,math_dxpx,math_bdx,math_jjcc;
    static ImageView jige_result;
    /**
     * Holds the pictures to count. init empties and refills it each round.
     */
    static LinearLayout ready_ll;
    /**
     * Correct answers in this run, 0 to 10. It is a static of this class, separate from the
     * arithmetic quiz's score, so the two screens never share a total.
     */
    static int score;
    TextView scoreTV;
    int stepIndex;
    private static SoundPool sp;
	private static Map<String, Integer> spMap;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.math_sys);
    	self = this;
    	app = (Tuotuoapp)self.getApplication();
    	scoreTV=(TextView) findViewById(R.id.score);
    	
    	result1=(Button) findViewById(R.id.result1);
    	jige_result = (ImageView)findViewById(R.id.jige_result);
    	jige_result.setVisibility(View.GONE);
    	ready_ll = (LinearLayout)findViewById(R.id.ready_ll);
    	// Each answer button drifts 15 px up and back, 5 s each way, forever. result2 and result4
    	// start 1000 and 1100 ms late so the buttons move out of step.
    	TranslateAnimation result1Animation = new TranslateAnimation(0,0,0,-15);
    	result1Animation.setDuration(5000);
    	result1Animation.setRepeatCount(Animation.INFINITE);
    	result1Animation.setRepeatMode(Animation.REVERSE);
    	result1.setAnimation(result1Animation);
    	result1Animation.start();
    	
    	
    	result2=(Button) findViewById(R.id.result2);
    	
    	TranslateAnimation result2Animation = new TranslateAnimation(0,0,0,-15);
    	result2Animation.setDuration(5000);
    	result2Animation.setRepeatCount(Animation.INFINITE);
    	result2Animation.setStartOffset(1000);
    	result2Animation.setRepeatMode(Animation.REVERSE);
    	result2.setAnimation(result2Animation);
    	result2Animation.start();
    	
    	result3=(Button) findViewById(R.id.result3);
    	
    	TranslateAnimation result3Animation = new TranslateAnimation(0,0,0,-15);
    	result3Animation.setDuration(5000);
    	result3Animation.setRepeatCount(Animation.INFINITE);
    	result3Animation.setRepeatMode(Animation.REVERSE);
    	result3.setAnimation(result3Animation);
    	result3Animation.start();
    	
    	result4=(Button) findViewById(R.id.result4);
    	
    	TranslateAnimation result4Animation = new TranslateAnimation(0,0,0,-15);
    	result4Animation.setDuration(5000);
    	result4Animation.setRepeatCount(Animation.INFINITE);
    	result4Animation.setStartOffset(1100);
    	result4Animation.setRepeatMode(Animation.REVERSE);
    	result4.setAnimation(result4Animation);
    	result4Animation.start();
    	
    	// Both counters are reset before the first init. score is static and would otherwise carry
    	// the previous run's total.
    	stepIndex=1;
    	score=0;
    	init(stepIndex);
    	math_bdx = (Button)findViewById(R.id.math_bdx);
    	
    	math_bdx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(app.isSound()){
					Constant.playSound(self, sp, spMap, "pass");
				}
				// Finishing before the target starts means this quiz is not left behind it. The
				// flag stops onUserLeaveHint from being called for this switch.
				self.finish();
		    	Intent intent = new Intent();
		    	intent.setClass(self, MathBDX.class);
		    	intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		    	startActivity(intent);
		    	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
    	math_dxpx = (Button)findViewById(R.id.math_dxpx);
    	math_dxpx.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				if(app.isSound()){
					Constant.playSound(self, sp, spMap, "pass");
				}
				self.finish();
		    	Intent intent = new Intent();
		    	intent.setClass(self, MathDXPX.class);
		    	intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		    	startActivity(intent);
		    	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
    	math_jjcc = (Button)findViewById(R.id.math_jjcc);
    	math_jjcc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(app.isSound()){
					Constant.playSound(self, sp, spMap, "pass");
				}
				self.finish();
		    	Intent intent = new Intent();
		    	intent.setClass(self, MathJJCC.class);
		    	intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		    	startActivity(intent);
		    	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
    }
    public void init(int stepIndex){
        
    	// Without this, the new round's pictures would be appended after the previous round's.
    	ready_ll.removeAllViews();
        
        // num1 is the count, 1 to 10. indx picks one of the picture sets 1 to 8, used for every
        // image this round.
        int num1 = (int)(Math.random()*10)+1;
        int indx = (int)(Math.random()*8)+1;
        // show num1 copies of the same picture to be counted
        for(int m=0;m<num1;m++){
        	// Finds the drawable named pp_<indx>_1 at run time. getIdentifier returns 0 when no
        	// such drawable exists.
        	int ppID = self.getResources().getIdentifier("pp_"+indx+"_"+1, "drawable",self.getPackageName());
        	ImageView iv = new ImageView(self);
            iv.setImageResource(ppID);
        	// A fixed 100 by 100 pixel size for each picture, given in pixels rather than dp.
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
        	params.setMargins(0, 0, 0, 0);
        	iv.setLayoutParams(params);
            ready_ll.addView(iv);
        }
        
    	scoreTV.setText(self.getString(R.string.score)+String.valueOf(score));
    	// x1 is the count, and the others are off by +2, −2 and +1. With num1=3 the choices are 3,
    	// 5, 1 and 4; with num1 of 1 or 2, x3 is −1 or 0.
    	long x1 = num1;
    	long x2 = num1+2;
    	long x3 = num1-2;
    	long x4 = num1+1;

    	// put the correct answer on a randomly chosen button
    	switch((int)(Math.random()*5)){
    	// The selector is 0 to 4, and 0 falls to the default branch, which matches case 1. So
    	// result1 carries the count two times in five.
    	case 1:
    		result1.setText(String.valueOf(x1));
    		pass(result1);
    		result2.setText(String.valueOf(x2));
    		fail(result2);
    		result3.setText(String.valueOf(x3));
    		fail(result3);
    		result4.setText(String.valueOf(x4));
    		fail(result4);
    		break;
    		
    	case 2:
    		result2.setText(String.valueOf(x1));
    		pass(result2);
    		result1.setText(String.valueOf(x2));
    		fail(result1);
    		result3.setText(String.valueOf(x3));
    		fail(result3);
    		result4.setText(String.valueOf(x4));
    		fail(result4);
    		break;
    	case 3:
    		result3.setText(String.valueOf(x1));
    		pass(result3);
    		result2.setText(String.valueOf(x2));
    		fail(result2);
    		result1.setText(String.valueOf(x3));
    		fail(result1);
    		result4.setText(String.valueOf(x4));
    		fail(result4);
    		break;
    	case 4:
    		result4.setText(String.valueOf(x1));
    		pass(result4);
    		result2.setText(String.valueOf(x2));
    		fail(result2);
    		result3.setText(String.valueOf(x3));
    		fail(result3);
    		result1.setText(String.valueOf(x4));
    		fail(result1);
    		break;
    	default:
    		result1.setText(String.valueOf(x1));
    		pass(result1);
    		result2.setText(String.valueOf(x2));
    		fail(result2);
    		result3.setText(String.valueOf(x3));
    		fail(result3);
    		result4.setText(String.valueOf(x4));
    		fail(result4);
    		break;
    	}
    	
 	
    }
    /**
     * Right-answer listener. It increments the activity field stepIndex, not init's parameter of
     * that name.
     */
    public void pass(Button result){
    	result.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(app.isSound()){
					Constant.playSound(self, sp, spMap, "qqpo");
				}

				stepIndex++;
				score++;
				scoreTV.setText(self.getString(R.string.score)+String.valueOf(score));
				
				// After the tenth answer the buttons are disabled so stepIndex and score stop changing.
				// The grade shows 500 ms later.
				if(stepIndex>=11){
		        	handler.sendEmptyMessageDelayed(0, 500);
		            result1.setEnabled(false);
		            result2.setEnabled(false);
		        	result3.setEnabled(false);
		        	result4.setEnabled(false);
					
				}
		    	else
		    		init(stepIndex);
			}
		});
    }
    
    /**
     * Wrong-answer listener. It advances the round like pass but leaves score alone, so ten wrong
     * answers end with 0.
     */
    public void fail(Button result){
    	result.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(app.isSound()){
					Constant.playSound(self, sp, spMap, "wrong");
				}

				stepIndex++;
				if(stepIndex>=11){
		        	handler.sendEmptyMessageDelayed(0, 500);
		        	result1.setEnabled(false);
		        	result2.setEnabled(false);
		        	result3.setEnabled(false);
		        	result4.setEnabled(false);
					
				}
		    	else
		    		init(stepIndex);
			}
		});
    }
    

    /**
     * One handler for every instance of this class. Message 0 triggers grading with the static
     * score, and any exception is printed rather than rethrown.
     */
    static Handler handler = new Handler()
    {

        @Override
		public void handleMessage(Message msg)
		{
            try {
			
			if (msg.what == 0)
			{
				showAlertDialog(score);
			}
            } catch (Exception e) {
    			e.printStackTrace();
    		}
		}
    };

    
    /**
     * Uses the same scale as the arithmetic quiz: 0–5 bujige, 6 jige, 7–8 lianghao, 9–10 youxiu.
     */
    public static void showAlertDialog(int score){
        if(app.isSound()){
        	Constant.playSound(self, sp, spMap, "gaizhang");
        }
        jige_result.setVisibility(View.VISIBLE);
    	if( score < 6){
        	jige_result.setImageResource(R.drawable.bujige);
        }
		else if(score == 6){
        	jige_result.setImageResource(R.drawable.jige);
        }
        else if(score > 6 && score < 9){
        	jige_result.setImageResource(R.drawable.lianghao);
        }
        else if(score > 8 && score < 11){
        	jige_result.setImageResource(R.drawable.youxiu);
        }

    }
    
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The pool is rebuilt after super.onResume on every resume, with at most 4 streams,
    	// because onPause hands the old one to Constant.destroySound.
    	sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    	spMap = new HashMap<String, Integer>();
     
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	Constant.destroySound(sp, spMap);
    	
    }

    @Override
    protected void onDestroy() {
    	// Clears the statics only if no newer instance of this screen has replaced self. Pending
    	// grade messages are dropped first so none runs after ready_ll and the buttons are nulled.
    	if (self == this) {
    		handler.removeCallbacksAndMessages(null);
    		self = null;
    		result1 = result2 = result3 = result4 = null;
    		math_dxpx = math_bdx = math_jjcc = null;
    		jige_result = null;
    		ready_ll = null;
    	}
    	super.onDestroy();
    }
}
