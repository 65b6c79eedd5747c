/*
 * Runs a four-choice arithmetic quiz. onCreate binds the views, sets level 1 and score 0, then
 * calls init, which draws operands and an operator, computes the right answer and three near
 * misses, and places them on the buttons through pass and fail. showAlertDialog plays a sound and
 * opens the result dialog. The static instance field is read by init and onUserLeaveHint, so
 * onCreate must set it before init runs.
 */
package cn.com.jalrenia.tuotuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.dialog.AlertDialog;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import com.adsmogo.adview.AdsMogoLayout;

public class MathPlay extends Activity {
	Tuotuoapp app;
	TextView questionText;
	TextView operandText;
	TextView scoreText;
	TextView operatorText;
	TextView questionMarkText;
	Button optionA;
	Button optionB;
	Button optionC;
	Button optionD;
	int score;	//游戏得分
	int level;	//游戏级别
	static MathPlay instance;
	
	AdsMogoLayout adLayout;
	
	static Handler delayHandler = new DelayHandler();
	
	/**
	 * 错误选项"点击"事件处理
	 * 
	 * @param btn
	 */
	public void fail(Button btn) {
		// Each call replaces the button's listener, so a button that held the right answer in the
		// previous round loses its pass handler.
		btn.setOnClickListener(new FailClickListener(this));
	}

	/**
	 * 初始化界面元素及其数据
	 * 
	 * @param level 难度级别
	 */
	public void init(int level) {
		// Math.random() * 5 gives 0 to 4; 0 falls to the default branch, which is also addition,
		// so addition comes up twice as often as each other operator.
		int op = (int)(Math.random() * 5); //基本的数学运算符号
		long operand1;	//第一个操作数据
		long operand2;	//第二个操作数据
		long operand3;	//第三个操作数据
		// (int)(random * 10) + 1 spans 1..10, not 1..9, each value equally likely. The other
		// branches likewise reach 100 and 1000.
		if(level >= 0 && level < 4){	// 1-9
			operand1 = (int)(Math.random() * 10) + 1;
			operand2 = (int)(Math.random() * 10) + 1;
			operand3 = (int)(Math.random() * 10) + 1;
		}else if(level > 3 && level < 8){ // 1-99
			operand1 = (int)(Math.random() * 100) + 1;
			operand2 = (int)(Math.random() * 100) + 1;
			operand3 = (int)(Math.random() * 100) + 1;
		}else {	// 1-999
			operand1 = (int)(Math.random() * 1000) + 1;
			operand2 = (int)(Math.random() * 1000) + 1;
			operand3 = (int)(Math.random() * 100) + 1;
		}
		long correct;	//正确答案
		long falseA;	//错误答案A
		long falseB;	//错误答案B
		long falseC;	//错误答案C
		
		
		// For division the divisor is redrawn from 1 to 10 and the dividend built as divisor times
		// operand3, so the quotient is always whole: divisor 4 and operand3 7 give 28 ÷ 4 = 7.
		if(op == 4){
			operand2 = (int)(Math.random() * 10) + 1;
			operand1 = operand2 * operand3;
		}
		
		questionText.setText(String.valueOf(operand1));
		operandText.setText(String.valueOf(operand2));
		
		scoreText.setText(instance.getString(R.string.playing_score) + String.valueOf(this.score));
		switch (op) {
		case 1://添(加)法运算
			operatorText.setText("+");
			// The three wrong answers are correct + 2, correct - 1 and correct + 1, so all four
			// values differ.
			correct = operand1 + operand2;
			falseA = operand1 + 2 + operand2;
			falseB = operand1 + operand2 - 1;
			falseC = operand1 + 1 + operand2;
			break;
		case 2://减法运算
			operatorText.setText("-");
			// operand2 may exceed operand1, so the answer can be negative: 3 - 8 shows -5.
			correct = operand1 - operand2;
			falseA = operand1 + 2 - operand2;
			falseB = operand1 - 1 - operand2;
			falseC = operand1 + 1 - operand2;
			break;
		case 3://乘法运算
			operatorText.setText("×");
			correct = operand1 * operand2;
			// These equal correct + 2·operand2, correct - operand2 and correct + operand2;
			// operand2 is at least 1, so none equals the answer.
			falseA = operand2 * (operand1 + 2);
			falseB = operand1 * operand2 - operand2;
			falseC = operand1 * operand2 + operand2;
			break;
		case 4://除法运算
			operatorText.setText("÷");
			correct = operand3;
			falseA = operand3 + 2;
			falseB = operand3 - 1;
			falseC = operand3 + 1;
			break;
		default://默认为添法运算
			operatorText.setText("+");
			correct = operand1 + operand2;
			falseA = operand1 + 2 + operand2;
			falseB = operand1 + operand2 - 1;
			falseC = operand1 + 1 + operand2;
			break;
		}

		// Same 0 to 4 draw: 0 and 1 both put the right answer on optionA, so A carries it two
		// times in five, and B, C and D once each.
		switch ((int) (Math.random() * 5)) {
		case 1:
			optionA.setText(String.valueOf(correct));
			pass(optionA);
			optionB.setText(String.valueOf(falseC));
			fail(optionB);
			optionC.setText(String.valueOf(falseB));
			fail(optionC);
			optionD.setText(String.valueOf(falseA));
			fail(optionD);
			break;
		case 2:
			optionB.setText(String.valueOf(correct));
			pass(optionB);
			optionA.setText(String.valueOf(falseC));
			fail(optionA);
			optionC.setText(String.valueOf(falseB));
			fail(optionC);
			optionD.setText(String.valueOf(falseA));
			fail(optionD);
			break;
		case 3:
			optionC.setText(String.valueOf(correct));
			pass(optionC);
			optionB.setText(String.valueOf(falseC));
			fail(optionB);
			optionA.setText(String.valueOf(falseB));
			fail(optionA);
			optionD.setText(String.valueOf(falseA));
			fail(optionD);
			break;
		case 4:
			optionD.setText(String.valueOf(correct));
			pass(optionD);
			optionB.setText(String.valueOf(falseC));
			fail(optionB);
			optionC.setText(String.valueOf(falseB));
			fail(optionC);
			optionA.setText(String.valueOf(falseA));
			fail(optionA);
			break;
		default:
			optionA.setText(String.valueOf(correct));
			pass(optionA);
			optionB.setText(String.valueOf(falseC));
			fail(optionB);
			optionC.setText(String.valueOf(falseB));
			fail(optionC);
			optionD.setText(String.valueOf(falseA));
			fail(optionD);
			break;
		}

	}

	/**
	 * 初始化界面元素
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.numberdead);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		instance = this;
		app = (Tuotuoapp) instance.getApplication();
		SharedPreferences settings = getSharedPreferences("AD_SETTING_SP", Context.MODE_PRIVATE);
		boolean isAd = settings.getBoolean("isAD",true);
		// Ads run unless the AD_SETTING_SP flag isAD has been stored as false; a missing key
		// counts as true.
		if(isAd){
			delayHandler.sendEmptyMessageDelayed(0, 500);
			adLayout = T.genAD(instance);
		}

		questionText = (TextView) findViewById(R.id.question);
		operandText = (TextView) findViewById(R.id.operand);
		scoreText = (TextView) findViewById(R.id.score);
		operatorText = (TextView) findViewById(R.id.operator);
		questionMarkText = (TextView) findViewById(R.id.question_mark);
		optionA = (Button) findViewById(R.id.button1);
		optionB = (Button) findViewById(R.id.button2);
		optionC = (Button) findViewById(R.id.button3);
		optionD = (Button) findViewById(R.id.button4);
		questionMarkText.setText("?");
		level = 1;
		score = 0;
		// instance, set above, must be assigned before this call because init reads strings
		// through it.
		init(level); //初始化界面元素及其数据
		if(Constant.soundPool == null || Constant.soundPoolMap == null){
			Constant.initSound(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		T.clearAdsMogoLayout(adLayout);
		// Only clear the static reference if a newer MathPlay has not already replaced it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop means any return to the quiz goes through onCreate again, starting
		// over at level 1 with score 0.
		this.finish();
	}

	@Override
	protected void onUserLeaveHint() {
		// Unlike DLjifenqiang, only the service is stopped; the bgsound flag stays set.
		if(app.isBgsound()){
			stopService(new Intent(instance, MusicService.class));
		}
		super.onUserLeaveHint();
	}

	/**
	 * 正确选项的“点击”事件处理
	 * 
	 * @param button
	 */
	public void pass(Button button) {
		button.setOnClickListener(new PassClickListener(this));
	}
	
	/**
	 * 显示警告提示对话框
	 * 
	 * @param score
	 */
	public void showAlertDialog(int score){
		if (app.isSound()) {
			// If playback throws, the pool is rebuilt and this sound is skipped rather than
			// retried.
			try{
				Constant.soundPool.play((Integer) Constant.soundPoolMap.get("pass"), Constant.volumn,Constant.volumn,0,0,1.0F);   // 播放音效
			}catch(Exception e){
				Constant.initSound(instance);
			}
		}
		String title = "";
		
		// The parameter shadows the score field; 5 or less gets the fail title, 6 or more the pass
		// title.
		if (score <= 5) {
			title = this.getString(R.string.playing_dialog_number_dead_fail_text_title);
		}else {
			title = this.getString(R.string.playing_dialog_number_dead_pass_text_title);
		}
		AlertDialog dialog = new AlertDialog(this, R.style.TransDialog, title);
		dialog.show();
	}
}
