/*
 * Runs a drag-to-spell game over a fixed list of eight words. For each word it shows the word's
 * picture and the word's letters as shuffled draggable tiles in one row, plus one blank slot per
 * letter in a second row. onCreate builds the first word with genReady and genCheck. onTouch drags
 * a tile, and on release over the first remaining slot with the same letter it animates the tile
 * into that slot and counts it. When the count reaches the tile count, it moves step to the next
 * word or shows a completion dialog. The views, word list, step and slot list are static, so the
 * static builders reach the activity through self.
 */
package cn.com.jalrenia.tuotuo.abccheck;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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

public class AbcCheck4 extends BaseGameActivity implements OnTouchListener
{
	/**
	 * Offset of the finger inside the dragged tile, set on ACTION_DOWN: [0] is the x within the
	 * view and [1] is raw y minus the view's top. ACTION_MOVE subtracts both so the tile stays
	 * under the finger.
	 */
	int[] temp={0,0};
	public static String[] pics;
	public static LinearLayout word_ready_ll;
	public static LinearLayout word_check_ll;
	public static ImageView word_pic;
	public static int step;
	Tuotuoapp app;
	 /**
	  * Slots not yet filled for the current word, in spelling order; onTouch matches against it by
	  * tag and removes each slot once a tile lands there.
	  */
	 public static  List<ImageView> ibList;
	 /**
	  * Tiles placed for the current word; compared with length when an animation ends and reset to
	  * 0 once the word is complete.
	  */
	 int score=0;
	 /**
	  * Number of tiles genReady made, which is the score needed to finish the word.
	  */
	 public static int length=0;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	public static boolean isAD=true;
	
	/**
	 * The running activity, used by the static builders for resources and new views; onDestroy
	 * clears it only while it still points to that instance.
	 */
	public static Context  self;
	 @Override
	public void onCreate(Bundle savedInstanceState) 
	 {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.abc_check);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		self=this;
		app=(Tuotuoapp)getApplication();
		// Reset because static fields keep their value across activity instances.
		step=0;
		
		word_pic=(ImageView)findViewById(R.id.word_pic);
		word_ready_ll=(LinearLayout)findViewById(R.id.word_ready_ll);
		word_check_ll=(LinearLayout)findViewById(R.id.word_check_ll);	
		pics=new String[]
		         {"sheep","fish","mouse","paper","wood","wine",
				  "banana","butterfly"};
		                
		// Both rows must exist before the first touch: genReady sets length and the tiles, and
		// genCheck sets ibList, which onTouch reads.
		genReady(pics[step]);
		genCheck(pics[step]);
	    }
	 
	 public static void genReady(String name)
	 {
		 // Clearing the row also detaches word_pic, so it is added back first and stays at the
		 // start of the row.
		 word_ready_ll.removeAllViews();
		 word_ready_ll.addView(word_pic);
		 Resources r = self.getResources(); 
		 // The picture is the drawable named exactly like the word, e.g. "fish" loads drawable
		 // fish.
		 int pic_small=r.getIdentifier(name, "drawable", self.getPackageName());
		 word_pic.setImageResource(pic_small);
		 String rname=randString(name);
		 length=rname.length();
		 for(int i=0;i<rname.length();i++)
		 {
			 String letter=String.valueOf(rname.charAt(i)).toLowerCase();
			 Resources resources = self.getResources(); 
			 // Each tile shows the drawable named by its lowercase letter, e.g. 'b' loads drawable
			 // b.
			 int resId=resources.getIdentifier(letter, "drawable", self.getPackageName());
			 ImageView iv=new ImageView(self);
			 // The tag is the lowercase letter; onTouch compares it with the slot tags to choose
			 // the tile's target.
			 iv.setTag(letter);
			 iv.setImageResource(resId);
			 LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(120,120);
			 layout.setMargins(0, 130, 10, 0);
			 iv.setLayoutParams(layout);
			 word_ready_ll.addView(iv);
			 // The cast holds because self is set to an AbcCheck4, which implements
			 // OnTouchListener.
			 iv.setOnTouchListener((OnTouchListener) self);
		 }
	 }
	 /**
	  * Builds one blank tian slot per letter in word order, each tagged with its lowercase letter,
	  * into a fresh ibList; an empty name leaves the row empty and ibList as it was.
	  */
	 public static void genCheck(String name)
	 {
		 word_check_ll.removeAllViews();
		 int length=name.length();
		 if(length>0)
		 {
			 ibList=new ArrayList<ImageView>();
			 for(int i=0;i<length;i++)
			 {
				 String letter=String.valueOf(name.charAt(i)).toLowerCase();
				 ImageView iv=new ImageView(self);
				 iv.setTag(letter);
				 iv.setImageResource(R.drawable.tian);
				 word_check_ll.addView(iv);
				 // Read after addView, because adding to the row is what gives the view layout
				 // params to resize.
				 LayoutParams lp = iv.getLayoutParams();
				 lp.height=120;
				 lp.width=120;
				 iv.setLayoutParams(lp);
				 ibList.add(iv);
			
			 }
		}
	 }
	 
	/**
	 * Builds a random permutation by picking random indexes and overwriting each picked char with
	 * ' ' so it is skipped later; it returns once the result is as long as name, e.g. "wine" may
	 * come back as "nwie".
	 */
	public static String randString(String name)
	{
		StringBuffer t=new StringBuffer();
		int c=name.length();
		char[] arr=name.toCharArray();
			while(true)
			{
				int index=new Random().nextInt(c);
				if(arr[index]!=' ')
				{
					t.append(arr[index]);
					if(t.length()==c)
						return t.toString();
					arr[index]=' ';
				}
			}
		}
	/**
	 * Consumes every touch event by returning true, so the tile alone handles its drag.
	 */
	public boolean onTouch(final View v, MotionEvent event) {
		if(v==null) return true;
		int action = event.getAction();	
		int  vx = (int) event.getRawX();
		int  vy = (int) event.getRawY();
			
			ImageView targetIv=null;
			// Takes the first unfilled slot with the same letter; since filled slots leave ibList,
			// the two 'p' tiles of "paper" fill the first and then the second p slot.
			for(ImageView iv:ibList)
			{
				if(((ImageView)v).getTag().equals(iv.getTag()))
				{
					targetIv=iv;
					break;
				}
			}
		
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				temp[0] = (int)event.getX();
				temp[1] = vy-v.getTop();
				ImageView tempIv=(ImageView)v;	
				String letter=(String)tempIv.getTag();
				if(app.isSound())
					Constant.playSound(self, soundPool, soundPoolMap, letter);
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves the tile by setting its bounds straight from raw finger coordinates minus
				// the grab offset.
				v.layout(vx - temp[0], vy - temp[1],
						vx + v.getWidth() - temp[0],vy - temp[1]
								+ v.getHeight());
				v.postInvalidate();// 通知重新绘制此view
				break;
			case MotionEvent.ACTION_UP:
				// The drop test uses the tile's center point.
				int x=v.getLeft()+v.getWidth()/2;
				int y=v.getTop()+v.getHeight()/2;			
				// No unfilled slot has this letter, so the tile simply stays where it was dropped.
				if(targetIv==null)
					return true;
				int left = targetIv.getLeft();
				int right = targetIv.getRight();
				// The slot's top is shifted by its row's top, while left and right are taken as
				// the slot reports them.
				int top = targetIv.getTop()+word_check_ll.getTop();
				int bottom = top+targetIv.getHeight();
				boolean xx = x>left&&x<right;
				boolean yy = y>top&&y<bottom;
				// The center must lie strictly inside the slot: with left 100 and right 220, x 150
				// hits and x 220 misses.
				if(xx&&yy)
				{
					// Deltas carry the tile's center onto the slot's center over 1000 ms.
					TranslateAnimation ta=new TranslateAnimation(0, (left+targetIv.getWidth()/2-x),0,(top+targetIv.getHeight()/2-y)); 
					ta.setDuration(1000);
					final ImageView draggedView=(ImageView)v;
					final ImageView slot=targetIv;
					ta.setAnimationListener(new AnimationListener(){
						// After the flight the tile is hidden and the slot takes over its image
						// and size.
						public void onAnimationEnd(Animation animation) {
							draggedView.setVisibility(View.GONE);
							slot.setImageDrawable(draggedView.getDrawable());
							LayoutParams lp = slot.getLayoutParams();
							lp.height=draggedView.getHeight();
							lp.width=draggedView.getWidth();
							slot.setLayoutParams(lp);	
							score++;
							Log.i("score",""+score);
							if(score==length)
							{
								if(app.isSound())
									Constant.playSound(self, soundPool, soundPoolMap, "pass");
								score=0;
								// pics holds eight words, so after step 7 the dialog is shown
								// instead of a new word.
								if(step<(pics.length-1))
								{
									step++;
									genReady(pics[step]);
									genCheck(pics[step]);
								}
								else
								{

									new ConfirmDialog(self, R.style.dialog, getString(R.string.passtip), AbcCheck4.class,null).show();
								}
								
							}							
						}
						public void onAnimationRepeat(Animation animation) {
						}
						public void onAnimationStart(Animation animation) {
						}});
					// Done before the 1 s animation starts, so the slot cannot be matched again
					// and the tile cannot be dragged mid-flight.
					ibList.remove(slot);
					v.setOnTouchListener(null);
					v.startAnimation(ta);
					if(app.isSound())
						Constant.playSound(self, soundPool, soundPoolMap, "bingo");
					break;

				}
				
				break;
			}
			return true;
	}		
	@Override
	protected void onResume() {
		super.onResume();
		// A new pool for up to four streams is made on every resume and handed to Constant on each
		// playSound call.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}
	 
	 @Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound( soundPool, soundPoolMap);
	}

	@Override
	protected void onDestroy() {
		// Clears the statics only if no newer instance has already replaced them.
		if (self == this) {
			self = null;
			ibList = null;
			word_ready_ll = null;
			word_check_ll = null;
			word_pic = null;
		}
		super.onDestroy();
	}
}
