/*
 * Runs the same drag-to-spell game, but takes its words from image files in tuotuo/abc on external
 * storage: each file's name without its extension is the word, and the image itself is the
 * picture. onCreate creates the folder if it is missing, collects the jpg, jpeg, png and bmp files
 * and shows the abctip alert when nothing is found. genReady and genCheck strip the extension
 * before building tiles and slots. onTouch, the scoring and the step to the next file work as in
 * the fixed-list game, and the dialog appears after the last file.
 */
package cn.com.jalrenia.tuotuo.abccheck;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import cn.com.jalrenia.tuotuo.dialog.AlertDialog;
import cn.com.jalrenia.tuotuo.dialog.ConfirmDialog;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AbcCheckCustom extends BaseGameActivity implements OnTouchListener 
{
	int[] temp={0,0};
	/**
	 * File names in the order listFiles returned them, extensions included.
	 */
	public static List<String> pics;
	public static LinearLayout word_ready_ll;
	public static LinearLayout word_check_ll;
	public static ImageView word_pic;
	public static int step;
	Tuotuoapp app;
	 public static  List<ImageView> ibList;
	 int score=0;
	 public static int length;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	 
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
		step=0;
		word_pic=(ImageView)findViewById(R.id.word_pic);
		word_ready_ll=(LinearLayout)findViewById(R.id.word_ready_ll);		 
		word_check_ll=(LinearLayout)findViewById(R.id.word_check_ll);	
		    
		
		pics=new ArrayList<String>();
	
		
		// Creates tuotuo/abc on first run so the player has a place to put pictures.
		File localDir=new File(android.os.Environment.getExternalStorageDirectory()+"/tuotuo","abc");
		if(!(localDir.exists()))
			localDir.mkdirs();
		
		// This local array hides the field temp only inside onCreate; onTouch still uses the
		// field.
		final File[] temp = new File(android.os.Environment.getExternalStorageDirectory()+"/tuotuo/abc")
				   .listFiles();
		// listFiles gives null when the path is not a readable directory, so this covers that case
		// as well as an empty folder; no word is built then.
		if(temp==null||temp.length==0)
		{
			new AlertDialog(this, R.style.dialog, getString(R.string.abctip)).show();
			return;
		}
		for (File file: temp) {
			if (!file.isDirectory()) {
				String filename = file.getName();
				// The match is case-sensitive, so "cat.PNG" is skipped, and every name kept is
				// sure to contain a dot.
				if(filename.endsWith(".jpg") || filename.endsWith(".jpeg")|| filename.endsWith(".png") || filename.endsWith(".bmp"))
			        pics.add(filename);
			}
		}
		
		// The folder may hold only subfolders or other kinds of files, which leaves pics empty.
		if(pics.size()>0)
		{
			genReady(pics.get(step));
			genCheck(pics.get(step));
	    }
		else
			new AlertDialog(this, R.style.dialog, getString(R.string.abctip)).show();
		

	    }
	 
	 public static void genReady(String name)
	 {
		 word_ready_ll.removeAllViews();
		 word_ready_ll.addView(word_pic);
		 // The picture is decoded from the full path of the chosen file.
		 Bitmap image=BitmapFactory.decodeFile(android.os.Environment.getExternalStorageDirectory()+"/tuotuo/abc/"+name);
		 word_pic.setImageBitmap(image);
		 
		 // The word is the name up to its last dot, e.g. "cat.png" becomes "cat".
		 String rname=randString(name.substring(0, name.lastIndexOf(".")));
		 length=rname.length();
		 for(int i=0;i<rname.length();i++)
		 {
			 // An exception while building one letter is printed and the loop moves on to the next
			 // letter.
			 try
			 {
			 String letter=String.valueOf(rname.charAt(i)).toLowerCase();
			 Resources resources = self.getResources(); 
			 // getIdentifier returns 0 when no drawable has this name.
			 int resId=resources.getIdentifier(letter, "drawable", self.getPackageName());
			 ImageView iv=new ImageView(self);
			 iv.setTag(letter);
			 iv.setImageResource(resId);
			 LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(120,120);
			 layout.setMargins(0, 130, 10, 0);
			 iv.setLayoutParams(layout);
			 word_ready_ll.addView(iv);
			
			 iv.setOnTouchListener((OnTouchListener) self);
			 }
			 catch (Exception e) {
				e.printStackTrace();
			}
		 }
	
	 }
	 /**
	  * Strips the extension like genReady and makes one slot per remaining character, in order;
	  * the local length hides the static one.
	  */
	 public static void genCheck(String name)
	 {
		 word_check_ll.removeAllViews();
		 name=name.substring(0, name.lastIndexOf("."));
		 int length=name.length();
		 if(length>0)
		 {
			 ibList=new ArrayList<ImageView>();
			 for(int i=0;i<length;i++)
			 {
				 try
				 {
				 String letter=String.valueOf(name.charAt(i)).toLowerCase();
				 ImageView iv=new ImageView(self);
				 iv.setTag(letter);
				 iv.setImageResource(R.drawable.tian);
				 word_check_ll.addView(iv);
				 LayoutParams lp = iv.getLayoutParams();
				 lp.height=120;
				 lp.width=120;
				 iv.setLayoutParams(lp);
				 ibList.add(iv);
				 }
				 catch (Exception e) {
						e.printStackTrace();
					}
			
			 }
		}
	 }
	 
	/**
	 * Marks picked indexes in used instead of overwriting chars, so spaces and repeated characters
	 * in file names are kept; e.g. "a b" still yields all three characters.
	 */
	public static String randString(String name)
	{
		StringBuffer t=new StringBuffer();
		int c=name.length();
		char[] arr=name.toCharArray();
		// 记录已取过的位置
		boolean[] used=new boolean[c];
			while(true)
			{
				int index=new Random().nextInt(c);
				if(!used[index])
				{
					t.append(arr[index]);
					if(t.length()==c)
						return t.toString();
					used[index]=true;
				}
			}
		}
	/**
	 * Works like the fixed game's handler and always returns true to keep the whole drag gesture.
	 */
	public boolean onTouch(final View v, MotionEvent event) {
		int action = event.getAction();		
		int  vx = (int) event.getRawX();
		int  vy = (int) event.getRawY();
		ImageView tempIv=(ImageView)v;	
		ImageView targetIv=null;
		// First unfilled slot with the tile's letter; filled slots are removed below, so repeated
		// letters fill their slots left to right.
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
			String letter=(String)tempIv.getTag();
			if(app.isSound())
				Constant.playSound(self, soundPool, soundPoolMap, letter);
			break;
		case MotionEvent.ACTION_MOVE:
			v.layout(vx - temp[0], vy - temp[1],
					vx + v.getWidth() - temp[0],vy - temp[1]
							+ v.getHeight());
			v.postInvalidate();// 通知重新绘制此view
			break;
		case MotionEvent.ACTION_UP:
			// The drop test uses the tile's center point.
			int x=v.getLeft()+v.getWidth()/2;
			int y=v.getTop()+v.getHeight()/2;			
			if(targetIv==null)
				return true;
			int left = targetIv.getLeft();
			int right = targetIv.getRight();
			// The slot's top is shifted by its row's top, while left and right are taken as the
			// slot reports them.
			int top = targetIv.getTop()+word_check_ll.getTop();
			int bottom = top+targetIv.getHeight();
			boolean xx = x>left&&x<right;
			boolean yy = y>top&&y<bottom;
			Log.i("vx",""+x);
			Log.i("vy",""+y);

			// A hit needs the center strictly inside the slot box; otherwise the tile stays where
			// it was dropped.
			if(xx&&yy)
			{
				// Carries the tile's center onto the slot's center over 1000 ms.
				TranslateAnimation ta=new TranslateAnimation(0, (left+targetIv.getWidth()/2-x),0,(top+targetIv.getHeight()/2-y)); 
				ta.setDuration(1000);
				final ImageView draggedView=(ImageView)v;
				final ImageView slot=targetIv;
				ta.setAnimationListener(new AnimationListener(){
					// After the flight the slot takes over the tile's image and size, and the word
					// counts as done once score equals length.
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
							// Moves to the next file while one is left; after the last file the
							// completion dialog is shown.
							if(step<(pics.size()-1))
							{
								step++;
								genReady(pics.get(step));
								genCheck(pics.get(step));
							}
							else
							{

								new ConfirmDialog(self, R.style.dialog, getString(R.string.passtip), AbcCheckCustom.class,null).show();
							}
							
						}
						
					}



					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationStart(Animation animation) {
					}});
				// Done before the animation starts, so the slot cannot be matched twice and the
				// tile cannot be dragged during its flight.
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
		// A new pool for up to four streams is made on every resume and passed to Constant when a
		// sound plays.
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
			// Clears the statics only if they still belong to this instance.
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
