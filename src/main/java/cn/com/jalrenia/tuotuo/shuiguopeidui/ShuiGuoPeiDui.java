/*
 * Runs a ten-round fruit pair-matching game on a grid. Each round deals nine fruit names plus a
 * "_1" copy of each, shuffled into eighteen cells. Taps record their views in viewList and the
 * last tag in preTag. Once two cells are open the grid is disabled and a delayed message goes to
 * the handler, which either hides a matched pair or shakes and resets a mismatched one. Clearing
 * all nine pairs ends a round, and after the tenth round showAlertDialog grades the score. Views
 * and the sound pool sit in static fields so the static grading method can reach them, and
 * onDestroy clears them.
 */
package cn.com.jalrenia.tuotuo.shuiguopeidui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.adatper.SGPDAdapter;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.ZDYProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 水果配对
 */
public class ShuiGuoPeiDui extends BaseGameActivity{

	/**
	 * Tag of the previously accepted tap with "_1" stripped; the second tap of a pair is compared
	 * against it to choose match or mismatch.
	 */
	String preTag = "";
	/**
	 * Position of the single open cell, or -1 when none is open; a repeat tap on this position is
	 * ignored.
	 */
	int prePostion = -1;
	int stepIndex;
	/**
	 * Pairs still on the board this round; initGame resets it to 9 and each match decrements it.
	 */
	int sc_count = 9;

	static int score;
	static Context self;
	static GridView sgpd_gv;
	static SGPDAdapter sgpd_adapter;
	List<String> shuiguoList;
	static ZDYProgress zdy_pg;
	static ImageView jige_result;
	ImageView wcd;

	static Tuotuoapp app;
	
	/**
	 * Rebuilt in onResume and handed to Constant.destroySound in onPause, so every playSound call
	 * goes through the pool of the current resume.
	 */
	private static SoundPool soundPool;
	private static Map<String ,Integer> soundPoolMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuiguopeidui);
		
		self = this;
		app = (Tuotuoapp)getApplication();
		
		initView();
		
		stepIndex = 1;
		score = 0;
		// Queued with no delay, so the first board is dealt by the handler after onCreate returns
		// rather than inside it.
		handler.sendEmptyMessageDelayed(0, 0);

	}

	public void initView() {
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T
				.getImageFromAssets(self, "wcd.dll"));
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		jige_result = (ImageView) this.findViewById(R.id.jige_result);
		sgpd_gv = (GridView) findViewById(R.id.sgpd_gv);
		sgpd_gv.setSelector(new ColorDrawable(0));
	}

	public void initGame(int stepIndex) {

		sc_count = 9;

		shuiguoList = new ArrayList<String>();

		shuiguoList.add("chengzhi");
		shuiguoList.add("pingguo");
		shuiguoList.add("lizhi");
		shuiguoList.add("xiangjiao");
		shuiguoList.add("xigua");
		shuiguoList.add("yingtao");
		shuiguoList.add("putao");
		shuiguoList.add("mangguo");
		shuiguoList.add("boluo");
		shuiguoList.add("mugua");
		shuiguoList.add("caomei");
		shuiguoList.add("shijiaguo");
		shuiguoList.add("ningmeng");
		shuiguoList.add("shanzhu");
		shuiguoList.add("nangua");
		shuiguoList.add("taozhi");

		// Nine names come from T.randomListByCount, and each gets a copy with "_1" added, e.g.
		// "pingguo" and "pingguo_1", giving 18 cells that are shuffled together.
		List<String> cellNames = T.randomListByCount(shuiguoList, 9);
		List<String> copyNames = new ArrayList<String>();
		for (String fruit : cellNames) {
			String copyName = fruit + "_" + 1;
			copyNames.add(copyName);
		}
		cellNames.addAll(copyNames);
		if (cellNames.size() > 0) {
			Collections.shuffle(cellNames);
		}
		sgpd_adapter = new SGPDAdapter(self, cellNames);
		sgpd_gv.setAdapter(sgpd_adapter);

		sgpd_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				
				// Ignoring a second tap on the open cell keeps the same view from entering
				// viewList twice and pairing with itself.
				if (prePostion != position) {
					viewList.add(itemView);

					RelativeLayout rl = (RelativeLayout) itemView
							.findViewById(R.id.sgpd_item_rl);
					rl.setBackgroundDrawable(T.getImageFromAssets(self,
							"sgpd_tu_down.dll"));
					
					String tag = (String) rl.getTag();
					// Stripping "_1" makes both members of a pair compare equal, e.g. "xigua_1"
					// becomes "xigua"; the stripped tag also names the fruit's sound.
					tag = tag.replace("_1", "");
 
					if(app.isSound()){

						Constant.playSound(self, soundPool, soundPoolMap, "level_click");
						Constant.playSound(self, soundPool, soundPoolMap, "shuiguo_" + tag);
					}
					// 判断接下来是否允许点击
					if (viewList.size() == 2) {
						// Blocks further taps until the handler resolves this pair after its
						// one-second delay.
						sgpd_gv.setEnabled(false);
					}
					
					// With one cell open only its position is kept; with two, message 2 (match) or
					// 3 (mismatch) is posted after 1000 ms so both cells stay visible first.
					if (preTag.equals(tag)) {
						if (viewList.size() == 2) {
							handler.sendEmptyMessageDelayed(2, 1000);
						} else {
							prePostion = position;
						}
					} else {
						if (viewList.size() == 2) {
							handler.sendEmptyMessageDelayed(3, 1000);
						} else {
							prePostion = position;
						}
					}
					preTag = tag;
				}
					

			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Up to four sounds can play at once; a new pool is needed on every resume because onPause
		// releases the old one.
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
		handler.removeCallbacksAndMessages(null);
		// Statics are cleared only if they still belong to this instance, so destroying an older
		// instance leaves a newer one's views in place.
		if (self == this) {
			self = null;
			sgpd_gv = null;
			sgpd_adapter = null;
			zdy_pg = null;
			jige_result = null;
		}
		super.onDestroy();
	}

	List<View> viewList = new ArrayList<View>();

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				initGame(stepIndex);
				break;

			case 1:
				showAlertDialog(score);
				break;

			case 2:// 正确的处理

				// 播放音效
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "daduile");
					Constant.playSound(self, soundPool, soundPoolMap, "qqpo");
				}
				// 去除当前两个item
				for (View view : viewList) {
					// Matched cells are hidden, not removed from the adapter, so the positions of
					// the other cells stay unchanged.
					view.setVisibility(View.INVISIBLE);
				}

				sc_count--;
				prePostion = -1;
				viewList.clear();
				sgpd_gv.setEnabled(true);
				
				if (sc_count == 0) {// 一关完成,跳转到下一关

					stepIndex++;
					score++;

					zdy_pg.setStep();

					// stepIndex starts at 1, so clearing the tenth board raises it to 11 and ends
					// the game; score rises only here, so it is 10 at that point.
					if (stepIndex >= 11) {
						sgpd_gv.setEnabled(false);
						handler.sendEmptyMessageDelayed(1, 500);
						
					} else {// 进入下的关
						if(app.isSound()){
							Constant.playSound(self, soundPool, soundPoolMap, "clear");
						}
						initGame(stepIndex);

					}
				}
				
				break;

			case 3:// 错误的处理

				// 错误动画动画
				for (final View view : viewList) {
					final RelativeLayout rl = (RelativeLayout) view
							.findViewById(R.id.sgpd_item_rl);
					Animation anim = AnimationUtils.loadAnimation(self,
							R.anim.shake_x);
					rl.startAnimation(anim);
					// Each open view shakes on its own; the reset in onAnimationEnd runs per view,
					// so taps stay blocked until the shake ends.
					anim.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							
							if(app.isSound()){
								Constant.playSound(self, soundPool, soundPoolMap, "wrong");
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {// 将背景调回原来的地方
							rl.setBackgroundDrawable(T
									.getImageFromAssets(self,
											"sgpd_tu_over.dll"));
							// 改变当前处的位置及属性
							prePostion = -1;
							viewList.clear();
							sgpd_gv.setEnabled(true);
						}
					});
				}
				break;

			}
			super.handleMessage(msg);
		};
	};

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
}
