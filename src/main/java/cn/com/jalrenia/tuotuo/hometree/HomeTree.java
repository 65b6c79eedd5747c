/*
 * Shows a family-tree screen where the player picks one of eight relatives from a side list and
 * sees the other seven labelled as that person would address them. onCreate binds eight avatar
 * images and their captions, fills the list with avatar drawables, and wires the list and avatar
 * clicks. Choosing a list row runs one gen method, which rewrites every caption and stores a sound
 * key in each avatar's tag. Tapping an avatar later reads that tag to pick a sound and plays a
 * click animation. The sound pool and its map exist only from onResume to onPause.
 */
package cn.com.jalrenia.tuotuo.hometree;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.adatper.HomeTreeListAdapter;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家庭树
 */
public class HomeTree extends BaseGameActivity {
	/**
	 * Static, so it is shared by every instance; onResume replaces it with a new pool and onPause
	 * passes it to Constant.destroySound.
	 */
	private static SoundPool soundPool; // 音频池
	/**
	 * Passed along with the pool to Constant.playSound and Constant.destroySound, and recreated
	 * empty on every resume.
	 */
	private static Map<String, Integer> soundPoolMap; // 声音映射
	/**
	 * Current instance, used as the Context for sounds, animations and the adapter inside the
	 * anonymous listeners; it is cleared in onDestroy.
	 */
	static HomeTree self;
	/**
	 * Application object cast in onCreate; its isSound() flag decides whether any sound on this
	 * screen is played.
	 */
	Tuotuoapp app; // 全局
	// 头像
	ImageView meimei; // 妹妹
	ImageView gege; // 哥哥
	ImageView baba; // 爸爸
	ImageView mama; // 妈妈
	ImageView yeye; // 爷爷
	ImageView nainai; // 奶奶
	ImageView waigong; // 外公
	ImageView waipo; // 外婆
	// 头像下方的文字
	TextView meimeit; // 妹妹
	TextView geget; // 哥哥
	TextView babat; // 爸爸
	TextView mamat; // 妈妈
	TextView yeyet; // 爷爷
	TextView nainait; // 奶奶
	TextView waigongt; // 外公
	TextView waipot; // 外婆
	/**
	 * Side list of the eight selectable people; its row positions drive the switch in the item
	 * listener.
	 */
	@SuppressWarnings("all")
	ListView listview;
	@SuppressWarnings("all")
	List<Integer> list; // 用来放照片
	@SuppressWarnings("all")
	HomeTreeListAdapter adapter;

	/**
	 * 入口
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android refuses window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hometree);
		// Assigned before any listener is built, since every listener reads self rather than this.
		self = this;
		app = (Tuotuoapp) self.getApplication();
		// 头像
		meimei = (ImageView) findViewById(R.id.hometree_meimei);
		gege = (ImageView) findViewById(R.id.hometree_gege);
		baba = (ImageView) findViewById(R.id.hometree_baba);
		mama = (ImageView) findViewById(R.id.hometree_mama);
		yeye = (ImageView) findViewById(R.id.hometree_yeye);
		nainai = (ImageView) findViewById(R.id.hometree_nainai);
		waigong = (ImageView) findViewById(R.id.hometree_waigong);
		waipo = (ImageView) findViewById(R.id.hometree_waipo);
		// 头像下方的文字
		meimeit = (TextView) findViewById(R.id.hometree_meimei_text);
		geget = (TextView) findViewById(R.id.hometree_gege_text);
		babat = (TextView) findViewById(R.id.hometree_baba_text);
		mamat = (TextView) findViewById(R.id.hometree_mama_text);
		yeyet = (TextView) findViewById(R.id.hometree_yeye_text);
		nainait = (TextView) findViewById(R.id.hometree_nainai_text);
		waigongt = (TextView) findViewById(R.id.hometree_waigong_text);
		waipot = (TextView) findViewById(R.id.hometree_waipo_text);
		
		listview = (ListView) findViewById(R.id.person_lv);
		// 将头像放入数组中
		list = new ArrayList<Integer>();
		// Row order is brother, sister, father, mother, paternal grandparents, then maternal
		// grandparents, and it must stay in step with the switch below: position 0 calls genGege,
		// position 1 calls genMeimei, and so on.
		list.add(R.drawable.hometree_gege);
		list.add(R.drawable.hometree_meimei);
		list.add(R.drawable.hometree_baba);
		list.add(R.drawable.hometree_mama);
		list.add(R.drawable.hometree_yeye);
		list.add(R.drawable.hometree_nainai);
		list.add(R.drawable.hometree_waigong);
		list.add(R.drawable.hometree_waipo);
		adapter = new HomeTreeListAdapter(self, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Marks the tapped row as selected and redraws the list so the highlight moves
				// before the perspective changes.
				adapter.setSelectedPosition(position);  
			    adapter.notifyDataSetChanged();  
			    if(app.isSound()) {
			    	Constant.playSound(self, soundPool, soundPoolMap, "level_click");
			    }
			    // Only positions 0 to 7 exist in the list; any other value matches no case and
			    // leaves the captions and tags as they were.
			    switch(position) {
			    case 0: // 哥哥视角
			    	genGege();
			    	break;
			    case 1: // 妹妹视角
			    	genMeimei();
			    	break;
			    case 2: // 爸爸视角
			    	genBaba();
			    	break;
			    case 3: // 妈妈视角
			    	genMama();
			    	break;
			    case 4: // 爷爷视角
			    	genYeye();
			    	break;
			    case 5: // 奶奶视角
			    	genNainai();
			    	break;
			    case 6: // 外公视角
			    	genWaigong();
			    	break;
			    case 7: // 外婆视角
			    	genWaipo();
			    	break;
			    }
			}
		});
		meimei.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// The tag is read at click time, so it always reflects the last gen call. For
				// example, after genBaba this reads "nver_father" and the sound key becomes
				// "hometree_nver_father".
				String code = (String) meimei.getTag();
				if(!T.isBlank(code)) {
					if(app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "hometree_" + code);
					}
					// The click animation is loaded afresh on each accepted tap and played on the
					// tapped avatar only.
					Animation translateAnimation = AnimationUtils.loadAnimation(self, R.anim.click);
					meimei.startAnimation(translateAnimation);
				}
			}
		});
		// The seven remaining avatar handlers repeat the sister's pattern on their own view, so a
		// perspective change needs only new tags, not new listeners.
		gege.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view)
			{
				String code = (String) gege.getTag();
				if(!T.isBlank(code)) {
					if(app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "hometree_" + code);
					}
					Animation translateAnimation = AnimationUtils.loadAnimation(self, R.anim.click);
					gege.startAnimation(translateAnimation);
				}
			}
		});
		baba.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view)
			{
				String code = (String) baba.getTag();
				if(!T.isBlank(code)) {
					if(app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "hometree_" + code);
					}
					Animation translateAnimation = AnimationUtils.loadAnimation(self, R.anim.click);
					baba.startAnimation(translateAnimation);
				}
			}
		});
		mama.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view)
			{
				String code = (String) mama.getTag();
				if(!T.isBlank(code)) {
					if(app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "hometree_" + code);
					}
					Animation translateAnimation = AnimationUtils.loadAnimation(self, R.anim.click);
					mama.startAnimation(translateAnimation);
				}
			}
		});
		yeye.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view)
			{
				String code = (String) yeye.getTag();
				if(!T.isBlank(code)) {
					if(app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "hometree_" + code);
					}
					Animation translateAnimation = AnimationUtils.loadAnimation(self, R.anim.click);
					yeye.startAnimation(translateAnimation);
				}
			}
		});
		nainai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view)
			{
				String code = (String) nainai.getTag();
				if(!T.isBlank(code)) {
					if(app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "hometree_" + code);
					}
					Animation translateAnimation = AnimationUtils.loadAnimation(self, R.anim.click);
					nainai.startAnimation(translateAnimation);
				}
			}
		});
		waigong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view)
			{
				String code = (String) waigong.getTag();
				if(!T.isBlank(code)) {
					if(app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "hometree_" + code);
					}
					Animation translateAnimation = AnimationUtils.loadAnimation(self, R.anim.click);
					waigong.startAnimation(translateAnimation);
				}
			}
		});
		waipo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view)
			{
				String code = (String) waipo.getTag();
				if(!T.isBlank(code)) {
					if(app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "hometree_" + code);
					}
					Animation translateAnimation = AnimationUtils.loadAnimation(self, R.anim.click);
					waipo.startAnimation(translateAnimation);
				}
			}
		});
	}
	
	/**
	 * 哥哥视角
	 */
	public void genGege() {
		// Captions are written relative to the brother; his own caption becomes 我 (me) and his own
		// tag is emptied instead of given a key.
		meimeit.setText("妹妹");
		geget.setText("我");
		babat.setText("爸爸");
		mamat.setText("妈妈");
		yeyet.setText("爷爷");
		nainait.setText("奶奶");
		waigongt.setText("外公");
		waipot.setText("外婆");
		// Each tag is the suffix appended to "hometree_"; every key in this view ends in _boy, for
		// example "hometree_meimei_boy" for the sister.
		meimei.setTag("meimei_boy");
		gege.setTag("");
		baba.setTag("baba_boy");
		mama.setTag("mama_boy");
		yeye.setTag("yeye_boy");
		nainai.setTag("nainai_boy");
		waigong.setTag("waigong_boy");
		waipo.setTag("waipo_boy");
	}
	/**
	 * 妹妹视角
	 */
	public void genMeimei() {
		// Sister's view; keys end in _girl, and her own tag is the empty one.
		meimeit.setText("我");
		geget.setText("哥哥");
		babat.setText("爸爸");
		mamat.setText("妈妈");
		yeyet.setText("爷爷");
		nainait.setText("奶奶");
		waigongt.setText("外公");
		waipot.setText("外婆");
		meimei.setTag("");
		gege.setTag("gege_girl");
		baba.setTag("baba_girl");
		mama.setTag("mama_girl");
		yeye.setTag("yeye_girl");
		nainai.setTag("nainai_girl");
		waigong.setTag("waigong_girl");
		waipo.setTag("waipo_girl");
	}
	/**
	 * 爸爸视角
	 */
	public void genBaba() {
		// Father's view: the mother is captioned 老婆 (wife), his parents 爸爸/妈妈, and the maternal
		// grandparents 岳父/岳母 (parents-in-law).
		meimeit.setText("女儿");
		geget.setText("儿子");
		babat.setText("我");
		mamat.setText("老婆");
		yeyet.setText("爸爸");
		nainait.setText("妈妈");
		waigongt.setText("岳父");
		waipot.setText("岳母");
		meimei.setTag("nver_father");
		gege.setTag("erzhi_father");
		baba.setTag("");
		mama.setTag("laopo_father");
		yeye.setTag("baba_father");
		nainai.setTag("mama_father");
		waigong.setTag("yuefu_father");
		waipo.setTag("yuemu_father");
	}
	/**
	 * 妈妈视角
	 */
	public void genMama() {
		meimeit.setText("女儿");
		geget.setText("儿子");
		babat.setText("老公");
		mamat.setText("我");
		yeyet.setText("公公");
		nainait.setText("婆婆");
		waigongt.setText("爸爸");
		waipot.setText("妈妈");
		// Every key in the mother's view ends in the suffix _mather as written, which must match
		// the sound names handed to Constant.playSound.
		meimei.setTag("nver_mather");
		gege.setTag("erzhi_mather");
		baba.setTag("laogong_mather");
		mama.setTag("");
		yeye.setTag("gonggong_mather");
		nainai.setTag("popo_mather");
		waigong.setTag("baba_mather");
		waipo.setTag("mama_mather");
	}
	/**
	 * 爷爷视角
	 */
	public void genYeye() {
		// Grandfather's view; the maternal grandparents become 亲家公/亲家母, the parents of his son's
		// wife.
		meimeit.setText("孙女");
		geget.setText("孙子");
		babat.setText("儿子");
		mamat.setText("儿媳");
		yeyet.setText("我");
		nainait.setText("老婆");
		waigongt.setText("亲家公");
		waipot.setText("亲家母");
		meimei.setTag("sunnv_yeye");
		gege.setTag("sunzhi_yeye");
		baba.setTag("erzhi_yeye");
		mama.setTag("erxi_yeye");
		yeye.setTag("");
		nainai.setTag("laopo_yeye");
		waigong.setTag("qingjiagong_yeye");
		waipo.setTag("qingjiamu_yeye");
	}
	/**
	 * 奶奶视角
	 */
	public void genNainai() {
		meimeit.setText("孙女");
		geget.setText("孙子");
		babat.setText("儿子");
		mamat.setText("儿媳");
		yeyet.setText("老公");
		nainait.setText("我");
		waigongt.setText("亲家公");
		waipot.setText("亲家母");
		meimei.setTag("sunnv_nainai");
		gege.setTag("sunzhi_nainai");
		baba.setTag("erzhi_nainai");
		mama.setTag("erxi_nainai");
		yeye.setTag("laogong_nainai");
		nainai.setTag("");
		waigong.setTag("qingjiagong_nainai");
		waipo.setTag("qingjiamu_nainai");
	}
	/**
	 * 外公视角
	 */
	public void genWaigong() {
		// Maternal grandfather's view; the paternal grandparents and his wife reuse keys ending in
		// _yeye from genYeye, so those avatars play the same recordings as in the grandfather
		// view.
		meimeit.setText("外孙女");
		geget.setText("外孙子");
		babat.setText("女婿");
		mamat.setText("女儿");
		yeyet.setText("亲家公");
		nainait.setText("亲家母");
		waigongt.setText("我");
		waipot.setText("老婆");
		meimei.setTag("waisunnv_waigong");
		gege.setTag("waisunzhi_waigong");
		baba.setTag("nvxv_waigong");
		mama.setTag("nver_waigong");
		yeye.setTag("qingjiagong_yeye");
		nainai.setTag("qingjiamu_yeye");
		waigong.setTag("");
		waipo.setTag("laopo_yeye");
	}
	/**
	 * 外婆视角
	 */
	public void genWaipo() {
		meimeit.setText("外孙女");
		geget.setText("外孙子");
		babat.setText("女婿");
		mamat.setText("女儿");
		yeyet.setText("亲家公");
		nainait.setText("亲家母");
		waigongt.setText("老公");
		waipot.setText("我");
		meimei.setTag("waisunnv_waipo");
		gege.setTag("waisunzhi_waipo");
		baba.setTag("nvxv_waipo");
		mama.setTag("nver_waipo");
		// As in genWaigong, three tags reuse keys from genNainai, ending in _nainai, so those
		// avatars share the grandmother view's recordings.
		yeye.setTag("qingjiagong_nainai");
		nainai.setTag("qingjiamu_nainai");
		waigong.setTag("laogong_nainai");
		waipo.setTag("");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A fresh pool is built on every resume, allowing up to four streams at once on the music
		// stream with quality argument 0.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);	
		// Starts empty on each resume and is handed to Constant.destroySound together with the
		// pool on pause.
		soundPoolMap = new HashMap<String, Integer>();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with the creation in onResume, so each foreground period works with its own pool
		// and map.
		Constant.destroySound(soundPool, soundPoolMap);
	}

	@Override
	protected void onDestroy()
	{
		// Clears the static reference only if it still points here, so a newer instance that set
		// self before this one was destroyed keeps its reference.
		if (self == this)
		{
			self = null;
		}
		super.onDestroy();
	}
}
