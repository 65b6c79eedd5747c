/*
 * Runs a tap-the-province quiz on a map of China: a province name and its abbreviation are picked
 * at random and shown, and the player touches the matching map piece. onCreate binds 30 ImageViews
 * to one touch listener and fills the static provinceList, from which genProvinceList and onTouch
 * choose the current question by the index pos. onTouch ignores touches on transparent pixels; on
 * a match it hides that piece and removes its entry, so the quiz ends when the list is empty. A
 * SoundPool created in onResume and handed to Constant.destroySound in onPause plays the right and
 * wrong sounds, and onDestroy clears the static view fields.
 */
package cn.com.jalrenia.tuotuo.mapchina;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapChina extends BaseGameActivity implements View.OnTouchListener {
	/**
	 * Current instance, set in onCreate; onTouch and adHandler use it as the Context for sounds,
	 * toasts and the dialog.
	 */
	public static Context self;
	public static ImageView xinjiang, xizang, qinghai, heilongjiang, neimenggu, jilin, sichuang,
			yunnan, liaoning, shanxi, ningxia, henan, anhui, shandong, sangxi, zhejiang,
			jiangxi, fujian, guangdong, guangxi, hunan, hubei, gansu, guizhou, jiangshu, hebei, 
			beijing, hainan, taiwan, congqing;
	public static RelativeLayout map_rl;
	public static TextView province_name, province_jiancheng;
	/**
	 * Provinces still to be asked, each a map with the keys "name" and "jiancheng"; an entry is
	 * removed once its map piece has been touched correctly.
	 */
	public static List<HashMap<String, String>> provinceList = new ArrayList<HashMap<String, String>>();
	/**
	 * Index into provinceList of the province now shown; it must be re-picked after every removal,
	 * because the list shrinks and indexes shift.
	 */
	public static int pos;
	/**
	 * Rebuilt in every onResume and passed to Constant.destroySound in onPause, so it only serves
	 * sounds while the activity is in the foreground.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	/**
	 * Application object, read on every answer through isSound() to decide whether a sound plays.
	 */
	Tuotuoapp app;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapchina);
		self = this;

		app = (Tuotuoapp) this.getApplication();
		
		// The list is static and survives a new instance, so it is emptied before genProvinceList
		// appends all 30 entries again; without this a re-created screen would hold duplicates.
		provinceList.clear();
		map_rl = (RelativeLayout) findViewById(R.id.map_rl);
		province_name = (TextView) findViewById(R.id.province_name);
		province_jiancheng = (TextView) findViewById(R.id.province_jiancheng);

		xinjiang = (ImageView) findViewById(R.id.map_xinjiang);
		xinjiang.setOnTouchListener(this);

		xizang = (ImageView) findViewById(R.id.map_xizang);
		xizang.setOnTouchListener(this);

		qinghai = (ImageView) findViewById(R.id.map_qinghai);
		qinghai.setOnTouchListener(this);

		heilongjiang = (ImageView) findViewById(R.id.map_heilongjiang);
		heilongjiang.setOnTouchListener(this);

		neimenggu = (ImageView) findViewById(R.id.map_neimenggu);
		neimenggu.setOnTouchListener(this);

		jilin = (ImageView) findViewById(R.id.map_jilin);
		jilin.setOnTouchListener(this);

		sichuang = (ImageView) findViewById(R.id.map_sichuang);
		sichuang.setOnTouchListener(this);

		yunnan = (ImageView) findViewById(R.id.map_yunnan);
		yunnan.setOnTouchListener(this);

		liaoning = (ImageView) findViewById(R.id.map_liaoning);
		liaoning.setOnTouchListener(this);

		shanxi = (ImageView) findViewById(R.id.map_shanxi);
		shanxi.setOnTouchListener(this);

		ningxia = (ImageView) findViewById(R.id.map_ningxia);
		ningxia.setOnTouchListener(this);

		henan = (ImageView) findViewById(R.id.map_henan);
		henan.setOnTouchListener(this);

		anhui = (ImageView) findViewById(R.id.map_anhui);
		anhui.setOnTouchListener(this);

		shandong = (ImageView) findViewById(R.id.map_shandong);
		shandong.setOnTouchListener(this);

		sangxi = (ImageView) findViewById(R.id.map_sangxi);
		sangxi.setOnTouchListener(this);

		zhejiang = (ImageView) findViewById(R.id.map_zhejiang);
		zhejiang.setOnTouchListener(this);

		jiangxi = (ImageView) findViewById(R.id.map_jiangxi);
		jiangxi.setOnTouchListener(this);

		fujian = (ImageView) findViewById(R.id.map_fujian);
		fujian.setOnTouchListener(this);

		guangdong = (ImageView) findViewById(R.id.map_guangdong);
		guangdong.setOnTouchListener(this);

		guangxi = (ImageView) findViewById(R.id.map_guangxi);
		guangxi.setOnTouchListener(this);

		hunan = (ImageView) findViewById(R.id.map_hunan);
		hunan.setOnTouchListener(this);

		hubei = (ImageView) findViewById(R.id.map_hubei);
		hubei.setOnTouchListener(this);

		gansu = (ImageView) findViewById(R.id.map_gansu);
		gansu.setOnTouchListener(this);

		guizhou = (ImageView) findViewById(R.id.map_guizhou);
		guizhou.setOnTouchListener(this);

		jiangshu = (ImageView) findViewById(R.id.map_jiangshu);
		jiangshu.setOnTouchListener(this);

		hebei = (ImageView) findViewById(R.id.map_hebei);
		hebei.setOnTouchListener(this);

		beijing = (ImageView) findViewById(R.id.map_beijing);
		beijing.setOnTouchListener(this);

		hainan = (ImageView) findViewById(R.id.map_hainan);
		hainan.setOnTouchListener(this);

		taiwan = (ImageView) findViewById(R.id.map_taiwan);
		taiwan.setOnTouchListener(this);

		congqing = (ImageView) findViewById(R.id.map_congqing);
		congqing.setOnTouchListener(this);

		// Called last because it writes the first question into province_name and
		// province_jiancheng, which must already be bound.
		genProvinceList();
	}

	/**
	 * Appends one name/abbreviation map per province, both taken from string resources, then picks
	 * and displays the first question. The list order carries no meaning beyond being indexed by
	 * pos.
	 */
	public void genProvinceList() {
		HashMap<String, String> beijingMap = new HashMap<String, String>();
		beijingMap.put("name", getString(R.string.beijing));
		beijingMap.put("jiancheng", getString(R.string.jiancheng_beijing));
		provinceList.add(beijingMap);

		HashMap<String, String> congqingMap = new HashMap<String, String>();
		congqingMap.put("name", getString(R.string.congqing));
		congqingMap.put("jiancheng", getString(R.string.jiancheng_congqing));
		provinceList.add(congqingMap);

		HashMap<String, String> hebeiMap = new HashMap<String, String>();
		hebeiMap.put("name", getString(R.string.hebei));
		hebeiMap.put("jiancheng", getString(R.string.jiancheng_hebei));
		provinceList.add(hebeiMap);

		HashMap<String, String> shanxiMap = new HashMap<String, String>();
		shanxiMap.put("name", getString(R.string.shanxi));
		shanxiMap.put("jiancheng", getString(R.string.jiancheng_shanxi));
		provinceList.add(shanxiMap);

		HashMap<String, String> liaoningMap = new HashMap<String, String>();
		liaoningMap.put("name", getString(R.string.liaoning));
		liaoningMap.put("jiancheng", getString(R.string.jiancheng_liaoning));
		provinceList.add(liaoningMap);

		HashMap<String, String> jilinMap = new HashMap<String, String>();
		jilinMap.put("name", getString(R.string.jilin));
		jilinMap.put("jiancheng", getString(R.string.jiancheng_jilin));
		provinceList.add(jilinMap);

		HashMap<String, String> heilongjiangMap = new HashMap<String, String>();
		heilongjiangMap.put("name", getString(R.string.heilongjiang));
		heilongjiangMap.put("jiancheng", getString(R.string.jiancheng_heilongjiang));
		provinceList.add(heilongjiangMap);

		HashMap<String, String> jiangshuMap = new HashMap<String, String>();
		jiangshuMap.put("name", getString(R.string.jiangshu));
		jiangshuMap.put("jiancheng", getString(R.string.jiancheng_jiangshu));
		provinceList.add(jiangshuMap);

		HashMap<String, String> zhejiangMap = new HashMap<String, String>();
		zhejiangMap.put("name", getString(R.string.zhejiang));
		zhejiangMap.put("jiancheng", getString(R.string.jiancheng_zhejiang));
		provinceList.add(zhejiangMap);

		HashMap<String, String> anhuiMap = new HashMap<String, String>();
		anhuiMap.put("name", getString(R.string.anhui));
		anhuiMap.put("jiancheng", getString(R.string.jiancheng_anhui));
		provinceList.add(anhuiMap);

		HashMap<String, String> fujianMap = new HashMap<String, String>();
		fujianMap.put("name", getString(R.string.fujian));
		fujianMap.put("jiancheng", getString(R.string.jiancheng_fujian));
		provinceList.add(fujianMap);

		HashMap<String, String> jiangxiMap = new HashMap<String, String>();
		jiangxiMap.put("name", getString(R.string.jiangxi));
		jiangxiMap.put("jiancheng", getString(R.string.jiancheng_jiangxi));
		provinceList.add(jiangxiMap);

		HashMap<String, String> shandongMap = new HashMap<String, String>();
		shandongMap.put("name", getString(R.string.shandong));
		shandongMap.put("jiancheng", getString(R.string.jiancheng_shandong));
		provinceList.add(shandongMap);

		HashMap<String, String> henanMap = new HashMap<String, String>();
		henanMap.put("name", getString(R.string.henan));
		henanMap.put("jiancheng", getString(R.string.jiancheng_henan));
		provinceList.add(henanMap);

		HashMap<String, String> hubeiMap = new HashMap<String, String>();
		hubeiMap.put("name", getString(R.string.hubei));
		hubeiMap.put("jiancheng", getString(R.string.jiancheng_hubei));
		provinceList.add(hubeiMap);

		HashMap<String, String> hunanMap = new HashMap<String, String>();
		hunanMap.put("name", getString(R.string.hunan));
		hunanMap.put("jiancheng", getString(R.string.jiancheng_hunan));
		provinceList.add(hunanMap);

		HashMap<String, String> guangdongMap = new HashMap<String, String>();
		guangdongMap.put("name", getString(R.string.guangdong));
		guangdongMap.put("jiancheng", getString(R.string.jiancheng_guangdong));
		provinceList.add(guangdongMap);

		HashMap<String, String> hainanMap = new HashMap<String, String>();
		hainanMap.put("name", getString(R.string.hainan));
		hainanMap.put("jiancheng", getString(R.string.jiancheng_hainan));
		provinceList.add(hainanMap);

		HashMap<String, String> sichuangMap = new HashMap<String, String>();
		sichuangMap.put("name", getString(R.string.sichuang));
		sichuangMap.put("jiancheng", getString(R.string.jiancheng_sichuang));
		provinceList.add(sichuangMap);

		HashMap<String, String> guizhouMap = new HashMap<String, String>();
		guizhouMap.put("name", getString(R.string.guizhou));
		guizhouMap.put("jiancheng", getString(R.string.jiancheng_guizhou));
		provinceList.add(guizhouMap);

		HashMap<String, String> yunnanMap = new HashMap<String, String>();
		yunnanMap.put("name", getString(R.string.yunnan));
		yunnanMap.put("jiancheng", getString(R.string.jiancheng_yunnan));
		provinceList.add(yunnanMap);

		HashMap<String, String> sangxiMap = new HashMap<String, String>();
		sangxiMap.put("name", getString(R.string.sangxi));
		sangxiMap.put("jiancheng", getString(R.string.jiancheng_sangxi));
		provinceList.add(sangxiMap);

		HashMap<String, String> gansuMap = new HashMap<String, String>();
		gansuMap.put("name", getString(R.string.gansu));
		gansuMap.put("jiancheng", getString(R.string.jiancheng_gansu));
		provinceList.add(gansuMap);

		HashMap<String, String> qinghaiMap = new HashMap<String, String>();
		qinghaiMap.put("name", getString(R.string.qinghai));
		qinghaiMap.put("jiancheng", getString(R.string.jiancheng_qinghai));
		provinceList.add(qinghaiMap);

		HashMap<String, String> taiwanMap = new HashMap<String, String>();
		taiwanMap.put("name", getString(R.string.taiwan));
		taiwanMap.put("jiancheng", getString(R.string.jiancheng_taiwan));
		provinceList.add(taiwanMap);

		HashMap<String, String> neimengguMap = new HashMap<String, String>();
		neimengguMap.put("name", getString(R.string.neimenggu));
		neimengguMap.put("jiancheng", getString(R.string.jiancheng_neimenggu));
		provinceList.add(neimengguMap);

		HashMap<String, String> guangxiMap = new HashMap<String, String>();
		guangxiMap.put("name", getString(R.string.guangxi));
		guangxiMap.put("jiancheng", getString(R.string.jiancheng_guangxi));
		provinceList.add(guangxiMap);

		HashMap<String, String> ningxiaMap = new HashMap<String, String>();
		ningxiaMap.put("name", getString(R.string.ningxia));
		ningxiaMap.put("jiancheng", getString(R.string.jiancheng_ningxia));
		provinceList.add(ningxiaMap);

		HashMap<String, String> xinjiangMap = new HashMap<String, String>();
		xinjiangMap.put("name", getString(R.string.xinjiang));
		xinjiangMap.put("jiancheng", getString(R.string.jiancheng_xinjiang));
		provinceList.add(xinjiangMap);

		HashMap<String, String> xizangMap = new HashMap<String, String>();
		xizangMap.put("name", getString(R.string.xizang));
		xizangMap.put("jiancheng", getString(R.string.jiancheng_xizang));
		provinceList.add(xizangMap);

		// Math.random() is in [0,1), so the floor stays in 0..size-1; with 30 entries and a random
		// value of 0.5 this gives 15.0, so pos is 15.
		pos = (int) Math.floor(Math.random() * provinceList.size());
		HashMap<String, String> temp = provinceList.get(pos);
		// Entries added above are never null, so this check only guards the display step.
		if (temp != null) {
			String name = temp.get("name");
			String jiancheng = temp.get("jiancheng");
			province_name.setText(name);
			province_jiancheng.setText(jiancheng);
		}
	}

	@Override
	protected void onPause() {
		// Hands the pool and its map to Constant.destroySound before the activity leaves the
		// foreground; onResume builds fresh ones.
		Constant.destroySound(soundPool, soundPoolMap);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Only the instance that still owns self clears the statics, so a newer instance that
		// already ran onCreate keeps its views; clearing drops the static references to this
		// activity's views.
		if (self == this) {
			self = null;
			xinjiang = xizang = qinghai = heilongjiang = neimenggu = jilin = sichuang = null;
			yunnan = liaoning = shanxi = ningxia = henan = anhui = shandong = sangxi = zhejiang = null;
			jiangxi = fujian = guangdong = guangxi = hunan = hubei = gansu = guizhou = jiangshu = hebei = null;
			beijing = hainan = taiwan = congqing = null;
			map_rl = null;
			province_name = province_jiancheng = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// At most 4 sounds at once on the music stream, with source quality 0.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Bitmap bf = null;
		int sdk_api_level = Build.VERSION.SDK_INT;
		// Below API 28 the background must be a BitmapDrawable and its bitmap is sampled as is;
		// from API 28 the background is turned into a bitmap by T.drawableToBitmap at a size
		// scaled from the screen density.
		if (sdk_api_level < 28) {
			bf = ((BitmapDrawable) v.getBackground()).getBitmap();
			int width = bf.getWidth();
			int height = bf.getHeight();
		}else {
			DisplayMetrics dm = new DisplayMetrics();
			float density = this.getResources().getDisplayMetrics().density;
			// Dividing by 3 makes density 3.0 map to a factor of 1, giving a 1260 by 1050 bitmap;
			// density 2.0 gives about 0.667, so (int) yields 840 by 700.
			density = density / (float)3;
			Drawable drawable = v.getBackground();
			bf = T.drawableToBitmap(drawable ,(int)(1260.0*density), (int)(density*1050.0));
		}
		// The view-local touch coordinates are used directly as bitmap pixel coordinates, and
		// Bitmap.getPixel requires them to lie inside the bitmap; a value of 0 is a fully
		// transparent pixel.
		int pixel = bf.getPixel((int) event.getX(), (int) event.getY());
		if (pixel == 0) {
			// 这里说明用户点击的位置是透明的
			return false;
		}
		// A hit counts as correct only when the view's tag equals the displayed province name, so
		// each ImageView's tag must match its name string exactly.
		if (((String) province_name.getText()).equals((String) v.getTag())) {
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "daduile");
			}
			T.customToast(self, self.getString(R.string.right), 1000, "yes");
			// Hiding the piece stops it from being touched again, and removing the entry at pos
			// keeps the same province from being asked again.
			v.setVisibility(View.GONE);
			provinceList.remove(pos);

			// Returns before re-picking, because with an empty list the pick below would give
			// index 0 and get(0) would throw.
			if (provinceList.size() == 0) {
				T.customToast(self, self.getString(R.string.passover), 1500, "yes", null);
				return false;
			}
		} else {
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "dongdongnaojingo");
			}
			T.customToast(self, self.getString(R.string.wrong), 1000, "no");
		}

		// Runs after both right and wrong answers, so a wrong answer also changes the question,
		// and the same province may come up again; once 29 remain, the index range is 0..28.
		pos = (int) Math.floor(Math.random() * provinceList.size());
		HashMap<String, String> temp = provinceList.get(pos);
		if (temp != null) {
			String name = temp.get("name");
			String jiancheng = temp.get("jiancheng");
			province_name.setText(name);
			province_jiancheng.setText(jiancheng);
		}

		// The event is never reported as consumed, so the listener does not claim the touch.
		return false;
	}

	/**
	 * Static handler: a message with what == 0 calls T.genBottomDialog with the current self,
	 * other values are ignored, and any exception is printed and dropped.
	 */
	static Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {

				int what = msg.what;
				if (what == 0) {
					T.genBottomDialog(self);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
