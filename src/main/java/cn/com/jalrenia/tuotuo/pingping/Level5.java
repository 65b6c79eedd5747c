/*
 * Runs one puzzle level made of two tasks: placing four dragged picture pieces on their slots and
 * reordering letter tiles until they spell the target word. Touch handling drags a piece and, on
 * release, tests whether its centre falls inside the matching slot; the fourth placement shows the
 * full picture and sets isFinishPingTu. The static handler joins the tile order it receives and
 * sets isFinishPingZhi when it equals right_char. The second flag to be set calls pass, which
 * hands Level6 to T.customToast, and the skip button starts that level straight away.
 */
package cn.com.jalrenia.tuotuo.pingping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.adatper.DragGridViewAdapter;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.DragGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Level5 extends BaseGameActivity implements View.OnTouchListener{

	DragGridView dgv;
	ImageView pp_5_1;
	ImageView pp_bg_5_1,pp_bg_5_2,pp_bg_5_3,pp_bg_5_4;
	ImageView pp_drag_5_1,pp_drag_5_2,pp_drag_5_3,pp_drag_5_4;
	/**
	 * Rebuilt in every onCreate from wrong_char, one lowercase letter per tile; tapped positions
	 * are looked up here to pick the letter's sound key.
	 */
	static ArrayList<String> charList;
	Button skip_btn;
	/**
	 * Pieces needed; score reaching it finishes the picture task.
	 */
	int pic_count=4;
	int score = 0;
	/**
	 * Finger offset recorded on ACTION_DOWN and subtracted on each ACTION_MOVE so the piece does
	 * not jump under the finger.
	 */
	int[] temp = { 0, 0 };
	/**
	 * Starting letters; their count sets the grid columns, so "apand" gives five.
	 */
	String wrong_char="apand";
	/**
	 * Static because the static handler compares the joined tiles with it.
	 */
	static String right_char="panda";
	/**
	 * Static Context shared with the handler and pass; cleared in onDestroy.
	 */
	public static Context self;
	/**
	 * Started by the skip button and passed to T.customToast by pass.
	 */
	static Class cls = Level6.class;
	/**
	 * These outlive the instance as statics, so onCreate sets both back to false.
	 */
	public static boolean isFinishPingTu = false;
	public static boolean isFinishPingZhi = false;
	/**
	 * Exists only between onResume and onPause, when Constant.destroySound receives it.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap; 	
	static Tuotuoapp app;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingping_level5);
		self = this;
		app=(Tuotuoapp)this.getApplication();
		findViewById(R.id.jcb).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				T.installPPL(self);	
			}
		});
		isFinishPingTu = false;
		isFinishPingZhi = false;
		pp_5_1 = (ImageView) findViewById(R.id.pp_5_1);
		skip_btn=(Button)findViewById(R.id.skip_btn);

		pp_drag_5_1 = (ImageView) findViewById(R.id.pp_drag_5_1);
		pp_drag_5_2 = (ImageView) findViewById(R.id.pp_drag_5_2);
		pp_drag_5_3 = (ImageView) findViewById(R.id.pp_drag_5_3);
		pp_drag_5_4 = (ImageView) findViewById(R.id.pp_drag_5_4);

		pp_bg_5_1 = (ImageView) findViewById(R.id.pp_bg_5_1);
		pp_bg_5_2 = (ImageView) findViewById(R.id.pp_bg_5_2);
		pp_bg_5_3 = (ImageView) findViewById(R.id.pp_bg_5_3);
		pp_bg_5_4 = (ImageView) findViewById(R.id.pp_bg_5_4);

		// The ACTION_UP branch reads these tags to find the slot pp_bg_5_n for piece pp_drag_5_n.
		pp_drag_5_1.setTag("pp_drag_5_1");
		pp_drag_5_2.setTag("pp_drag_5_2");
		pp_drag_5_3.setTag("pp_drag_5_3");
		pp_drag_5_4.setTag("pp_drag_5_4");
		pp_drag_5_1.setOnTouchListener(this);
		pp_drag_5_2.setOnTouchListener(this);
		pp_drag_5_3.setOnTouchListener(this);
		pp_drag_5_4.setOnTouchListener(this);

		dgv = (DragGridView) findViewById(R.id.dgv);
		dgv.setNumColumns(wrong_char.length());
		dgv.setSelector(new ColorDrawable(Color.TRANSPARENT));

		
		charList=new ArrayList<String>();
		
		for (int i = 0; i < wrong_char.length(); i++) {
			String temp=String.valueOf(wrong_char.charAt(i)).toLowerCase();
			charList.add(temp);
		}

		// The static handler given to the adapter reads what-0 messages as the current tile order.
		final DragGridViewAdapter adapter = new DragGridViewAdapter(this,
				charList,handler);
		dgv.setAdapter(adapter);
		dgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {                
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final String val=charList.get(position);
				if(app.isSound())
					Constant.playSound(self,soundPool,soundPoolMap,val);
			}
		});	
		skip_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(app.isSound())
					Constant.playSound(self,soundPool,soundPoolMap,"click");
				((Activity) self).finish();
				Intent intent = new Intent();
				intent.setClass(self, cls);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				self.startActivity(intent);
			}
		});
	}

	/**
	 * Consuming every event keeps the MOVE and UP events of the gesture coming to this piece.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int moveX = (int) event.getRawX();
		int moveY = (int) event.getRawY();
		ImageView iv_bottom=null;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(app.isSound())
				Constant.playSound(self,soundPool,soundPoolMap,"level_click");
			temp[0] = (int) event.getX();
			temp[1] = moveY - v.getTop();
			break;

		case MotionEvent.ACTION_MOVE:
			// Lays the piece out at the finger minus the stored offset: raw Y 700 with temp[1] 50
			// puts its top at 650, size unchanged.
			v.layout(moveX - temp[0], moveY - temp[1], moveX
					- temp[0] + v.getWidth(), moveY - temp[1]
					+ v.getHeight());
			v.postInvalidate();
			break;

		case MotionEvent.ACTION_UP:
			// With no matching tag iv_bottom stays null and the release does nothing.
			if (v.getTag().equals("pp_drag_5_1")) {
				iv_bottom = pp_bg_5_1;
			}else if (v.getTag().equals("pp_drag_5_2")){
				iv_bottom = pp_bg_5_2;
			}else if (v.getTag().equals("pp_drag_5_3")){
				iv_bottom = pp_bg_5_3;
			}else if (v.getTag().equals("pp_drag_5_4")){
				iv_bottom = pp_bg_5_4;
			}
			int halfWidth=v.getWidth()/2;
			int halfHeight=v.getHeight()/2;
			int pieceLeft=v.getLeft();
			int pieceTop=v.getTop();
			// Centre of the piece.
			int centreX=halfWidth+pieceLeft;
			int centreY=halfHeight+pieceTop;			
			if(iv_bottom==null){
				return true;
			}
			int slotLeft=iv_bottom.getLeft();
			int slotRight=iv_bottom.getLeft() + iv_bottom.getWidth();		
			int slotTop=iv_bottom.getTop();
			int slotBottom=iv_bottom.getHeight() + iv_bottom.getTop();
			// Both tests are strict. Example: an 80x80 piece at left 100, top 200 has centre (140,
			// 240); a 100x100 slot at left 120, top 210 covers 120..220 and 210..310, so it counts
			// as placed.
			boolean	checkLeft = (centreX > slotLeft && centreX < slotRight) ? true : false;
			boolean	checkUp = (centreY > slotTop && centreY < slotBottom) ? true : false;
			if(checkLeft&&checkUp){
				if(app.isSound())
					Constant.playSound(self,soundPool,soundPoolMap,"bingo");
				// Moves the piece's centre onto the slot's centre: 120+50-140 = 30 right and
				// 210+50-240 = 20 down for the example above.
				TranslateAnimation animation = new TranslateAnimation(
					0, slotLeft +iv_bottom.getWidth()/2 - centreX, 0, slotTop + iv_bottom.getHeight()/2 -centreY);
				animation.setDuration(500);
				final ImageView viewj=(ImageView) v;
				final ImageView iv_bottomj=iv_bottom;
				animation.setAnimationListener(new Animation.AnimationListener(){

					@Override
					public void onAnimationEnd(Animation animation) {
						// The animation shifts only the drawing, so hiding the piece and copying
						// its image into the slot keeps it placed once the animation ends.
						viewj.setVisibility(View.INVISIBLE);
						iv_bottomj.setImageDrawable(viewj.getDrawable());
						score++;
						if(score==pic_count){
							if(app.isSound())
								Constant.playSound(self,soundPool,soundPoolMap,"right");
							pp_bg_5_1.setVisibility(View.GONE);
							pp_bg_5_2.setVisibility(View.GONE);
							pp_bg_5_3.setVisibility(View.GONE);
							pp_bg_5_4.setVisibility(View.GONE);
							pp_5_1.setVisibility(View.VISIBLE);
							
						    AnimationSet animSet = new AnimationSet(false);
						    Animation anim = AnimationUtils.loadAnimation(self,
						            R.anim.level_pic_finish_anim);
						    // Shift that brings the picture's centre to mid-screen: width 720,
						    // left 60 and picture width 240 give 360 - 60 - 120 = 180.
						    int offsetX=(T.getScreenWidth(self)/2-pp_5_1.getLeft()-pp_5_1.getWidth()/2);
							TranslateAnimation rightAnimation = new TranslateAnimation(0, offsetX, 0, 0);	
							rightAnimation.setDuration(2000);
							rightAnimation.setRepeatCount(0);    
							rightAnimation.setInterpolator(new LinearInterpolator());	
						    animSet.addAnimation(anim);
						    animSet.addAnimation(rightAnimation);

						    //重合动画  
						    animSet.start();  
						    
						    pp_5_1.startAnimation(animSet); 
				            skip_btn.setVisibility(View.VISIBLE);
							score=0;
							// Calls pass only when the spelling is already done; otherwise the
							// handler does so on a match.
							isFinishPingTu = true;
							if (isFinishPingTu && isFinishPingZhi) {
								pass();
							}
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
				});
				v.startAnimation(animation);
			}
		}
		return true;
	}

	/**
	 * Has no instance reference; everything it uses comes from static fields.
	 */
	static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Concatenates the tile letters in order: p, a, n, d, a gives "panda".
				String answer="";
				List<String> currents= (List<String>) msg.obj;
				Iterator<String> it=currents.iterator();
				while(it.hasNext()){
					answer+=it.next();
				}
				if(answer.equals(right_char)){
					if(app.isSound())
						Constant.playSound(self,soundPool,soundPoolMap,right_char);
				boolean wasDone = isFinishPingZhi;
				isFinishPingZhi = true;
				// The second task to finish triggers pass. Repeated correct messages do not call
				// it again once the spelling flag is set.
				if (isFinishPingTu && !wasDone) {
					pass();
				}
				}else{
					if(app.isSound())
						Constant.playSound(self,soundPool,soundPoolMap,"wrong");
					// Before the picture is done, a wrong order clears the flag even after an
					// earlier correct one.
					if (!isFinishPingTu) {
						isFinishPingZhi = false;
					}
				}
			}
		}
	};
	public static void pass(){
		// Uses self for the string, so it needs the current instance.
		T.customToast(self,self.getString(R.string.passtip),1500,"yes",cls);
	}
	@Override
	protected void  onResume() { 
		// Rebuilt on every resume since onPause destroys the previous pool and map; up to four
		// sounds can play together.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap    = new HashMap<String,Integer>(); 
	      super.onResume(); 
	} 

	@Override
	protected void onPause() { 
		Constant.destroySound(soundPool, soundPoolMap);
	      super.onPause(); 
	}

	@Override
	protected void onDestroy() {
		// Only clears self when it still refers to this instance, leaving a newer one in place.
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}
}
