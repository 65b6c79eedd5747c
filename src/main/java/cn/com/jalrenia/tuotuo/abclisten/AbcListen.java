/*
 * A letter-listening game: a random letter's sound is played and the player taps that letter in a
 * 26-cell grid. A static handler drives the timing. Message 1 generates the first letter 500 ms
 * after creation, and another 1500 ms after each answer. current_letter is shared by genLetter,
 * the replay button and the grid listener. current_level counts ten rounds, and the tenth answer
 * opens a result dialog instead of scheduling another letter. The sound pool is rebuilt in
 * onResume and released through Constant.destroySound in onPause.
 */
package cn.com.jalrenia.tuotuo.abclisten;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbcListen extends BaseGameActivity implements OnTouchListener{
	Tuotuoapp app;
	/**
	 * Static so the static handler and genLetter can reach the screen; set in onCreate and cleared
	 * in onDestroy only by the instance that set it last.
	 */
	public static Context self;
	/**
	 * Pool and name-to-id map are replaced on every onResume and passed to Constant.playSound,
	 * which is handed a sound name such as a letter or "wrong".
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	/**
	 * Round number from 1 to 10, shown as "n/10"; it reaches 10 and is not incremented past it.
	 */
	int current_level=1;
	/**
	 * Score: +10 per correct answer, -5 per replay when above zero, so it stays a multiple of 5
	 * and never goes negative. For example, two correct answers and one replay give 15; ten
	 * correct answers without replays give the 100 shown as the maximum.
	 */
	int current_point=0;
	static String current_letter="";
	public static List<ImageView> ibList;
	/**
	 * what 1 calls genLetter and what 0 shows the bottom dialog; any exception is printed and
	 * swallowed so it does not escape the message loop.
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					T.genBottomDialog(self);
					break;
				case 1:
					genLetter();
					break;
				 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.abc_listen);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must be assigned before genpaopao, which casts self to Activity, and before any handler
		// message can run.
		self=this;
		app = (Tuotuoapp) getApplication();
		genpaopao();
		final Button abc_listen_po=(Button)findViewById(R.id.abc_listen_po);
		final Button abc_listen_score_top1=(Button)findViewById(R.id.abc_listen_score_top1);
		final Button abc_listen_score_top2=(Button)findViewById(R.id.abc_listen_score_top2);
		// Replays the current letter and charges 5 points for it.
		abc_listen_po.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.playSound(self, soundPool, soundPoolMap, current_letter);
				// The empty branch leaves a zero score unchanged, which is what keeps the score
				// from going below zero.
				if(current_point==0){
				}else{
					current_point-=5;
					abc_listen_score_top2.setText(current_point+"/100");
				}
			}
		});
		GridView gridview = (GridView) findViewById(R.id.letters_list);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Entries are added a to z, so a cell's position is its index in the alphabet string used
        // by the click listener; the two orders must stay the same.
        List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.a);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.b);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.c);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.d);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.e);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.f);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.g);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.h);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.i);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.j);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.k);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.l);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.m);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.n);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.o);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.p);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.q);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.r);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.s);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.t);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.u);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.v);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.w);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.x);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.y);
        data_list.add(map);
        map = new HashMap<String, Object>();
        map.put("item_image", R.drawable.z);
        data_list.add(map);
 
        // Binds each map's "item_image" drawable id into the R.id.item_image view of the item
        // layout.
        SimpleAdapter sa = new SimpleAdapter(self, data_list, R.layout.abc_listen_item,
                new String[] {"item_image",  }, new int[] {
                        R.id.item_image,  });
        gridview.setAdapter(sa);
        
        gridview.setOnItemClickListener(new OnItemClickListener() {  

            public void onItemClick(AdapterView<?> parent, View v, int position,  
                    final long id) {  
            	// Plays a press animation on the tapped cell whatever the outcome.
            	Animation OutAnimation = AnimationUtils.loadAnimation(self, R.anim.learn_phone_no);
            	v.startAnimation(OutAnimation);
            	// Converts the cell position to its letter, e.g. position 2 gives "c".
            	String s="abcdefghijklmnopqrstuvwxyz";
         	    StringBuffer sbf = new StringBuffer();
        	    char q = s.charAt(position);
        	    sbf.append(q);
        	    String click_letter=sbf.toString();
        	    // current_letter is empty until a letter has been generated, and again from an
        	    // answer until the next one. A tap then only shows an error; it neither scores nor
        	    // advances the level.
        	    if("".equals(current_letter)){
        	    	if(app.isSound()){
						Constant.playSound(self, soundPool, soundPoolMap, "wrong");
					}
        	    	T.customToast(self, self.getString(R.string.abc_listen_error_noread), 1500, "no");
        	    }else{
        	    	
        	    	// Bubble sound for every answer, right or wrong, before the result sound.
        	    	if(app.isSound()){
						Constant.playSound(self, soundPool, soundPoolMap, "qqpo");
					}
        	    	// Compares one-letter strings; only an exact match scores.
        	    	if(current_letter.equals(click_letter)){
        	    		// The result is shown as a toast holding just an image: "right" here,
        	    		// "wrong" in the other branch.
        	    		Toast toast = new Toast(self);
        	    	    LinearLayout linearLayout = new LinearLayout(self);
        	    	    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        	    	    ImageView imageView = new ImageView(self);
        	    	    imageView.setImageResource(R.drawable.right);
        	    	 
        	    	    linearLayout.addView(imageView);
        	    	 
        	    	    toast.setView(linearLayout);
        	    	    toast.setDuration(Toast.LENGTH_SHORT);
        	    	    toast.show();
        	    	 	if(app.isSound()){
    						Constant.playSound(self, soundPool, soundPoolMap, "daduile");
    					}
        	    		// The score label is updated right away; the level label changes only
        	    		// below.
        	    		current_point=current_point+10;
        	    		abc_listen_score_top2.setText(current_point+"/100");
        	    	}else{
        	    		Toast toast = new Toast(self);
        	    	    LinearLayout linearLayout = new LinearLayout(self);
        	    	    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        	    	    ImageView imageView = new ImageView(self);
        	    	    imageView.setImageResource(R.drawable.wrong);
        	    	 
        	    	    linearLayout.addView(imageView);
        	    	 
        	    	    toast.setView(linearLayout);
        	    	    toast.setDuration(Toast.LENGTH_SHORT);
        	    	    toast.show();
        	    	    if(app.isSound()){
    						Constant.playSound(self, soundPool, soundPoolMap, "dongdongnaojingo");
    					}
        	    	}
        	    	// Clearing the letter turns taps made during the 1500 ms wait into the "no
        	    	// letter read" error, so one letter cannot be answered twice.
        	    	current_letter="";
        	    	// The answer given at level 10 ends the game. Otherwise the level goes up and
        	    	// the next letter is scheduled, so answering at level 9 moves to 10 and the
        	    	// next answer opens the dialog.
        	    	if(current_level==10){
        	    		showAlertDialog(current_point);
        	    	}else{
            	    	current_level++;
            	    	abc_listen_score_top1.setText(current_level+"/10");
            	    	handler.sendEmptyMessageDelayed(1,1500);
        	    	}
        	    }
            } 
        }); 
		// First letter plays half a second after setup.
		handler.sendEmptyMessageDelayed(1, 500);
	}
	/**
	 * Math.random() is in [0, 1), so the index is 0 to 25 and always valid. The chosen letter is
	 * stored as the answer and its sound is played right away.
	 */
	public static void genLetter(){
		String s="abcdefghijklmnopqrstuvwxyz";
		StringBuffer sbf = new StringBuffer();
		char c =s.charAt((int) (Math.random() * 26));
		sbf.append(c);
		current_letter=sbf.toString();
		if(!current_letter.equals("")){
			Constant.playSound(self,
		 			soundPool, soundPoolMap, current_letter);
		}else{
			T.customToast(self, self.getString(R.string.abc_listen_error_noletter), 1500, "no");
		}
	}
	/**
	 * The final score picks the image: 50 or less shows score5, above 50 shows score10, so 60
	 * shows score10. Both buttons play a click when sound is on, dismiss the dialog and finish the
	 * activity.
	 */
	public void showAlertDialog(int score){
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		final AlertDialog myDialog=
			new AlertDialog.Builder(self).create();
		myDialog.show();
		// Confirm and cancel views are looked up in the dialog window after this layout is set on
		// it.
		myDialog.getWindow().setContentView(R.layout.zdy_alert_dialog);
		ImageView zdyalertcontent=(ImageView)myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_content);
		if(score<=50){
			zdyalertcontent.setImageResource(R.drawable.score5);
		}else{
			zdyalertcontent.setImageResource(R.drawable.score10);
		}
				myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_confirm).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(app.isSound()){
							Constant.playSound(self, soundPool, soundPoolMap, "click");
						}
						myDialog.dismiss();
						finish();
					}
				});
				myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_cancel).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(app.isSound()){
							Constant.playSound(self, soundPool, soundPoolMap, "click");
						}
						myDialog.dismiss();
						finish();
					}
				});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new pool allowing up to 4 simultaneous streams on the music stream, with an empty map,
		// after onPause released the previous one.
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		soundPoolMap = new HashMap<String, Integer>();
		// Background music is stopped while this screen is shown; the back key starts it again
		// under the same setting.
		if(app.isBgsound()){
			stopService(new Intent(self,MusicService.class));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Releases the pool and map each time the screen leaves the foreground; onResume builds
		// new ones.
		Constant.destroySound(soundPool,soundPoolMap);
	}

	@Override
	protected void onDestroy() {
		// The handler is static and shared. Only the instance that last set self clears it and
		// drops pending messages, so a newer instance's scheduled letter is not cancelled.
		if (self == this) {
			handler.removeCallbacksAndMessages(null);
			self = null;
		}
		super.onDestroy();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back restarts background music if enabled and removes a pending letter message so
		// genLetter does not run after finish. It returns true to consume the key.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			if(app.isBgsound()){
				startService(new Intent(self,MusicService.class));
			}
			handler.removeMessages(1);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Three bubble emitters: one near the bottom-right corner, one at x = 50 on the bottom edge,
	 * and one centred 30 px above the bottom. Their vertical speed is between -0.1 and -0.2 px per
	 * ms, so bubbles rise. Each grows from 0.2 to 0.5 scale over 6000 ms and fades out over its
	 * own lifetime of 6000, 5000 or 7000 ms.
	 */
	public void genpaopao() {
		int screenWidth=T.getScreenWidth(self);
		int screenHeigth=T.getScreenHeigth(self);
		// Up to 10 particles live at once, emitted at 10 per second.
		new ParticleSystem((Activity)self, 10, R.drawable.lizhi_paopao_1, 6000)
		.setSpeedByComponentsRange(-0.05f, 0.05f, -0.1f, -0.2f)
		.setAcceleration(0.000003f, 90)
		.setInitialRotationRange(0, 360)
		.setRotationSpeed(120)
		.setFadeOut(6000)
		.addModifier(new ScaleModifier(0.2f, 0.5f, 0, 6000))
		.emit(screenWidth-10,screenHeigth, 10);
		new ParticleSystem((Activity)self, 15, R.drawable.lizhi_paopao_1, 5000)
		.setSpeedByComponentsRange(-0.05f, 0.05f, -0.1f, -0.2f)
		.setAcceleration(0.000003f, 90)
		.setInitialRotationRange(0, 360)
		.setRotationSpeed(120)
		.setFadeOut(5000)
		.addModifier(new ScaleModifier(0.2f, 0.5f, 0, 6000))
		.emit(50,screenHeigth, 15);
		new ParticleSystem((Activity)self, 10, R.drawable.lizhi_paopao_1, 7000)
		.setSpeedByComponentsRange(-0.05f, 0.05f, -0.1f, -0.2f)
		.setAcceleration(0.000003f, 90)
		.setInitialRotationRange(0, 360)
		.setRotationSpeed(120)
		.setFadeOut(7000)
		.addModifier(new ScaleModifier(0.2f, 0.5f, 0, 6000))
		.emit(screenWidth/2,screenHeigth-30, 10);
	}
	/**
	 * Returns false so touch events are not consumed and still reach the view's other handlers.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
}
