/*
 * Runs a looping slideshow over a fixed list of entries, each showing an image, a caption and a
 * second image and optionally playing a sound. onCreate builds the views and the list, then posts
 * a message whose handler calls initGame, which starts a TimerManager and sets up the click
 * listeners. The timer's constructor and each tick turn the remaining time into a list index and
 * call genQiGuang, and onFinish replaces the timer with a new one so the cycle starts again at the
 * first entry. Lifecycle callbacks pause, resume or cancel the timer and rebuild or release the
 * SoundPool, while isPause records the button state.
 */
package cn.com.jalrenia.tuotuo.qiguang;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.memory.AdvancedCountdownTimer;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiGuang extends BaseGameActivity{
	
	/**
	 * Runs on the main looper, and message 0 is the only one it acts on: it starts or restarts the
	 * slideshow.
	 */
	Handler handler =new Handler()
	{
		public void handleMessage(Message msg) {
			if (msg.what==0) 
			{
				initGame();
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Static so the anonymous listeners and the timer can reach the context; onDestroy clears it
	 * only when it still points to this instance.
	 */
	static Context self;
	static Tuotuoapp app;
	
	//SoundPool音效池
	SoundPool soundPool = null;
	Map<String, Integer> soundPoolMap = null;
	
	RelativeLayout qg_rl,qg_qg_rl;
	ImageView qg_btn,qg_wall_left,qg_wall_right,qg_desk,qg_qg,qg_qg_iv,qg_xuesheng,qg_laoshi;
	TextView qg_qg_txt;
	
	String curQg;//当前器官
	boolean isPause;//是否暂停
	long timeJianGe;//器官间隔时间
	
	private TimerManager tm = null;
	List<String> qgList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiguang);

		self = this;
		app = (Tuotuoapp) this.getApplication();

		initView();
		initData();
		timeJianGe = 2*1000;
		isPause = false;
		// Posting with zero delay defers initGame until after onCreate returns, so the timer and
		// listeners are set up from the message queue.
		handler.sendEmptyMessageDelayed(0,0);
	}
	public void initView()
	{
		qg_rl = (RelativeLayout) findViewById(R.id.qg_rl);
		qg_rl.setBackgroundDrawable(T.getImageFromAssets(self, "qg_bg.dll"));
		qg_qg_rl = (RelativeLayout) findViewById(R.id.qg_qg_rl);
		qg_qg_rl.setBackgroundDrawable(T.getImageFromAssets(self, "qg_qg_rl_bg.dll"));
		qg_wall_left = (ImageView) findViewById(R.id.qg_wall_left);
		qg_wall_left.setBackgroundDrawable(T.getImageFromAssets(self, "qg_wall_left.dll"));
		qg_wall_right = (ImageView) findViewById(R.id.qg_wall_right);
		qg_wall_right.setBackgroundDrawable(T.getImageFromAssets(self, "qg_wall_right.dll"));
		qg_desk = (ImageView) findViewById(R.id.qg_desk);
		qg_desk.setBackgroundDrawable(T.getImageFromAssets(self, "qg_desk.dll"));
		qg_qg = (ImageView) findViewById(R.id.qg_qg);
		qg_qg.setBackgroundDrawable(T.getImageFromAssets(self, "qg_qg_danao.dll"));
		qg_xuesheng = (ImageView) findViewById(R.id.qg_xuesheng);
		qg_xuesheng.setBackgroundDrawable(T.getImageFromAssets(self, "qg_xuesheng.dll"));
		qg_laoshi = (ImageView) findViewById(R.id.qg_laoshi);
		qg_laoshi.setBackgroundDrawable(T.getImageFromAssets(self, "qg_laoshi.dll"));
		qg_qg_iv = (ImageView) findViewById(R.id.qg_qg_iv);
		qg_qg_iv.setBackgroundDrawable(T.getImageFromAssets(self, "qg_qg_danao_1.dll"));
		qg_btn = (ImageView) findViewById(R.id.qg_btn);
		qg_btn.setBackgroundDrawable(T.getImageFromAssets(self, "qg_btn_pause.dll"));
		qg_qg_txt = (TextView) findViewById(R.id.qg_qg_txt);
	}
	/**
	 * Each entry holds three comma-separated fields: genQiGuang uses the first as the sound key
	 * and image name, the second as the caption text and the third as the image for qg_qg_iv. Some
	 * later entries reuse a third field that an earlier entry already uses.
	 */
	public void initData()
	{
		qgList=new ArrayList<String>();
		qgList.add("danao,大脑,danao_1");
		qgList.add("yanhou,咽喉,yanhou_1");
		qgList.add("fei,肺部,fei_1");
		qgList.add("xinzang,心脏,xinzang_1");
		qgList.add("gangzang,肝脏,gangzang_1");
		qgList.add("dangnang,胆囊,dangnang_1");
		qgList.add("yixian,胰腺,yixian_1");
		qgList.add("wei,胃部,wei_1");
		qgList.add("pi,脾,pi_1");
		qgList.add("shenzang,肾脏,shenzang_1");
		qgList.add("dachang,大肠,dachang_1");
		qgList.add("xiaochang,小肠,xiaochang_1");
		
		qgList.add("xiaohuaxitong,消化系统,wei_1");
		qgList.add("huxixitong,呼吸系统,fei_1");
		qgList.add("jirouxitong,肌肉系统,jirou_1");
		qgList.add("gugexitong,骨骼系统,guge_1");
		qgList.add("shenjingxitong,神经系统,danao_1");
		qgList.add("linbaxitong,淋巴系统,xinzang_1");
	}
	public void initGame()
	{
		// Cancelling first keeps a repeated call from leaving two timers changing the same views.
		if(tm!=null)
		{
			tm.cancel();
		}
		// The total time is one interval per entry, e.g. 18 entries times 2000 ms gives 36000 ms
		// with a tick every 2000 ms; constructing the timer already shows entry 0.
		tm=new TimerManager(qgList.size() * timeJianGe, timeJianGe);
		tm.start();
		qg_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(app.isSound())
				{
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				Animation btnAm=AnimationUtils.loadAnimation(self, R.anim.click);
				v.startAnimation(btnAm);
				btnAm.setAnimationListener(new Animation.AnimationListener() {
					
					public void onAnimationStart(Animation animation) {
						
					}
					
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					// The toggle waits for the click animation to end, so isPause, the button
					// image and the timer's pause or resume change together.
					public void onAnimationEnd(Animation animation) {
						if(!isPause)
						{
							if(tm!=null)
							{
								tm.pause();
							}
							isPause=true;
							qg_btn.setBackgroundDrawable(T.getImageFromAssets(self, "qg_btn_play.dll"));
						}
						else
						{
							if(tm!=null)
							{
								tm.resume();
							}
							isPause=false;
							qg_btn.setBackgroundDrawable(T.getImageFromAssets(self, "qg_btn_pause.dll"));
						}
					}
				});
			}
		});
		// Both the image and its panel replay the sound of the entry on screen, using curQg as set
		// by genQiGuang.
		qg_qg.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(app.isSound())
				{
					Constant.playSound(self, soundPool, soundPoolMap, "qg_qg_"+curQg);
				}
			}
		});
		qg_qg_rl.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(app.isSound())
				{
					Constant.playSound(self, soundPool, soundPoolMap, "qg_qg_"+curQg);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 音效池相关参数
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();

		// Null on the first resume, because the timer is only created once the posted message is
		// handled. A slideshow paused with the button stays paused.
		if(tm!=null&&!isPause){
			tm.resume();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses rather than cancels, so a later onResume can continue from the same entry.
		if(tm!=null){
			tm.pause();
		}
		Constant.destroySound(soundPool, soundPoolMap);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(tm!=null){
			tm.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops any pending message 0, so initGame cannot run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}
	/**
	 * i must be a valid index into qgList; the three fields of that entry set the sound, curQg,
	 * the caption and both images.
	 */
	public void genQiGuang(int i)
	{
		
		List<String> list=T.string2List(qgList.get(i),",");
		if(app.isSound())
		{
			Constant.playSound(self, soundPool, soundPoolMap, "qg_qg_"+list.get(0));
		}

		curQg=list.get(0);
		qg_qg.setBackgroundDrawable(T.getImageFromAssets(self, "qg_qg_"+list.get(0)+".dll"));
		qg_qg_txt.setText(list.get(1));
		qg_qg_iv.setBackgroundDrawable(T.getImageFromAssets(self, "qg_qg_"+list.get(2)+".dll"));
	}
	/**
	 * An inner class, so it can read timeJianGe and qgList and reassign the activity's tm.
	 */
	class TimerManager extends AdvancedCountdownTimer{

		public TimerManager(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			Log.i("TAG", "millisInFuture:"+millisInFuture+", countDownInterval:"+countDownInterval);
			// The remaining time divided by the interval counts the entries still to show; at
			// construction 36000 / 2000 = 18, so j = 18 - 18 = 0.
			int time=(int) (millisInFuture/timeJianGe);
			int j=qgList.size()-time;
			genQiGuang(j);
		}

		@Override
		public void onFinish() {
			if(tm!=null)
			{
				tm.cancel();
			}
			// A new full-length timer restarts the cycle at entry 0, which its constructor
			// displays at once.
			tm=new TimerManager(qgList.size() * timeJianGe, timeJianGe);
			tm.start();
		}
		@Override
		public void onTick(long millisUntilFinished, int percent) {
			
			Log.i("TAG", "millisUntilFinished:"+millisUntilFinished+", percent:"+percent);
			
			// Integer division turns the remaining time into an index, e.g. 34000 ms left gives
			// 17, so j = 18 - 17 = 1, the second entry.
			int time=(int) (millisUntilFinished/timeJianGe);
			int j=qgList.size()-time;
			
			genQiGuang(j);
			
		}
	}
}
