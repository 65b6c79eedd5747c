/*
 * Shows a grid of 45 buttons holding the upper triangle of the one-to-nine multiplication table,
 * with addition, subtraction or division facts in the same cells after a mode switch, and plays
 * the tapped fact aloud when sound is on. onCreate finds the buttons and the four mode images.
 * Each mode image, once its animation ends, stores a new type and calls genKouJue, which relabels
 * every button and attaches fresh click listeners. In multiplication mode a tap plays one fixed
 * clip per button. In the other modes readSound parses the label into fields and starts a chain of
 * delayed messages that the handler plays piece by piece. The sound pool lives from onResume to
 * onPause, and onPause also cancels any pending readout.
 */
package cn.com.jalrenia.tuotuo.chengfabiao;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Background music is stopped in onResume when that setting is on, and restarted only by the back
 * key before the screen closes.
 */
public class Chengfabiao extends BaseGameActivity{

	/**
	 * This is the Context that every listener and the handler pass to Constant.playSound and
	 * AnimationUtils. It is set in onCreate and cleared in onDestroy.
	 */
	public static Context self;

	/**
	 * Button cfb_AxB sits at row A, column B, with B never below A. Its label in the four modes is
	 * AxB, A+B, (10-A)-(10-B) and (A*B)÷B, so cfb_2x3 reads 2x3=6, 2+3=5, 8-7=1 or 6÷3=2.
	 */
	Button cfb_1x1;
	Button cfb_1x2;
	Button cfb_1x3;
	Button cfb_1x4;
	Button cfb_1x5;
	Button cfb_1x6;
	Button cfb_1x7;
	Button cfb_1x8;
	Button cfb_1x9;
	Button cfb_2x2;
	Button cfb_2x3;
	Button cfb_2x4;
	Button cfb_2x5;
	Button cfb_2x6;
	Button cfb_2x7;
	Button cfb_2x8;
	Button cfb_2x9;
	Button cfb_3x3;
	Button cfb_3x4;
	Button cfb_3x5;
	Button cfb_3x6;
	Button cfb_3x7;
	Button cfb_3x8;
	Button cfb_3x9;
	Button cfb_4x4;
	Button cfb_4x5;
	Button cfb_4x6;
	Button cfb_4x7;
	Button cfb_4x8;
	Button cfb_4x9;
	Button cfb_5x5;
	Button cfb_5x6;
	Button cfb_5x7;
	Button cfb_5x8;
	Button cfb_5x9;
	Button cfb_6x6;
	Button cfb_6x7;
	Button cfb_6x8;
	Button cfb_6x9;
	Button cfb_7x7;
	Button cfb_7x8;
	Button cfb_7x9;
	Button cfb_8x8;
	Button cfb_8x9;
	Button cfb_9x9;
	/**
	 * Read for the sound and background-music switches. It is assigned in onCreate, before any
	 * listener can fire.
	 */
	Tuotuoapp app;
	/**
	 * Static and shared across instances of this screen. Each onResume replaces it with a new pool
	 * of up to four streams, and onPause hands it to Constant.destroySound, so sounds play only
	 * between those two calls.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;//Map内的键值对，可以通过key寻找到唯一的value
	public int type;//表示不同功能，1为乘法，2为加法，3为减法，4为除法
	/**
	 * These hold the numbers from the last button read aloud. Groups 1, 2, 3 and 4 of the equation
	 * go into firstNumber, operator, secondNumber and result in order. The handler reads them later.
	 */
	int firstNumber=0;int operator=0;int secondNumber=0;int result=0;

	/**
	 * The buttons must be found before genKouJue runs, since it writes labels to them and sets
	 * listeners on every one of them; a missing one would fail there.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengfabiao);
		self = this;
		app=(Tuotuoapp) getApplication();
		cfb_1x1 = (Button) this.findViewById(R.id.cfb_1x1);
		cfb_1x2 = (Button) this.findViewById(R.id.cfb_1x2);
		cfb_1x3 = (Button) this.findViewById(R.id.cfb_1x3);
		cfb_1x4 = (Button) this.findViewById(R.id.cfb_1x4);
		cfb_1x5 = (Button) this.findViewById(R.id.cfb_1x5);
		cfb_1x6 = (Button) this.findViewById(R.id.cfb_1x6);
		cfb_1x7 = (Button) this.findViewById(R.id.cfb_1x7);
		cfb_1x8 = (Button) this.findViewById(R.id.cfb_1x8);
		cfb_1x9 = (Button) this.findViewById(R.id.cfb_1x9);
		cfb_2x2 = (Button) this.findViewById(R.id.cfb_2x2);
		cfb_2x3 = (Button) this.findViewById(R.id.cfb_2x3);
		cfb_2x4 = (Button) this.findViewById(R.id.cfb_2x4);
		cfb_2x5 = (Button) this.findViewById(R.id.cfb_2x5);
		cfb_2x6 = (Button) this.findViewById(R.id.cfb_2x6);
		cfb_2x7 = (Button) this.findViewById(R.id.cfb_2x7);
		cfb_2x8 = (Button) this.findViewById(R.id.cfb_2x8);
		cfb_2x9 = (Button) this.findViewById(R.id.cfb_2x9);
		cfb_3x3 = (Button) this.findViewById(R.id.cfb_3x3);
		cfb_3x4 = (Button) this.findViewById(R.id.cfb_3x4);
		cfb_3x5 = (Button) this.findViewById(R.id.cfb_3x5);
		cfb_3x6 = (Button) this.findViewById(R.id.cfb_3x6);
		cfb_3x7 = (Button) this.findViewById(R.id.cfb_3x7);
		cfb_3x8 = (Button) this.findViewById(R.id.cfb_3x8);
		cfb_3x9 = (Button) this.findViewById(R.id.cfb_3x9);
		cfb_4x4 = (Button) this.findViewById(R.id.cfb_4x4);
		cfb_4x5 = (Button) this.findViewById(R.id.cfb_4x5);
		cfb_4x6 = (Button) this.findViewById(R.id.cfb_4x6);
		cfb_4x7 = (Button) this.findViewById(R.id.cfb_4x7);
		cfb_4x8 = (Button) this.findViewById(R.id.cfb_4x8);
		cfb_4x9 = (Button) this.findViewById(R.id.cfb_4x9);
		cfb_5x5 = (Button) this.findViewById(R.id.cfb_5x5);
		cfb_5x6 = (Button) this.findViewById(R.id.cfb_5x6);
		cfb_5x7 = (Button) this.findViewById(R.id.cfb_5x7);
		cfb_5x8 = (Button) this.findViewById(R.id.cfb_5x8);
		cfb_5x9 = (Button) this.findViewById(R.id.cfb_5x9);
		cfb_6x6 = (Button) this.findViewById(R.id.cfb_6x6);
		cfb_6x7 = (Button) this.findViewById(R.id.cfb_6x7);
		cfb_6x8 = (Button) this.findViewById(R.id.cfb_6x8);
		cfb_6x9 = (Button) this.findViewById(R.id.cfb_6x9);
		cfb_7x7 = (Button) this.findViewById(R.id.cfb_7x7);
		cfb_7x8 = (Button) this.findViewById(R.id.cfb_7x8);
		cfb_7x9 = (Button) this.findViewById(R.id.cfb_7x9);
		cfb_8x8 = (Button) this.findViewById(R.id.cfb_8x8);
		cfb_8x9 = (Button) this.findViewById(R.id.cfb_8x9);
		cfb_9x9 = (Button) this.findViewById(R.id.cfb_9x9);
		// The screen always opens in multiplication mode, whatever mode was last used.
		type=1;
		genKouJue(type);
		// All four mode images follow the same pattern: a click sound, an animation, and only at
		// the animation's end the change of type and the relabeling. The grid therefore changes
		// after the image finishes animating. Tapping the current mode again just reruns
		// genKouJue.
		final ImageView cfb_chengfa = (ImageView) this.findViewById(R.id.cfb_chengfa);
		cfb_chengfa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				Animation alphaAnim = AnimationUtils.loadAnimation(self, R.anim.learn_phone_no);
				cfb_chengfa.startAnimation(alphaAnim);
				alphaAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// type is set before genKouJue because the new button listeners read type
						// when tapped, not when they are attached.
						type=1;
						genKouJue(type);
					}
				});
			}
		});
		// Same flow as the multiplication image, switching to addition, type 2.
		final ImageView cfb_jiafa = (ImageView) this.findViewById(R.id.cfb_jiafa);
		cfb_jiafa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				Animation alphaAnim = AnimationUtils.loadAnimation(self, R.anim.learn_phone_no);
				cfb_jiafa.startAnimation(alphaAnim);
				alphaAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						type=2;
						genKouJue(type);
					}
				});
			}
		});
		// Same flow, switching to subtraction, type 3.
		final ImageView cfb_jianfa = (ImageView) this.findViewById(R.id.cfb_jianfa);
		cfb_jianfa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				Animation alphaAnim = AnimationUtils.loadAnimation(self, R.anim.learn_phone_no);
				cfb_jianfa.startAnimation(alphaAnim);
				alphaAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						type=3;
						genKouJue(type);
					}
				});
			}
		});
		// Same flow, switching to division, type 4.
		final ImageView cfb_chufa = (ImageView) this.findViewById(R.id.cfb_chufa);
		cfb_chufa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				Animation alphaAnim = AnimationUtils.loadAnimation(self, R.anim.learn_phone_no);
				cfb_chufa.startAnimation(alphaAnim);
				alphaAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						type=4;
						genKouJue(type);
					}
				});
			}
		});
	}

	/**
	 * Relabels the grid for the given mode, then replaces all 45 click listeners. A mode outside 1
	 * to 4 leaves the labels as they were but still reattaches the listeners. Each listener checks
	 * type at tap time. In mode 1 it plays its own clip, whose key is cfb_ followed by both
	 * factors and the product, so cfb_2x5 plays cfb_2510. In other modes it passes the button to
	 * readSound. Nothing plays while the app's sound switch is off.
	 */
	public void genKouJue(int mode){
		switch (mode) {
		case 1:
			setChengFaText();
			break;
		case 2:
			setJiaFaText();
			break;
		case 3:
			setJianFaText();
			break;
		case 4:
			setChuFaText();
			break;
		}
		// Every listener below has this shape and differs only in its multiplication clip key.
		cfb_1x1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_111");
					else{
						//按按钮上的式子朗读（如9-1=8）
						readSound(v);
					}
				}
			}
		});
		cfb_1x2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_122");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_1x3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_133");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_1x4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_144");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_1x5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_155");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_1x6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_166");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_1x7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_177");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_1x8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_188");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_1x9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_199");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_2x2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_224");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_2x3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_236");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_2x4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_248");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_2x5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_2510");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_2x6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_2612");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_2x7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_2714");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_2x8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_2816");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_2x9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_2918");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_3x3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_339");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_3x4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_3412");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_3x5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_3515");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_3x6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_3618");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_3x7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_3721");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_3x8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_3824");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_3x9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_3927");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_4x4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_4416");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_4x5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_4520");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_4x6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_4624");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_4x7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_4728");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_4x8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_4832");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_4x9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_4936");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_5x5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_5525");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_5x6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_5630");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_5x7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_5735");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_5x8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_5840");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_5x9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_5945");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_6x6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_6636");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_6x7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_6742");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_6x8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_6848");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_6x9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_6954");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_7x7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_7749");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_7x8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_7856");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_7x9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_7963");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_8x8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_8864");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_8x9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_8972");
					else{
						readSound(v);
					}
				}
			}
		});
		cfb_9x9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(app.isSound()){
					if(type==1)
						Constant.playSound(self, soundPool, soundPoolMap, "cfb_9981");
					else{
						readSound(v);
					}
				}
			}
		});
	}

	/**
	 * Row A runs from A times A up to A times 9, so the grid holds each product once and never its
	 * mirrored pair.
	 */
	public void setChengFaText(){
		cfb_1x1.setText("1x1=1");
		cfb_1x2.setText("1x2=2");
		cfb_1x3.setText("1x3=3");
		cfb_1x4.setText("1x4=4");
		cfb_1x5.setText("1x5=5");
		cfb_1x6.setText("1x6=6");
		cfb_1x7.setText("1x7=7");
		cfb_1x8.setText("1x8=8");
		cfb_1x9.setText("1x9=9");
		cfb_2x2.setText("2x2=4");
		cfb_2x3.setText("2x3=6");
		cfb_2x4.setText("2x4=8");
		cfb_2x5.setText("2x5=10");
		cfb_2x6.setText("2x6=12");
		cfb_2x7.setText("2x7=14");
		cfb_2x8.setText("2x8=16");
		cfb_2x9.setText("2x9=18");
		cfb_3x3.setText("3x3=9");
		cfb_3x4.setText("3x4=12");
		cfb_3x5.setText("3x5=15");
		cfb_3x6.setText("3x6=18");
		cfb_3x7.setText("3x7=21");
		cfb_3x8.setText("3x8=24");
		cfb_3x9.setText("3x9=27");
		cfb_4x4.setText("4x4=16");
		cfb_4x5.setText("4x5=20");
		cfb_4x6.setText("4x6=24");
		cfb_4x7.setText("4x7=28");
		cfb_4x8.setText("4x8=32");
		cfb_4x9.setText("4x9=36");
		cfb_5x5.setText("5x5=25");
		cfb_5x6.setText("5x6=30");
		cfb_5x7.setText("5x7=35");
		cfb_5x8.setText("5x8=40");
		cfb_5x9.setText("5x9=45");
		cfb_6x6.setText("6x6=36");
		cfb_6x7.setText("6x7=42");
		cfb_6x8.setText("6x8=48");
		cfb_6x9.setText("6x9=54");
		cfb_7x7.setText("7x7=49");
		cfb_7x8.setText("7x8=56");
		cfb_7x9.setText("7x9=63");
		cfb_8x8.setText("8x8=64");
		cfb_8x9.setText("8x9=72");
		cfb_9x9.setText("9x9=81");
	}

	/**
	 * Sums range from 2 to 18, so every number on these labels stays below 100, the range
	 * readSound can speak.
	 */
	public void setJiaFaText(){
		cfb_1x1.setText("1+1=2");
		cfb_1x2.setText("1+2=3");
		cfb_1x3.setText("1+3=4");
		cfb_1x4.setText("1+4=5");
		cfb_1x5.setText("1+5=6");
		cfb_1x6.setText("1+6=7");
		cfb_1x7.setText("1+7=8");
		cfb_1x8.setText("1+8=9");
		cfb_1x9.setText("1+9=10");
		cfb_2x2.setText("2+2=4");
		cfb_2x3.setText("2+3=5");
		cfb_2x4.setText("2+4=6");
		cfb_2x5.setText("2+5=7");
		cfb_2x6.setText("2+6=8");
		cfb_2x7.setText("2+7=9");
		cfb_2x8.setText("2+8=10");
		cfb_2x9.setText("2+9=11");
		cfb_3x3.setText("3+3=6");
		cfb_3x4.setText("3+4=7");
		cfb_3x5.setText("3+5=8");
		cfb_3x6.setText("3+6=9");
		cfb_3x7.setText("3+7=10");
		cfb_3x8.setText("3+8=11");
		cfb_3x9.setText("3+9=12");
		cfb_4x4.setText("4+4=8");
		cfb_4x5.setText("4+5=9");
		cfb_4x6.setText("4+6=10");
		cfb_4x7.setText("4+7=11");
		cfb_4x8.setText("4+8=12");
		cfb_4x9.setText("4+9=13");
		cfb_5x5.setText("5+5=10");
		cfb_5x6.setText("5+6=11");
		cfb_5x7.setText("5+7=12");
		cfb_5x8.setText("5+8=13");
		cfb_5x9.setText("5+9=14");
		cfb_6x6.setText("6+6=12");
		cfb_6x7.setText("6+7=13");
		cfb_6x8.setText("6+8=14");
		cfb_6x9.setText("6+9=15");
		cfb_7x7.setText("7+7=14");
		cfb_7x8.setText("7+8=15");
		cfb_7x9.setText("7+9=16");
		cfb_8x8.setText("8+8=16");
		cfb_8x9.setText("8+9=17");
		cfb_9x9.setText("9+9=18");
	}

	/**
	 * Row 1 counts down from 9, and each row starts at a difference of 0 on the diagonal. For
	 * example, cfb_1x9 gives 10-1=9 minus 10-9=1, shown as 9-1=8.
	 */
	public void setJianFaText(){
		cfb_1x1.setText("9-9=0");
		cfb_1x2.setText("9-8=1");
		cfb_1x3.setText("9-7=2");
		cfb_1x4.setText("9-6=3");
		cfb_1x5.setText("9-5=4");
		cfb_1x6.setText("9-4=5");
		cfb_1x7.setText("9-3=6");
		cfb_1x8.setText("9-2=7");
		cfb_1x9.setText("9-1=8");
		cfb_2x2.setText("8-8=0");
		cfb_2x3.setText("8-7=1");
		cfb_2x4.setText("8-6=2");
		cfb_2x5.setText("8-5=3");
		cfb_2x6.setText("8-4=4");
		cfb_2x7.setText("8-3=5");
		cfb_2x8.setText("8-2=6");
		cfb_2x9.setText("8-1=7");
		cfb_3x3.setText("7-7=0");
		cfb_3x4.setText("7-6=1");
		cfb_3x5.setText("7-5=2");
		cfb_3x6.setText("7-4=3");
		cfb_3x7.setText("7-3=4");
		cfb_3x8.setText("7-2=5");
		cfb_3x9.setText("7-1=6");
		cfb_4x4.setText("6-6=0");
		cfb_4x5.setText("6-5=1");
		cfb_4x6.setText("6-4=2");
		cfb_4x7.setText("6-3=3");
		cfb_4x8.setText("6-2=4");
		cfb_4x9.setText("6-1=5");
		cfb_5x5.setText("5-5=0");
		cfb_5x6.setText("5-4=1");
		cfb_5x7.setText("5-3=2");
		cfb_5x8.setText("5-2=3");
		cfb_5x9.setText("5-1=4");
		cfb_6x6.setText("4-4=0");
		cfb_6x7.setText("4-3=1");
		cfb_6x8.setText("4-2=2");
		cfb_6x9.setText("4-1=3");
		cfb_7x7.setText("3-3=0");
		cfb_7x8.setText("3-2=1");
		cfb_7x9.setText("3-1=2");
		cfb_8x8.setText("2-2=0");
		cfb_8x9.setText("2-1=1");
		cfb_9x9.setText("1-1=0");
	}

	/**
	 * Each button shows the inverse of its multiplication label, (A*B)÷B=A. The largest dividend
	 * is 81, so every number fits the one- or two-digit readout.
	 */
	public void setChuFaText(){
		cfb_1x1.setText("1÷1=1");
		cfb_1x2.setText("2÷2=1");
		cfb_1x3.setText("3÷3=1");
		cfb_1x4.setText("4÷4=1");
		cfb_1x5.setText("5÷5=1");
		cfb_1x6.setText("6÷6=1");
		cfb_1x7.setText("7÷7=1");
		cfb_1x8.setText("8÷8=1");
		cfb_1x9.setText("9÷9=1");
		cfb_2x2.setText("4÷2=2");
		cfb_2x3.setText("6÷3=2");
		cfb_2x4.setText("8÷4=2");
		cfb_2x5.setText("10÷5=2");
		cfb_2x6.setText("12÷6=2");
		cfb_2x7.setText("14÷7=2");
		cfb_2x8.setText("16÷8=2");
		cfb_2x9.setText("18÷9=2");
		cfb_3x3.setText("9÷3=3");
		cfb_3x4.setText("12÷4=3");
		cfb_3x5.setText("15÷5=3");
		cfb_3x6.setText("18÷6=3");
		cfb_3x7.setText("21÷7=3");
		cfb_3x8.setText("24÷8=3");
		cfb_3x9.setText("27÷9=3");
		cfb_4x4.setText("16÷4=4");
		cfb_4x5.setText("20÷5=4");
		cfb_4x6.setText("24÷6=4");
		cfb_4x7.setText("28÷7=4");
		cfb_4x8.setText("32÷8=4");
		cfb_4x9.setText("36÷9=4");
		cfb_5x5.setText("25÷5=5");
		cfb_5x6.setText("30÷6=5");
		cfb_5x7.setText("35÷7=5");
		cfb_5x8.setText("40÷8=5");
		cfb_5x9.setText("45÷9=5");
		cfb_6x6.setText("36÷6=6");
		cfb_6x7.setText("42÷7=6");
		cfb_6x8.setText("48÷8=6");
		cfb_6x9.setText("54÷9=6");
		cfb_7x7.setText("49÷7=7");
		cfb_7x8.setText("56÷8=7");
		cfb_7x9.setText("63÷9=7");
		cfb_8x8.setText("64÷8=8");
		cfb_8x9.setText("72÷9=8");
		cfb_9x9.setText("81÷9=9");
	}
	/**
	 * Reads a tapped button's label aloud in modes 2 to 4. It plays the first number at once and
	 * hands the rest to the handler. For 9-1=8 the clips run at about 0 ms no9, 500 ms cfb_jian,
	 * 1000 ms no1, 1500 ms cfb_dengyu and 2300 ms no8. A first number outside 0 to 99 plays
	 * nothing and schedules nothing.
	 */
	public void readSound(View v){
		Button btn=(Button)v;
		String str=btn.getText().toString();
		Pattern p = Pattern.compile("(\\d+)([+-÷])(\\d+)=(\\d+)");
		Matcher matcher = p.matcher(str);
		// Cancels any readout still in progress before the fields are overwritten, so a quick
		// second tap does not mix clips from two equations.
		handler.removeCallbacksAndMessages(null);
		// 分组1为式子第一个数，2为运算符，3为第二个数，4为结果，因为text设定好了，没必要再加判断
		if (matcher.find()) {
			firstNumber = T.intValue(matcher.group(1), 0);
			operator = T.intValue(matcher.group(2), 0);
			secondNumber = T.intValue(matcher.group(3), 0);
			result = T.intValue(matcher.group(4), 0);
		}
		// operatorClip stays empty for type 1. That is harmless only because the buttons call readSound
		// just when type is not 1.
		String operatorClip="";
		// The spoken operator comes from type here, not from the operator field filled above.
		switch (type) {
		case 2://加法
			operatorClip="cfb_jia";//	"+"
			break;
		case 3:
			operatorClip="cfb_jian";
			break;
		case 4:
			operatorClip="cfb_chu";
			break;
		}
		//例如9-1=8，先读9，0.5秒后读运算符，再0.5秒后读1，再0.5秒后读等于，再0.8秒后读8
		if(firstNumber>=0&&firstNumber<10){
			Constant.playSound(self, soundPool, soundPoolMap, "no"+firstNumber);
			//0.5秒后读运算符
			Message msg = handler.obtainMessage(1, operatorClip);
			// Only the operator step is scheduled here; from then on each handler step schedules
			// the next.
			handler.sendMessageDelayed(msg, 500);
		}else if(firstNumber>=10&&firstNumber<100){
			//如果是10到99的数，判断个位上的数是否为0,如果为0，那么直接播这个数即可
			String digits=String.valueOf(firstNumber);
			// For 10 to 99 the string has exactly two characters, so index 1 is the units digit
			// and index 0 the tens.
			String units=String.valueOf(digits.charAt(1));
			if(units.equals("0")){
				Constant.playSound(self, soundPool, soundPoolMap, "no"+firstNumber);
				//0.5秒后读运算符
				Message msg = handler.obtainMessage(1, operatorClip);
				handler.sendMessageDelayed(msg, 500);
			}else{//如果不为0，那么先播十位数+“0”，再播个位数、运算符、第二个数、等于、结果
				String tens=String.valueOf(digits.charAt(0));
				// Example 12÷4=3: no10 now, no2 at 500 ms and cfb_chu at 1000 ms. A split first
				// number pushes the rest of the chain back by half a second.
				Constant.playSound(self, soundPool, soundPoolMap, "no"+tens+"0");//播10/20/30等
				//0.5秒后读个位数
				Message msg1 = handler.obtainMessage(0, units);
				handler.sendMessageDelayed(msg1, 500);
				//1秒后读运算符
				Message msg2 = handler.obtainMessage(1, operatorClip);
				handler.sendMessageDelayed(msg2, 1000);
			}
		}
	}

	/**
	 * Drives the spoken readout one step at a time, with each step scheduling the next. what=0
	 * speaks a single digit. 1 speaks the operator, 2 the second number, 3 "equals", and 4 the
	 * result. Steps 2 and 4 read secondNumber and result when they run, not when they were scheduled. A new
	 * button press cancels any readout still pending before it overwrites those fields.
	 */
	android.os.Handler handler = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Plays one digit and schedules nothing. Whoever split the number has already
			// scheduled the step after it.
			case 0://读一位数
				String digit=(String)msg.obj;
				if(app.isSound())
					Constant.playSound(self, soundPool, soundPoolMap, "no"+digit);
				break;
			case 1://读运算符
				String operatorClip=(String)msg.obj;
				if(app.isSound())
					Constant.playSound(self, soundPool, soundPoolMap, operatorClip);//读运算符
				// The second number comes 500 ms after the operator. This call is what carries the
				// chain past the operator.
				handler.sendEmptyMessageDelayed(2, 500);
				break;
			case 2://读第二个数
				// Splits numbers the same way as readSound. Equals is scheduled 500 ms after a
				// one-clip number, or 1000 ms after a tens-then-units pair, so it comes after the
				// units digit.
				if(secondNumber>=0&&secondNumber<10){
					Constant.playSound(self, soundPool, soundPoolMap, "no"+secondNumber);
					//0.5秒后读等于
					Message msg1 = handler.obtainMessage(3, "cfb_dengyu");
					handler.sendMessageDelayed(msg1, 500);
				}else if(secondNumber>=10&&secondNumber<100){
					String digits=String.valueOf(secondNumber);
					String units=String.valueOf(digits.charAt(1));
					if(units.equals("0")){
						Constant.playSound(self, soundPool, soundPoolMap, "no"+secondNumber);
						//0.5秒后读等于
						msg = handler.obtainMessage(3, "cfb_dengyu");
						handler.sendMessageDelayed(msg, 500);
					}else{//先播十位数+“0”，再播个位数、等于
						String tens=String.valueOf(digits.charAt(0));
						Constant.playSound(self, soundPool, soundPoolMap, "no"+tens+"0");//播10/20/30等
						//0.5秒后读个位数
						Message msg1 = handler.obtainMessage(0, units);
						handler.sendMessageDelayed(msg1, 500);
						//1秒后读等于
						Message msg2 = handler.obtainMessage(3, "cfb_dengyu");
						handler.sendMessageDelayed(msg2, 1000);
					}
				}
				break;
			case 3:
				String equalsClip=(String)msg.obj;
				if(app.isSound())
					Constant.playSound(self, soundPool, soundPoolMap, equalsClip);//"cfb_dengyu"
				//0.8秒后读结果
				handler.sendEmptyMessageDelayed(4, 800);
				break;
			case 4:
				// Last step of the chain, so nothing follows except the units digit of a split
				// result. Example 2+9=11: no10, then no1 500 ms later. Results of 100 or more are
				// not spoken.
				if(result>=0&&result<10){
					Constant.playSound(self, soundPool, soundPoolMap, "no"+result);
				}else if(result>=10&&result<100){
					String digits=String.valueOf(result);
					String units=String.valueOf(digits.charAt(1));
					if(units.equals("0")){
						Constant.playSound(self, soundPool, soundPoolMap, "no"+result);
					}else{//先播十位数+“0”，再播个位数
						String tens=String.valueOf(digits.charAt(0));
						Constant.playSound(self, soundPool, soundPoolMap, "no"+tens+"0");//播10/20/30等
						//0.5秒后读个位数
						Message msg1 = handler.obtainMessage(0, units);
						handler.sendMessageDelayed(msg1, 500);
					}
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * All five step types are removed before the pool is released, so no queued message plays
	 * after the sounds are destroyed. onResume builds a new pool, so sound works again when the
	 * user returns.
	 */
	@Override
	protected void onPause() {
		// 停止朗读并释放音效
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
		Constant.destroySound(soundPool, soundPoolMap);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points to this instance, because a newer instance may already
		// have set it in its own onCreate.
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs before any tap can reach a listener, so clicks on the resumed screen see a
		// fresh pool and an empty key map.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		// Background music is stopped while this screen is in front, but only when that setting is
		// on.
		if(app.isBgsound()){
			Intent intent = new Intent(self, MusicService.class);
			stopService(intent);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the background music is restarted if enabled before the screen finishes.
		// Returning true keeps the default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (app.isBgsound()) {
				Intent intent = new Intent(self, MusicService.class);
				startService(intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
