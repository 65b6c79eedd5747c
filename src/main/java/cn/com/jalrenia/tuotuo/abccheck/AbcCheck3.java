/*
 * Runs the third word set of the letter-drag game. Each round shows a word's picture, its shuffled
 * letter tiles and a row of blank slots in spelling order. The player drags tiles onto slots with
 * matching letters. onCreate assigns the static views and starts the first word. genReady and
 * genCheck rebuild the rows whenever step changes. onTouch drags a tile, matches its drop against
 * ibList, animates it into place and counts score. A full word advances to the next one, or after
 * the last shows a ConfirmDialog given AbcCheck3 and AbcCheck4. The static builders need self and
 * the layouts that onCreate sets.
 */
package cn.com.jalrenia.tuotuo.abccheck;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.dialog.ConfirmDialog;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AbcCheck3 extends BaseGameActivity implements View.OnTouchListener{
	 /**
	  * Live instance used by the static methods for resources and, cast to AbcCheck3, as the
	  * tiles' touch listener.
	  */
	 public static Context self;
	 //check对应的字母 
	 public static List<ImageView> ibList;
	 
	 /**
	  * Each word doubles as the drawable name of its picture.
	  */
	 public static String[] pics; 
	 
	 /**
	  * Current word's index in pics.
	  */
	 public static int step;
	
	// 是否展示广告
	public static boolean isAD = true;
	 
	 /**
	  * Tile count for the current word; the word ends when score reaches it.
	  */
	 public static int length;
	 
	 private static SoundPool soundPool; 
	 private static Map<String, Integer> soundPoolMap;
	 
	 //准备待选的字母LinearLayout
	 public static LinearLayout word_ready_ll;
	 //准备对应的Check字母的LinearLayout 
	 public static LinearLayout word_check_ll;
	 //word的图片
	 public static ImageView word_pic;
	 /**
	  * Offset recorded on ACTION_DOWN: [0] is x inside the tile, [1] is raw y minus the tile's
	  * top.
	  */
	 int[] temp = new int[] {0,0};
	 /**
	  * Tiles of this word that have finished animating into slots.
	  */
	 int score = 0;
	 Tuotuoapp app;
	 
	 
	 
	 @Override
		protected void onResume() {
			super.onResume();
			// New pool and map each resume, because onPause hands the old ones to
			// Constant.destroySound.
			soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC, 0);  
			soundPoolMap = new HashMap<String, Integer>();
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			Constant.destroySound(soundPool, soundPoolMap);
		}

		@Override
		protected void onDestroy() {
			// Clears statics only if this instance still owns them, leaving a newer AbcCheck3
			// untouched.
			if (self == this) {
				self = null;
				ibList = null;
				word_ready_ll = null;
				word_check_ll = null;
				word_pic = null;
			}
			super.onDestroy();
		}
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Required before setContentView; feature requests are refused after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.abc_check);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		self = this;
		app = (Tuotuoapp) getApplication();
		
		// Reset because the static index would otherwise survive from a previous instance.
		step = 0;
		word_pic = (ImageView) findViewById(R.id.word_pic);
		word_ready_ll = (LinearLayout) findViewById(R.id.word_ready_ll);
		word_check_ll = (LinearLayout) findViewById(R.id.word_check_ll);
		
		pics = new String[] {"shoe","milk","piano","hippo","dolphin","football","basketball","volleyball"};
		
		
		
		
		// genReady sets length before genCheck fills ibList for the same word.
		genReady(pics[0]);
		genCheck(pics[0]);
	}
	 /**
	  * Rebuilds the ready row with word_pic first, then one 120x120 tile per letter in shuffled
	  * order. Each tile is tagged with its lowercase letter and uses that letter's drawable.
	  */
	 public static void genReady(String names) {
		 
		 word_ready_ll.removeAllViews();
		 word_ready_ll.addView(word_pic);
		 // Resolved by name; a word without a drawable of that name gets 0 from getIdentifier.
		 int drawableId = self.getResources().getIdentifier(names, "drawable", self.getPackageName());
		 word_pic.setImageResource(drawableId);
		 String temp = randString(names);
		 // Matches names.length(); "basketball" gives 10 tiles.
		 length = temp.length();
		 String name;
		 for(int i=0;i<length;i++) {
			name = String.valueOf(temp.charAt(i)).toLowerCase();
			drawableId = self.getResources().getIdentifier(name, "drawable", self.getPackageName());
			ImageView img = new ImageView(self);
			img.setTag(name);
			img.setImageResource(drawableId);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(120, 120);
			llp.setMargins(0, 130, 10, 0);
			img.setLayoutParams(llp);//注意，设置到ImageView
			word_ready_ll.addView(img);
			// Requires self to be an AbcCheck3.
			img.setOnTouchListener(((AbcCheck3) self));
			
		 }
	 }
	 /**
	  * Creates a tian slot per character in spelling order, tagged with the lowercase letter.
	  * ibList is reset to exactly these empty slots.
	  */
	 public static void genCheck(String names){
		 word_check_ll.removeAllViews();
		 String name;
		 int length = names.length();
		 if(length > 0) {
			 ibList = new ArrayList<ImageView>();;
			 for(int i=0;i<length;i++) {
				name = String.valueOf(names.charAt(i)).toLowerCase();
				ImageView img = new ImageView(self);
				img.setTag(name);
				img.setImageResource(R.drawable.tian);
				// The slot gets default LayoutParams from addView, so sizing has to wait until
				// after this call.
				word_check_ll.addView(img);
				
				ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
				layoutParams.height = 120;
				layoutParams.width = 120;
				img.setLayoutParams(layoutParams);
				
				
				ibList.add(img);
			 }
		 }
	 }
	 /**
	  * Shuffles by repeated random draws, marking used indices with a space. For "milk", draws 3,
	  * 0, 0, 2, 1 give "k", "km", skip, "kml", "kmli". An empty name throws, since nextInt(0)
	  * rejects zero.
	  */
	 public static String randString(String names) {
		 StringBuffer sb =new StringBuffer();
		 
		 int length = names.length();// 获取字符串的长度
		 char[] ch = names.toCharArray();// 将字符串转化为字符数组
		 while(true) {
			 int a = new Random().nextInt(length);// 生成一个随机数
			 if (ch[a] != ' ') {// 判断该字符是否使用过
				 sb.append(ch[a]);// 获取和该随机数对应的字符，并将该字符追加到StringBuffer对象的尾部
				 if (sb.length() == length) {// 判断生成的字符串的长度是否等于源字符串的长度
					 return sb.toString();
				 }
			 	 // The last character returns before this marking.
			 	 ch[a] = ' ';
			 }
		 }
	 }
	/**
	 * Returning true keeps MOVE and UP events coming to the touched tile.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(v==null)
			return true;
		
		int action = event.getAction();
		int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        ImageView send = null;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        	// Grab point is kept so the tile does not jump under the finger.
        	temp[0] = (int)event.getX();
			temp[1] = y - v.getTop();
			String name = (String) ((ImageView)v).getTag();
			if(app.isSound()) {
				// Plays the sound named by the tile's letter tag.
				Constant.playSound(self, soundPool, soundPoolMap, name);
			}
        	break;
        case MotionEvent.ACTION_MOVE:
        	// With temp[1] = 170 and raw y 400, the tile's top becomes 230.
        	v.layout(x - temp[0], y - temp[1], x + v.getWidth() - temp[0], y - temp[1] + v.getHeight());  
            v.postInvalidate();  
        	break;
        case MotionEvent.ACTION_UP:
        	// With repeated letters, such as the four l of "volleyball", each tile aims at the
        	// earliest l slot not yet filled.
        	for(ImageView imageView:ibList) {
        		if(((ImageView)v).getTag().equals(imageView.getTag())) {
        			send = imageView;
        			break;
        		}
        	}
        	//将要移动的图片的中点在屏幕上的位置
    		final int middleX = v.getLeft()+v.getWidth()/2;
    		final int middleY = v.getTop()+v.getHeight()/2;
    		
    		//目标位置
    		if(send==null)
    			return true;
    		// A letter with no empty slot left returned above, so its tile just stays where it was
    		// dropped.
    		final int disLeft = send.getLeft();
    		final int disRight = send.getRight();
    		// Only the vertical bounds are shifted, by the check row's top.
    		final int disTop = send.getTop()+word_check_ll.getTop();
    		final int disBottom = disTop + send.getHeight();
    		
    		boolean horizontal = false;
    		boolean vertical = false;
    		
    		// Exact edges don't count: a slot spanning 100 to 220 accepts centres 101 to 219.
    		if(middleX>disLeft && middleX<disRight){
    			horizontal = true;
    		}
    		if(middleY>disTop && middleY<disBottom){
    			vertical = true;
    		}
    		if(horizontal && vertical){
    			// Slides the tile so its centre meets the slot's centre, over one second.
    			TranslateAnimation tAnimation = new TranslateAnimation(0, disLeft+send.getWidth()/2-middleX, 0, disTop+send.getHeight()/2-middleY);
        		tAnimation.setDuration(1000);
        		final ImageView vv = (ImageView)v;
        		final ImageView fib =send;
        		tAnimation.setAnimationListener(new Animation.AnimationListener() {
        			@Override
        			public void onAnimationStart(Animation animation) {
        			}
        			@Override
        			public void onAnimationRepeat(Animation animation) {
        			}
        			// 当动画结束时，处理其他的操作。
        			@Override
        			public void onAnimationEnd(Animation animation) {
        				// The translation only moves drawing, so the tile is hidden and the slot
        				// shows the tile's drawable instead.
        				vv.setVisibility(View.GONE);
        				fib.setImageDrawable(vv.getDrawable());
        				// The slot adopts the tile's size.
        				ViewGroup.LayoutParams lp = fib.getLayoutParams();
        				lp.height =vv.getHeight();
        				lp.width = vv.getWidth();
        				fib.setLayoutParams(lp);
        				// Counted after landing, so a word ends only once all its animations
        				// finish.
        				score +=1;
        				Log.i("score", ""+score);
        				if(score == length) {
        					// 提示单词通过
        					if(app.isSound()) {
        						Constant.playSound(self, soundPool, soundPoolMap, "pass");
        					}
    						score = 0;
    						// Steps 0 to 6 advance; finishing the eighth word opens the dialog.
    						if(step<pics.length-1) {
    							++step;
    							genReady(pics[step]);
		    					genCheck(pics[step]);
    						}  else {
    							//全部游戏都玩完，提示是否进入下一关~
    							ConfirmDialog cd = new ConfirmDialog(self,R.style.dialog,getString(R.string.passtip),AbcCheck3.class,AbcCheck4.class);
    							cd.show();
    						}
        				}
        			}
        		});
        		// Removed at drop time so a second tile cannot match this slot during the
        		// animation.
        		ibList.remove(fib);
        		// The tile can't be dragged or scored again once placed.
        		v.setOnTouchListener(null);
        		v.startAnimation(tAnimation);
        		if(app.isSound()) {
    				Constant.playSound(self, soundPool, soundPoolMap, "bingo");
    			}
    		}
        	break;
        default:
            break;
        }
        return true;
	}
}
