/*
 * Runs a ten-round matching game over sports names. Each round picks three names and builds a
 * LianXianView from a six-entry list: the three in drawn order, then the same three reshuffled,
 * plus three string prefixes. Control flows through one static handler: message 0 deals a round,
 * message 2 carries the round's Boolean result to checkPass, and message 1 shows the grade.
 * checkPass counts every round whether right or wrong, raises score and bursts confetti only on
 * success, then schedules either the next round or the grade. State lives in static fields shared
 * with the handler.
 */
package cn.com.jalrenia.tuotuo.sport;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.LianXianView;
import cn.com.jalrenia.tuotuo.widget.ZDYProgress;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sport extends BaseGameActivity {

	ImageView wcd;	
	static Context self;
	
	static LianXianView lxv;
	
	static ZDYProgress zdy_pg;
	
	static RelativeLayout lzm_lianxianview_rl;
	
	/**
	 * stepIndex is the current round, starting at 1; zhimu_count is how many names one round uses.
	 */
	static int stepIndex,zhimu_count;
	
	static int score;
	
	static ImageView jige_result;
	
	static List<String> allZhimuList;
	
	static List<String> zhimuList;
	
	static Tuotuoapp app;
	
	private static SoundPool soundPool;
	private static Map<String ,Integer> soundPoolMap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport);
		self = this;
		app = (Tuotuoapp)getApplication();
		
		initView();
		
		stepIndex = 1;
		score = 0;
		
		// Queues message 0 so the first round is built by the handler once onCreate returns.
		handler.sendEmptyMessage(0);
	}
	
	public void initView() {
		zdy_pg = (ZDYProgress)findViewById(R.id.zdy_pg);
		
		jige_result = (ImageView)this.findViewById(R.id.jige_result);
		
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		lzm_lianxianview_rl = (RelativeLayout)findViewById(R.id.lzm_lianxianview_rl);
	}

	public static void initGame(int stepIndex) {
		
		if(app.isSound()){
			// The pass sound marks the start of each round after the first.
			if(stepIndex > 1){
				Constant.playSound(self, soundPool, soundPoolMap, "pass");
			}
		}
		
		zhimu_count = 3;
		
		allZhimuList = new ArrayList<String>();
		allZhimuList.add("zuqiu");
		allZhimuList.add("lanqiu");
		allZhimuList.add("bangqiu");
		allZhimuList.add("gaoerfuqiu");
		allZhimuList.add("paiqiu");
		allZhimuList.add("pingpangqiu");
		allZhimuList.add("wangqiu");
		allZhimuList.add("bingqiu");
		allZhimuList.add("baolingqiu");
		allZhimuList.add("ganlanqiu");		
		allZhimuList.add("zuoqiu");
		allZhimuList.add("feibiao");
		allZhimuList.add("guojixiangqi");
		allZhimuList.add("huaxue");
		allZhimuList.add("kongshoudao");
		allZhimuList.add("mashu");
		allZhimuList.add("qugunqiu");
		allZhimuList.add("yumaoqiu");
		
		zhimuList = new ArrayList<String>();
		List<String> zhimuToonList = new ArrayList<String>();		
		
		//随机取出zhimu_count个运动项目
		zhimuToonList = T.randomListByCount(allZhimuList, zhimu_count);
		// addAll copies the drawn names first, so the later shuffle of zhimuToonList reorders only
		// the second half, e.g. [a, b, c, c, a, b].
		zhimuList.addAll(zhimuToonList);
		//随机打乱属上面单词
		Collections.shuffle(zhimuToonList);
		zhimuList.addAll(zhimuToonList);
		
		lxv = null;
		// The static handler is passed in, and its message 2 is read as this view's round result.
		lxv = new LianXianView(self, zhimuList, handler,soundPool,soundPoolMap,"sport_zhimu_bg","sport_top_","sport_bottom_");

		// Removing the previous round's view leaves exactly one LianXianView in the container.
		lzm_lianxianview_rl.removeAllViews();
		lzm_lianxianview_rl.addView(lxv);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String ,Integer>();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}

	@Override
	protected void onDestroy() {
		// The shared handler queue and static fields are cleared only if this instance still owns
		// them, so a newer instance keeps its pending messages.
		if (self == this) {
			handler.removeCallbacksAndMessages(null);
			self = null;
			lxv = null;
			zdy_pg = null;
			lzm_lianxianview_rl = null;
			jige_result = null;
		}
		super.onDestroy();
	}

	/**
	 * Static so the static initGame and checkPass can post to it.
	 */
	static Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					
					initGame(stepIndex);
					break;
				case 1:
					showAlertDialog(score);
					break;
				case 2:
					// obj must hold a Boolean; a null would fail when unboxed for checkPass.
					Boolean ok = (Boolean)msg.obj;
					checkPass(ok);
					break;
			}
            super.handleMessage(msg);
        };
	};
	
	/**
	 * 检查是否通关
	 */
    public static void checkPass(boolean ok){
    	
    	// Input to this view stays off while the result plays out; the next round replaces the
    	// view with a new one.
    	lxv.setIsClick(false);
    	
    	if(ok){
    		score++;
    		if(app.isSound()){
    			Constant.playSound(self, soundPool, soundPoolMap, "win_3");
    		}
    		
			int WIDTH = T.getScreenWidth(self);
			T.getScreenHeigth(self);
			
			// Four emitters share the same settings and differ only in drawable: up to 100
			// particles each living 1000 ms, launched at angles 0–180 (downward on screen),
			// accelerated at 90 degrees, and fading over their last 200 ms.
			ParticleSystem ps1 = new ParticleSystem((Activity) self, 100,
					R.drawable.lizhi_caidai_1, 1000);
			ps1.setScaleRange(0.5f, 1f);
			ps1.setSpeedModuleAndAngleRange(0.07f, 0.26f, 0, 180);
			ps1.setRotationSpeedRange(90, 180);
			ps1.setAcceleration(0.00013f, 90);
			ps1.setFadeOut(200, new AccelerateInterpolator());
			int l=WIDTH/2;
			// Emits from the horizontal centre, 50 px above the top edge, at 25 particles per
			// second for 500 ms, so about 12 or 13 per emitter.
			ps1.emit(l, -50, 25, 500);
			

			ParticleSystem ps2 = new ParticleSystem((Activity) self, 100,
					R.drawable.lizhi_caidai_2, 1000);
			ps2.setScaleRange(0.5f, 1f);
			ps2.setSpeedModuleAndAngleRange(0.07f, 0.26f, 0, 180);
			ps2.setRotationSpeedRange(90, 180);
			ps2.setAcceleration(0.00013f, 90);
			ps2.setFadeOut(200, new AccelerateInterpolator());			
			ps2.emit(l, -50, 25, 500);

			ParticleSystem ps3 = new ParticleSystem((Activity) self, 100,
					R.drawable.lizhi_caidai_3, 1000);
			ps3.setScaleRange(0.5f, 1f);
			ps3.setSpeedModuleAndAngleRange(0.07f, 0.26f, 0, 180);
			ps3.setRotationSpeedRange(90, 180);
			ps3.setAcceleration(0.00013f, 90);
			ps3.setFadeOut(200, new AccelerateInterpolator());		
			ps3.emit(l, -50, 25, 500);

			ParticleSystem ps4 = new ParticleSystem((Activity) self, 100,
					R.drawable.lizhi_caidai_4, 1000);
			ps4.setScaleRange(0.5f, 1f);
			ps4.setSpeedModuleAndAngleRange(0.07f, 0.26f, 0, 180);
			ps4.setRotationSpeedRange(90, 180);
			ps4.setAcceleration(0.00013f, 90);
			ps4.setFadeOut(200, new AccelerateInterpolator());		
			ps4.emit(l, -50, 25, 500);
    	}else{
			if(app.isSound()){
    			Constant.playSound(self, soundPool, soundPoolMap, "nicuole");
			}
    	}
    	
    	// Rounds advance on both outcomes, so the game always lasts ten rounds while score counts
    	// only correct ones, from 0 to 10.
    	stepIndex++;
    	zdy_pg.setStep();
    	
		if(stepIndex >= 11){
			lxv.setIsClick(false);
			
			handler.sendEmptyMessageDelayed(1, 500);
		}else{
			// The next round is built 1500 ms later, leaving the result on screen in the meantime;
			// after the last round the grade follows in 500 ms.
			handler.sendEmptyMessageDelayed(0, 1500);
		}

    }

    /**
	 * 显示成绩评级
	 * @param score
	 */
    
	public static void showAlertDialog(int score) {
		
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "gaizhang");
		}
		
		jige_result.setVisibility(View.VISIBLE);
		//过6关就及格
		if(score < 6){
			jige_result.setImageResource(R.drawable.bujige);
		}else if(score == 6){
			jige_result.setImageResource(R.drawable.jige);
		}else if(score > 6 && score < 9){
			jige_result.setImageResource(R.drawable.lianghao);
		}else if(score > 8 && score < 11){
			jige_result.setImageResource(R.drawable.youxiu);		
		}
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
}
