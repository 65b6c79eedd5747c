/*
 * Runs a ten-question number quiz. Each round shows a randomly chosen tip text and four floating
 * buttons: one holds a random right number, and three hold numbers a few steps from it. The right
 * number grows as the game goes on, from 1 to 10, then 10 to 100, then 100 to 1000. onCreate finds
 * the views, starts the animations, resets stepIndex and score, and calls init. pass and fail,
 * wired by init, advance the game and either build the next round or post a message so the static
 * handler shows a grade image.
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

public class MathDXPX extends BaseGameActivity {
	
	/**
	 * 得分
	 */
	TextView scoreTV;
	
	/**
	 * Correct answers in the current game. It is static so the static handler can read it, and
	 * onCreate resets it so a new game does not inherit an old count.
	 */
	static int score;
	
	TextView math_type;
	
	static Button result1;
	static Button result2;
	static Button result3;
	static Button result4;
	
	static Button math_sys;
	static Button math_dxpx;
	static Button math_jjcc;
	static Button math_bdx;
	
	static Tuotuoapp app;
	
	/**
	 * Question number, starting at 1. init also uses it to pick the number range, and reaching 11
	 * ends the game.
	 */
	int stepIndex;
	
	/**
	 * 本Activity的对象
	 */
	static MathDXPX self;
	
	static ImageView jige_result;
	
	/**
	 * Message 0, posted 500 ms after the tenth answer, calls showAlertDialog with the score as it
	 * stands when the message is handled.
	 */
	static Handler handler = new Handler(){
	    public void handleMessage(Message msg) {
			try {
				if(msg.what == 0){
					showAlertDialog(score);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	
	    }
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.math_dxpx);
		self = this;
		app = (Tuotuoapp)self.getApplication();
		
		scoreTV = (TextView)findViewById(R.id.score);
		
		math_type = (TextView)findViewById(R.id.math_type);
		
		result1 = (Button)findViewById(R.id.result1);
		
		jige_result = (ImageView)findViewById(R.id.jige_result);
		jige_result.setVisibility(View.GONE);
		
		// Each answer button floats 15 pixels up and back, 5 seconds each way. result2 and result4
		// start 1 and 1.1 seconds late, so the four do not all move in step.
		TranslateAnimation result1Animation=new TranslateAnimation(0.0f,0.0f,0.0f,-15.0f);
		result1Animation.setDuration(5000);
		result1Animation.setRepeatCount(Animation.INFINITE);
		result1Animation.setRepeatMode(Animation.REVERSE);
		
		result1.setAnimation(result1Animation);
		result1Animation.start();
		
		result2 = (Button)findViewById(R.id.result2);
		TranslateAnimation result2Animation=new TranslateAnimation(0.0f,0.0f,0.0f,-15.0f);
		result2Animation.setDuration(5000);
		result2Animation.setRepeatCount(Animation.INFINITE);
		result2Animation.setStartOffset(1000);
		result2Animation.setRepeatMode(Animation.REVERSE);
		result2.setAnimation(result2Animation);
		result2Animation.start();
		
		result3 = (Button)findViewById(R.id.result3);
		TranslateAnimation result3Animation=new TranslateAnimation(0.0f,0.0f,0.0f,-15.0f);
		result3Animation.setDuration(5000);
		result3Animation.setRepeatCount(Animation.INFINITE);
		result3Animation.setRepeatMode(Animation.REVERSE);
		result3.setAnimation(result3Animation);
		result3Animation.start();
		
		result4 = (Button)findViewById(R.id.result4);
		TranslateAnimation result4Animation=new TranslateAnimation(0.0f,0.0f,0.0f,-15.0f);
		result4Animation.setDuration(5000);
		result4Animation.setRepeatCount(Animation.INFINITE);
		result4Animation.setStartOffset(1100);
		result4Animation.setRepeatMode(Animation.REVERSE);
		result4.setAnimation(result4Animation);
		result4Animation.start();
		
		// Both must be reset before init runs, since init shows the score and picks the range from
		// stepIndex.
		stepIndex = 1;
		score = 0;
		
		init(stepIndex);
		
		math_sys = (Button)findViewById(R.id.math_sys);
		math_sys.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "pass");
				}
				
				// Finishing first and then starting the sibling quiz replaces this screen rather
				// than stacking it; the bdx and jjcc buttons below do the same with their own
				// targets.
				self.finish();
				Intent intent = new Intent();
				intent.setClass(self, MathSYS.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				MathDXPX.this.startActivity(intent);
				MathDXPX.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		math_bdx = (Button)findViewById(R.id.math_bdx);
		math_bdx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "pass");
				}
				
				self.finish();
				Intent intent = new Intent();
				intent.setClass(self, MathBDX.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				MathDXPX.this.startActivity(intent);
				MathDXPX.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		math_jjcc = (Button)findViewById(R.id.math_jjcc);
		math_jjcc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "pass");
				}
				
				self.finish();
				Intent intent = new Intent();
				intent.setClass(self, MathJJCC.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				MathDXPX.this.startActivity(intent);
				MathDXPX.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
	}
	
	/**
	 * Builds one round from stepIndex: picks the right number, then one of six tip texts with its
	 * matching wrong numbers, then places all four numbers on the buttons and wires them through
	 * pass or fail.
	 */
	public void init(int stepIndex){
		
		int errorResult1;
		int errorResult2;
		int errorResult3;
		
		scoreTV.setText(self.getString(R.string.score)+String.valueOf(score));
		
		int rightAnswer;
		// Questions 1 to 3 use 1 to 10, questions 4 to 7 use 10 to 100, and later ones use 100 to
		// 1000. For example, question 5 with random 0.5 gives (int) 45.5 + 10 = 55, and question 9
		// with random 0.5 gives 450 + 100 = 550.
		if(stepIndex >= 0 && stepIndex < 4 ){
			rightAnswer = (int)(Math.random() * 10) + 1;
		}else if(stepIndex > 3 && stepIndex < 8){
			rightAnswer = (int)(Math.random() * 91) + 10;
		}else{
			rightAnswer = (int)(Math.random() * 901) + 100;
		}
		
		// Gives 1 to 6, each equally likely. Each value pairs a tip text with a set of wrong
		// answers.
		int len = (int)(Math.random() * 6) + 1;
		
		// Each case shows one tip and sets the three wrong numbers as fixed offsets from the right
		// one; for example, a right answer of 55 in case 3 gives 56, 54 and 52. Cases 4 and 5 use
		// the same offsets, as do cases 3 and 6.
		switch (len) {
		case 1:
			math_type.setText(R.string.math_dxpx_tip1);
			errorResult1 = rightAnswer - 1;
			errorResult2 = rightAnswer - 2;
			errorResult3 = rightAnswer - 3;
			break;
		case 2:
			math_type.setText(R.string.math_dxpx_tip2);
			errorResult1 = rightAnswer + 1;
			errorResult2 = rightAnswer + 2;
			errorResult3 = rightAnswer + 3;
			break;
		case 3:
			math_type.setText(R.string.math_dxpx_tip3);
			errorResult1 = rightAnswer + 1;
			errorResult2 = rightAnswer - 1;
			errorResult3 = rightAnswer - 3;
			break;
		case 4:
			math_type.setText(R.string.math_dxpx_tip4);
			errorResult1 = rightAnswer + 1;
			errorResult2 = rightAnswer + 2;
			errorResult3 = rightAnswer - 2;
			break;
		case 5:
			math_type.setText(R.string.math_dxpx_tip5);
			errorResult1 = rightAnswer + 1;
			errorResult2 = rightAnswer + 2;
			errorResult3 = rightAnswer - 2;
			break;
		case 6:
			math_type.setText(R.string.math_dxpx_tip6);
			errorResult1 = rightAnswer + 1;
			errorResult2 = rightAnswer - 1;
			errorResult3 = rightAnswer - 3;
			break;
		// Java needs all three wrong numbers assigned on every path before they are used below;
		// this branch repeats case 1.
		default:
			math_type.setText(R.string.math_dxpx_tip1);
			errorResult1 = rightAnswer - 1;
			errorResult2 = rightAnswer - 2;
			errorResult3 = rightAnswer - 3;
		}
		
		// Picks 0 to 4. A 0 goes to default and, like 1, puts the right number on result1.
		int radom = (int) (Math.random() * 5);
		
		switch (radom) {
		case 1:
			result1.setText(String.valueOf(rightAnswer));
			pass(result1);
			result2.setText(String.valueOf(errorResult1));
			fail(result2);
			result3.setText(String.valueOf(errorResult2));
			fail(result3);
			result4.setText(String.valueOf(errorResult3));
			fail(result4);
			break;
		case 2:
			result2.setText(String.valueOf(rightAnswer));
			pass(result2);
			result1.setText(String.valueOf(errorResult1));
			fail(result1);
			result3.setText(String.valueOf(errorResult2));
			fail(result3);
			result4.setText(String.valueOf(errorResult3));
			fail(result4);
			break;
		case 3:
			result3.setText(String.valueOf(rightAnswer));
			pass(result3);
			result2.setText(String.valueOf(errorResult1));
			fail(result2);
			result1.setText(String.valueOf(errorResult2));
			fail(result1);
			result4.setText(String.valueOf(errorResult3));
			fail(result4);
			break;
		case 4:
			result4.setText(String.valueOf(rightAnswer));
			pass(result4);
			result2.setText(String.valueOf(errorResult1));
			fail(result2);
			result3.setText(String.valueOf(errorResult2));
			fail(result3);
			result1.setText(String.valueOf(errorResult3));
			fail(result1);
			break;
		default:
			result1.setText(String.valueOf(rightAnswer));
			pass(result1);
			result2.setText(String.valueOf(errorResult1));
			fail(result2);
			result3.setText(String.valueOf(errorResult2));
			fail(result3);
			result4.setText(String.valueOf(errorResult3));
			fail(result4);
			break;
		}
	}
	
	public void pass(Button button){
		// Replaces the button's earlier listener; init relies on this each round, since the button
		// holding the right number changes.
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "qqpo");
				}
				
				stepIndex++;
				score++;
				
				scoreTV.setText(self.getString(R.string.score)+String.valueOf(score));
				
				// After the tenth answer stepIndex is 11. The grade is posted for 500 ms later,
				// and all four buttons are disabled so later clicks cannot change stepIndex or
				// score.
				if(stepIndex >= 11){
					handler.sendEmptyMessageDelayed(0, 500);
					result1.setEnabled(false);
					result2.setEnabled(false);
					result3.setEnabled(false);
					result4.setEnabled(false);
				}else{
					init(stepIndex);
				}
			}
		});
	}
	
	/**
	 * Works like pass, but with the wrong sound and no point. A wrong answer still moves on to the
	 * next question, and so toward the next number range.
	 */
	public void fail(Button button){
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "wrong");
				}
				
				stepIndex++;
				
				if(stepIndex >= 11){
					handler.sendEmptyMessageDelayed(0, 500);
					result1.setEnabled(false);
					result2.setEnabled(false);
					result3.setEnabled(false);
					result4.setEnabled(false);
				}else{
					init(stepIndex);
				}
			}
		});
	}
	
	/**
	 * 显示评语的界面
	 */
	public static void showAlertDialog(int score) {
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "gaizhang");
		}
		
		jige_result.setVisibility(View.VISIBLE);
		
		// A score of 0 to 5 shows bujige, 6 shows jige, 7 or 8 shows lianghao, and 9 or 10 shows
		// youxiu; for example, 7 right answers give lianghao.
		if(score < 6){
			jige_result.setImageResource(R.drawable.bujige);
		}else if (score == 6){
			jige_result.setImageResource(R.drawable.jige);
		}else if(score > 6 && score < 9){
			jige_result.setImageResource(R.drawable.lianghao);
		}else if(score > 8 && score < 11){
			jige_result.setImageResource(R.drawable.youxiu);
		}
	}
	
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	@Override
	protected void onResume() {
		// A new pool of at most 4 streams and an empty sound map are made on each resume and
		// passed to Constant.destroySound on each pause. Both are static so the static
		// showAlertDialog can play a sound.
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
		// Only the instance still stored in self clears the statics, so a newer MathDXPX that
		// already set self keeps its views. Removing queued messages first keeps a pending grade
		// from reaching jige_result after it is set to null.
		if (self == this) {
			handler.removeCallbacksAndMessages(null);
			self = null;
			result1 = null;
			result2 = null;
			result3 = null;
			result4 = null;
			math_sys = null;
			math_jjcc = null;
			math_bdx = null;
			jige_result = null;
		}
		super.onDestroy();
	}
	
}
