/*
 * Runs a ten-question comparison quiz. Each round shows two random counts from 1 to 10, as digits
 * and as that many pictures in two grids, with three floating buttons carrying "=", ">" and "<",
 * one of which is right. onCreate finds the views, starts the float animations, sets stepIndex to
 * 1 and score to 0, and calls init. init builds a round and wires each answer button through pass
 * or fail. Their handlers advance stepIndex, count correct answers in score, and either call init
 * again or post a message that makes the static handler show a grade image.
 */
package cn.com.jalrenia.tuotuo.math;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.adatper.MathBDXAdapter;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MathBDX extends BaseGameActivity {
	
	/**
	 * 得分
	 */
	static TextView scoreTV;
	
	/**
	 * Correct answers in the current game, 0 to 10. It is static so the static handler can pass it
	 * to showAlertDialog.
	 */
	static int score;
	
	static Button result1;
	static Button result2;
	static Button result3;
	
	static Button math_sys;
	static Button math_dxpx;
	static Button math_jjcc;
	static Button math_bdx;
	
	static Tuotuoapp app;
	
	static GridView left_number_gv;
	static GridView right_number_gv;
	
	static TextView left_number;
	static TextView right_number;
	static TextView wenhao;
	static ImageView jige_result;
	
	/**
	 * Number of the question now shown, starting at 1. Every answer click adds one, so it reaches
	 * 11 after the tenth answer and the game ends.
	 */
	int stepIndex;
	
	/**
	 * 本Activity的对象
	 */
	static MathBDX self;
	
	/**
	 * Message 0, which pass and fail post 500 ms after the tenth answer, calls showAlertDialog
	 * with the score as it stands when the message is handled.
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
		setContentView(R.layout.math_bdx);
		self = this;
		app = (Tuotuoapp)self.getApplication();
		
		scoreTV = (TextView)findViewById(R.id.score);
		
		result1 = (Button)findViewById(R.id.result1);
		
		jige_result = (ImageView)findViewById(R.id.jige_result);
		jige_result.setVisibility(View.GONE);
		wenhao = (TextView)findViewById(R.id.wenhao);
		left_number = (TextView)findViewById(R.id.left_number);
		right_number = (TextView)findViewById(R.id.right_number);
		left_number_gv = (GridView)findViewById(R.id.left_number_gv);
		// A transparent selector stops the grid from drawing a highlight on a touched cell.
		left_number_gv.setSelector(new ColorDrawable(0));
		
		right_number_gv = (GridView)findViewById(R.id.right_number_gv);
		right_number_gv.setSelector(new ColorDrawable(0));
		
		// Each answer button bobs 15 pixels up and back again, 5 seconds each way, forever.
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
		// The 1 second start offset puts result2 out of step with result1 and result3, which move
		// together.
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
		
		// These must be reset before init shows the score, because score is static and would
		// otherwise keep the count from an earlier game.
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
				
				// This quiz is finished before the next one starts, so going back does not return
				// here; the DXPX and JJCC buttons below work the same way with other targets.
				self.finish();
				Intent intent = new Intent();
				intent.setClass(self, MathSYS.class);
				// This flag tells the system the switch is not the user leaving, so
				// onUserLeaveHint is not called on this activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				MathBDX.this.startActivity(intent);
				MathBDX.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		math_dxpx = (Button)findViewById(R.id.math_dxpx);
		math_dxpx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "pass");
				}
				
				self.finish();
				Intent intent = new Intent();
				intent.setClass(self, MathDXPX.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				MathBDX.this.startActivity(intent);
				MathBDX.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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
				MathBDX.this.startActivity(intent);
				MathBDX.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
	}
	
	/**
	 * Builds one question: picks both counts, fills each grid with that many copies of one
	 * picture, refreshes the score, and puts the right symbol and the two wrong ones on the
	 * buttons in random order.
	 */
	public void init(int stepIndex){
		
		// Gives 1 to 10, each equally likely. For example, random 0.5 gives 5 + 1 = 6.
		int left_numberValue = (int)(Math.random() * 10) + 1;
		int right_numberValue = (int)(Math.random() * 10) + 1;
		left_number.setText(String.valueOf(left_numberValue));
		right_number.setText(String.valueOf(right_numberValue));
		
		// Picture number 13 to 20; for example, random 0.9 gives 7 + 13 = 20, so every left cell
		// uses the drawable named s_20_1.
		int picNumber = (int)(Math.random()*8)+13;
		
		List<Integer> left_data=new ArrayList<Integer>();
		for(int i=0;i<left_numberValue;i++){
			int drawableId = getResources().getIdentifier("s_"+picNumber+"_1", "drawable", getPackageName());
			left_data.add(drawableId);
		}
		
		MathBDXAdapter left_adapter = new MathBDXAdapter(self,left_data);
		left_number_gv.setAdapter(left_adapter);
		
		// The right grid draws its own picture number, so the two sides may show different
		// pictures.
		int right_picNumber = (int)(Math.random()*8)+13;
		List<Integer> right_data=new ArrayList<Integer>();
		for(int i=0;i<right_numberValue;i++){
			int drawableId = getResources().getIdentifier("s_"+right_picNumber+"_1", "drawable", getPackageName());
			right_data.add(drawableId);
		}
		
		MathBDXAdapter right_adapter = new MathBDXAdapter(self,right_data);
		right_number_gv.setAdapter(right_adapter);
	
		scoreTV.setText(self.getString(R.string.score)+String.valueOf(score));
		
		// The wrong buttons carry the two symbols that are not right. For example, counts 3 and 7
		// make "<" right and ">" and "=" wrong.
		String rightResult = MathBDX.genRightResult(left_numberValue,right_numberValue);
		String errorResult1 = ">";
		String errorResult2 = "<";
		
		if (rightResult.equals("=")) {
			errorResult1 = ">";
			errorResult2 = "<";
		}else if (rightResult.equals(">")) {
			errorResult1 = "=";
			errorResult2 = "<";
		}else if (rightResult.equals("<")) {
			errorResult1 = ">";
			errorResult2 = "=";
		}else{
			errorResult1 = "";
			errorResult2 = "";
		}
		
		// Picks 0 to 3 for which button holds the right symbol. A 0 falls to default and acts like
		// 1, so result1 gets the right symbol for two of the four values.
		int radom = (int) (Math.random() * 4);
		
		switch (radom) {
		case 1:
			result1.setText(String.valueOf(rightResult));
			pass(result1);
			result2.setText(errorResult1);
			fail(result2);
			result3.setText(errorResult2);
			fail(result3);
			break;
		case 2:
			result2.setText(String.valueOf(rightResult));
			pass(result2);
			result1.setText(errorResult1);
			fail(result1);
			result3.setText(errorResult2);
			fail(result3);
			break;
		case 3:
			result3.setText(String.valueOf(rightResult));
			pass(result3);
			result2.setText(errorResult1);
			fail(result2);
			result1.setText(errorResult2);
			fail(result1);
			break;
		default:
			result1.setText(String.valueOf(rightResult));
			pass(result1);
			result2.setText(errorResult1);
			fail(result2);
			result3.setText(errorResult2);
			fail(result3);
			break;
		}
	}
	
	public void pass(Button button){
		// setOnClickListener replaces the earlier listener, so each round re-wires a button that
		// was right last round.
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "qqpo");
				}
				
				stepIndex++;
				score++;
				
				scoreTV.setText(self.getString(R.string.score)+String.valueOf(score));
				
				// At the end the grade is shown 500 ms later, and the buttons are disabled so no
				// further click can move stepIndex or score on.
				if(stepIndex >= 11){
					handler.sendEmptyMessageDelayed(0, 500);
					result1.setEnabled(false);
					result2.setEnabled(false);
					result3.setEnabled(false);
				}else{
					init(stepIndex);
				}
			}
		});
	}
	
	/**
	 * Works like pass, but plays the wrong sound and leaves score unchanged; a wrong answer still
	 * uses up one of the ten questions.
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
		
		// Grades the score out of 10: below 6, exactly 6, 7 or 8, and 9 or 10 each get their own
		// image. For example, a score of 8 shows lianghao.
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

	/**
	 * 判断大小
	 */
	public static String genRightResult(int i, int j) {
		// Returns the symbol that belongs between i and j; for example, 5 and 2 give ">".
		if (i == j) {
			return "=";
		} else if (i > j) {
			return ">";
		} else{
			return "<";
		}
	}
	
	/**
	 * A new pool of up to 4 streams is made on every onResume and passed to Constant.destroySound
	 * on every onPause. It is static so the static showAlertDialog can reach it.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	@Override
	protected void onResume() {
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
		// Only the instance that self still points to clears the statics, so a newer MathBDX that
		// already set self keeps its views. Removing pending messages first stops a delayed grade
		// from running against views set to null.
		if (self == this) {
			handler.removeCallbacksAndMessages(null);
			self = null;
			scoreTV = null;
			result1 = null;
			result2 = null;
			result3 = null;
			math_sys = null;
			math_dxpx = null;
			math_jjcc = null;
			left_number_gv = null;
			right_number_gv = null;
			left_number = null;
			right_number = null;
			wenhao = null;
			jige_result = null;
		}
		super.onDestroy();
	}
	
}
