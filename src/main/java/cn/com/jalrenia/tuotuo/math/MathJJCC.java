/*
 * Runs a ten-question arithmetic quiz. onCreate binds the views, starts the answer buttons' drift
 * animation and calls init for question 1. init shows two operands, an operator and four candidate
 * answers, and gives each button a pass or fail listener. Those listeners advance stepIndex, count
 * correct answers in the static score, and then either call init again or, after the tenth answer,
 * post a delayed message to the static handler, which shows a grade image through showAlertDialog.
 * Views, the sound pool and the current instance live in static fields so that static code can
 * reach them, and the lifecycle methods create and release them.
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
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.HashMap;
import java.util.Map;

public class MathJJCC extends BaseGameActivity {
    TextView math1TV,math2TV,scoreTV,typeTV,wenhaoTV;
    static Button result1,result2,result3,result4;
    static Button math_sys,math_dxpx,math_bdx,math_jjcc;
    /**
     * Correct answers in the current run, 0 to 10. Because it is static, the handler can read it
     * when it grades.
     */
    static int score;
    static ImageView jige_result;
    /**
     * Rebuilt empty together with spMap in every onResume and handed to Constant.destroySound in
     * onPause. Every playSound call in this class passes both.
     */
    private static SoundPool sp;
	private static Map<String, Integer> spMap;
	/**
	 * Number of the question on screen, from 1 to 10. It becomes 11 once all ten are answered, and
	 * only the pass and fail listeners increment it.
	 */
	int stepIndex;
	/**
	 * The most recently created instance. The static handler and showAlertDialog reach the
	 * activity through it, and onDestroy compares against it.
	 */
	static MathJJCC self;
	static Tuotuoapp app;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.math_jjcc);
    	
    	// Must be set before init runs, since init reads strings through self.
    	self=this;
    	app = (Tuotuoapp)self.getApplication();
    	
    	math1TV=(TextView) findViewById(R.id.math1);
    	math2TV=(TextView) findViewById(R.id.math2);
    	scoreTV=(TextView) findViewById(R.id.score);
    	typeTV=(TextView) findViewById(R.id.math_type);
    	wenhaoTV=(TextView) findViewById(R.id.wenhao);
    	
    	result1=(Button) findViewById(R.id.result1);
    	jige_result = (ImageView)findViewById(R.id.jige_result);
    	jige_result.setVisibility(View.GONE);
    	// Each answer button drifts 15 px up and back, 5 s each way, and repeats
    	// forever. The 1000 and 1100 ms start offsets on result2 and result4 keep the four buttons
    	// out of step.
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
    	
    	wenhaoTV.setText("?");
    	stepIndex=1;
    	score=0;
    	// init has to come after all four result buttons are found, because it writes text to each
    	// of them and binds their listeners.
    	init(stepIndex);
    	math_sys=(Button)findViewById(R.id.math_sys);
    	math_sys.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				if(app.isSound()){
					Constant.playSound(self, sp, spMap, "pass");
				}
				// Finishing before starting the next quiz means this screen is not kept behind it.
				// FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from being called for this
				// switch.
				self.finish();
		    	Intent intent = new Intent();
		    	intent.setClass(self, MathSYS.class);
		    	intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		    	startActivity(intent);
		    	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
    	math_bdx = (Button)findViewById(R.id.math_bdx);
    	
    	math_bdx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(app.isSound()){
					Constant.playSound(self, sp, spMap, "pass");
				}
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
    }
    /**
     * Builds the question for number stepIndex and rebinds all four buttons, giving exactly one the pass
     * listener. setOnClickListener replaces the last round's listener, so no earlier answer stays
     * live. The parameter hides the field stepIndex.
     */
    public void init(int stepIndex){
    	
    	long type,num1,num2,num3;
        long x1,x2,x3,x4;
        // type is 0 to 4. Both 0 (the default branch) and 1 give addition, so a sum comes up two
        // times in five and each other operator one time in five.
        type=(int)(Math.random()*5);
        
    	// Operands grow with progress. (int)(random*10)+1 gives 1 to 10 for questions 1 to 3,
    	// then 1 to 100 for questions 4 to 7, then 1 to 1000 with num3 kept to 1 to 100.
    	if(stepIndex>=0 && stepIndex<4){
    		num1 = (int)(Math.random()*10)+1;
        	num2 = (int)(Math.random()*10)+1;
        	num3 = (int)(Math.random()*10)+1;
        	
    	}
    	else if(stepIndex>3 && stepIndex<8){
    		num1 = (int)(Math.random()*100)+1;
        	num2 = (int)(Math.random()*100)+1;
        	num3 = (int)(Math.random()*100)+1;
        	
    	}
    	else{
    		num1 = (int)(Math.random()*1000)+1;
    		num2 = (int)(Math.random()*1000)+1;
    		num3 = (int)(Math.random()*100)+1;
    	}
    	if(type==4) //type 4 特殊处理，分数为整数
    	{
    		// Division is built backwards: the quotient num3 is picked first and num1 = num3*num2,
    		// so the answer is whole. For example, num3=7 and num2=3 give 21 ÷ 3 = 7.
    		num2 = (int)(Math.random()*10)+1;
    		num1 = num3*num2;
    	}
    	
    	math1TV.setText(String.valueOf(num1));
    	math2TV.setText(String.valueOf(num2));
    	scoreTV.setText(self.getString(R.string.score)+String.valueOf(score));
    	switch((int)type){
    	case 1:
    		typeTV.setText("+");
    		// x1 is always the correct result, and x2, x3 and x4 shift it by +1, −1 and +2. For
    		// example, 4+3 offers 7, 8, 6 and 9.
    		x1=num1+num2;
    		x2=num1+1+num2;
    		x3=num1-1+num2;
    		x4=num1+2+num2;
    		break;
    	case 2:
    		typeTV.setText("-");
    		// The operands are not ordered, so the answer can be negative: 3−8 gives −5, with the
    		// other choices −4, −6 and −3.
    		x1=num1-num2;
    		x2=num1+1-num2;
    		x3=num1-1-num2;
    		x4=num1+2-num2;
    		break;
    	case 3:
    		typeTV.setText("×");
    		// The distractors change num1 rather than the product, so they sit num2 apart. For
    		// example, 4×3 offers 12, 15, 9 and 18.
    		x1=num1*num2;
    		x2=(num1+1)*num2;
    		x3=(num1-1)*num2;
    		x4=(num1+2)*num2;
    		break;
    	case 4:
    		typeTV.setText("÷");
    		// num3 is the quotient. When num3 is 1, the choice x3 is 0.
    		x1=num3;
    		x2=num3+1;
    		x3=num3-1;
    		x4=num3+2;
    		break;
    	default:
    		typeTV.setText("+");
    		x1=num1+num2;
    		x2=num1+1+num2;
    		x3=num1-1+num2;
    		x4=num1+2+num2;
    		break;
    	}
    	// put the correct answer on a randomly chosen button
    	switch((int)(Math.random()*5)){
    	// The selector is 0 to 4, and 0 falls to the default branch, which matches case 1. So
    	// result1 holds the answer two times in five and each other button one time in five.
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
     * Makes a button the right answer for this round. Its listener changes the field stepIndex,
     * not init's parameter of the same name.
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
				// After the tenth answer all four buttons are disabled, so no further click can
				// move stepIndex or score. The grade appears 500 ms later.
				if(stepIndex>=11){
		        	// The message goes to the shared static handler, which grades using the static
		        	// score.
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
     * Wrong-answer listener with the same step and end-of-quiz handling as pass, but it leaves
     * score unchanged.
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
     * Handles only message 0, which triggers grading. Any exception thrown while grading is
     * printed and swallowed here.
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
     * Picks the grade image from the score: 0–5 bujige, 6 jige, 7–8 lianghao, 9–10 youxiu. pass
     * adds at most one point per question, so no score falls outside these branches.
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
    	// A new pool with at most 4 simultaneous streams on the music stream is built on every
    	// resume, because onPause has passed the previous one to Constant.destroySound.
    	sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    	spMap = new HashMap<String, Integer>();
    	super.onResume();
    }
    @Override
    protected void onPause() {
    	Constant.destroySound(sp, spMap);
    	super.onPause();
    }

    @Override
    protected void onDestroy() {
    	// Only the instance still stored in self clears the statics, so a newer instance that
    	// already ran onCreate keeps its views. Queued messages are removed first so that a
    	// pending grade cannot run against the nulled views.
    	if (self == this) {
    		handler.removeCallbacksAndMessages(null);
    		self = null;
    		result1 = result2 = result3 = result4 = null;
    		math_sys = math_dxpx = math_bdx = null;
    		jige_result = null;
    	}
    	super.onDestroy();
    }
}
