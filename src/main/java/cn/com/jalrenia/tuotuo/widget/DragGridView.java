/*
 * Lets a user long-press a grid item, drag a floating copy of its image and drop it on another
 * item. The two items then animate toward each other's cells, and the adapter's exchange is
 * called. Each ACTION_DOWN in onInterceptTouchEvent installs a long-click listener that holds that
 * event's coordinates. The long click records the positions and plays an out animation, and when
 * that ends the item is hidden and an ImageView is added to the window. onTouchEvent then moves
 * that image on ACTION_MOVE and calls onDrop on ACTION_UP, with shared fields carrying the pressed
 * view, positions and item size between these steps.
 */
package cn.com.jalrenia.tuotuo.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.adatper.DragGridViewAdapter;

public class DragGridView extends GridView {
	 private WindowManager windowManager;   
	 private WindowManager.LayoutParams windowParams;   
	 private int dragPosition; 
	 /**
	  * Target used by onDrop; stays equal to dragPosition when the finger lifts outside every
	  * item.
	  */
	 private int dropPosition; 
	 private int savePosition; 
	 /**
	  * Floating image in the window during a drag; while it is null, onTouchEvent only does the
	  * default handling.
	  */
	 private ImageView dragImageView; 
	 private int itemWidth;
	 private int itemHeight;
	 ViewGroup fromView;
	 Animation BtoA;
	 Animation AtoB;
	 /**
	  * Set on ACTION_UP or ACTION_CANCEL so that an out animation ending after the finger is
	  * lifted does not add the floating image.
	  */
	 private boolean dragReleased;
	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DragGridView(Context context) {
		super(context);
	}
	boolean flag = false;
	public void setLongFlag(boolean b){
		flag = b;
	}
	/**
	 * Replaces the item long-click listener with one that starts a drag at this down event's
	 * coordinates, then returns the default intercept decision for the event.
	 */
	public boolean setOnItemLongClickListener(final MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		final int dx = (int) ev.getRawX();
		final int dy = (int) ev.getRawY();
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// All three positions start at the pressed item, so a drop outside any item leaves
				// drag and drop equal.
				dragPosition = dropPosition = savePosition = position;
				dragReleased = false;
				System.out.println(dragPosition + "--" + position);
				// getChildAt takes an index among visible children, so the first visible position
				// is subtracted; e.g. position 7 with first visible 4 is child 3.
				fromView = (ViewGroup) getChildAt(dragPosition
						- getFirstVisiblePosition());
				itemHeight = fromView.getHeight();
				itemWidth = fromView.getWidth();
				fromView.destroyDrawingCache();
				fromView.setDrawingCacheEnabled(true);
				DragGridViewAdapter adp = (DragGridViewAdapter) getAdapter();
				// The image is looked up by name as a drawable of this package, using the
				// adapter's lstDate entry for the position; getIdentifier gives 0 when no such
				// drawable exists.
				int imageResourceId = getResources().getIdentifier(adp.lstDate.get(position), "drawable", getContext().getPackageName());
				startDrag(imageResourceId, x, y, dx, dy);
				return false;

			}	
		});
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			return setOnItemLongClickListener(ev);
		}
		
		return super.onInterceptTouchEvent(ev);
	}
	/**
	 * The floating image is built only after the drag_gridview_out animation on the pressed item
	 * has ended.
	 */
	private void startDrag(final int imageResourceId,final int x,final int y,final int dx,final int dy){  
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);   
     
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.drag_gridview_out);  
        animation.setAnimationListener(new Animation.AnimationListener() {			
			@Override
			public void onAnimationStart(Animation animation) {
			
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// If the finger was lifted before the animation ended, no image is created and the
				// item stays visible.
				if (dragReleased) {
					return;
				}
				fromView.setVisibility(GONE);
		        // Removes any earlier floating image so at most one is attached to the window.
		        stopDrag();
		        windowParams = new WindowManager.LayoutParams();  
		        windowParams.gravity = Gravity.TOP | Gravity.LEFT;//设置对齐方式  
		        // Places the image half an item width left of the raw touch point and two item
		        // heights above it; e.g. raw (300, 900) with a 200x150 item gives (200, 600).
		        // onDrag repeats this formula.
		        windowParams.x = dx - itemWidth/2;  
		        windowParams.y = dy - itemHeight*2;  
		        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;  
		        windowParams.format = PixelFormat.RGBA_8888;
		        ImageView imageView = new ImageView(getContext());
		        imageView.setImageResource(imageResourceId);
		        windowManager.addView(imageView, windowParams);  
		        Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.drag_gridview_alpha);  
		        imageView.startAnimation(animation1); 
		        dragImageView = imageView;
			}
		});
        fromView.startAnimation(animation);      
	}  
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Checked before the null test below, so a release during the out animation is still
		// recorded.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			dragReleased = true;
		}
		if (dragImageView == null  || dragPosition == AdapterView.INVALID_POSITION) {   
	        return super.onTouchEvent(ev);   
	    }   
		
		
		int dx = (int) ev.getX();   
	    int dy = (int) ev.getY();  
	    int rawx = (int) ev.getRawX();
	    int rawy = (int) ev.getRawY();
	    switch (ev.getAction()) {  
	    case MotionEvent.ACTION_MOVE:   
	        onDrag(dx, dy, rawx, rawy); 
	        break;   
	    case MotionEvent.ACTION_CANCEL:
	        stopDrag();
	        // On cancel the hidden item loses its animation and is shown again, with no exchange.
	        fromView.clearAnimation();
	        fromView.setVisibility(VISIBLE);
	        break;
	    case MotionEvent.ACTION_UP:   
	        stopDrag();   
	        // stopDrag runs first so the floating image is gone before the drop animations start.
	        onDrop(dx, dy); 
	        break;   
	    }
	   
		return super.onTouchEvent(ev);
	}
	 /**
	  * Moves the floating image with the finger at alpha 0.6 by replacing its window layout each
	  * move.
	  */
	 private void onDrag(int x, int y, int rawx, int rawy) {   
	    if (dragImageView != null) {   
	        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	        params.gravity = Gravity.TOP | Gravity.LEFT;//设置对齐方式  
	        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  
	        params.width = WindowManager.LayoutParams.WRAP_CONTENT; 
	        params.format = PixelFormat.RGBA_8888;
	        params.alpha = 0.6f;
	        params.x = rawx - itemWidth / 2;  
	        params.y = rawy - itemHeight * 2;
	        windowManager.updateViewLayout(dragImageView, params); //更新ImageView的位置   
	    }   
	     
	    int tempPosition = pointToPosition(x, y);  
	    if (tempPosition != AdapterView.INVALID_POSITION) {   
	        // Only follows the finger while it is over an item; gaps between items keep the last
	        // valid value.
	        savePosition = tempPosition; 
	    }   
	}   
	  
	/**
	 * Positions are read as a two-column grid: position % 2 is the column, position / 2 the row,
	 * and offsets are in item sizes. Example: drag 1, drop 4 gives the dragged item toX -1, toY 2
	 * - 0 = 2, and the target toX2 1, toY2 -2.
	 */
	private void onDrop(int x, int y){  
	    int tempPosition = pointToPosition(x, y);  
	    if(tempPosition != AdapterView.INVALID_POSITION){     
	        dropPosition = tempPosition;    
	    }
	    final DragGridViewAdapter adp = (DragGridViewAdapter) getAdapter();
	    View view = getChildAt(dropPosition - getFirstVisiblePosition());
	    ViewGroup toView = (ViewGroup) view;
	    // An even position is in the left column, so a column change moves it one width right; the
	    // else branch flips the signs.
	    if(dragPosition % 2 == 0){
		    	float toX = 0f, toY = 0f;
		    	if(dropPosition % 2 != dragPosition % 2 ){
		    		toX = 1f ;
		    	}else{
		    		toX = 0.0f ;
		    	}
		    	toY = dropPosition /2 - dragPosition /2;
		    	
		    	
		    	AtoB = getDownAnimation(toX, toY);
				// A drop on the pressed item itself plays only AtoB, at offset 0, 0.
				if(dropPosition != dragPosition){
					
					float toX2 = 0f, toY2 = 0f;
					if (dragPosition % 2 != dropPosition % 2) {
						toX2 = -1f ;
					} else {
						toX2 = 0.0f ;
					}
					toY2 = dragPosition /2 - dropPosition /2;
					Animation returnAnimation = getMyAnimation(toX2, toY2);
					toView.startAnimation(returnAnimation);
				}
		    }else{
			    	float toX = 0f, toY = 0f;
			    	if(dropPosition % 2 != dragPosition % 2 ){
			    		toX = -1f ;
			    	}else{
			    		toX = 0.0f ;
			    	}
			    	toY = dropPosition /2 - dragPosition /2;
			    	AtoB = getDownAnimation(toX, toY);
					if(dropPosition != dragPosition){
						
						float toX2 = 0f, toY2 = 0f;
						if (dragPosition % 2 != dropPosition % 2) {
							toX2 = 1f ;
						} else {
							toX2 = 0.0f ;
						}
						toY2 = dragPosition /2 - dropPosition /2;
						Animation returnAnimation = getMyAnimation(toX2, toY2);
						toView.startAnimation(returnAnimation);
					}
		    }
		fromView.startAnimation(AtoB);
		AtoB.setAnimationListener(new Animation.AnimationListener() {	
			@Override
			public void onAnimationStart(Animation animation) {
			}	
			@Override
			public void onAnimationRepeat(Animation animation) {
			}	
			@Override
			public void onAnimationEnd(Animation animation) {
				// The adapter's exchange gets both positions only after the dragged item's
				// animation ends.
				adp.exchange(dragPosition,dropPosition);
			}
		});
	} 
	  
	private void stopDrag(){  
	    if(dragImageView != null){  
	        windowManager.removeView(dragImageView);  
	        dragImageView = null;  
	    }   
	}
	public Animation getMyAnimation(final float toX,float toY){
		Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0.0F,
                Animation.RELATIVE_TO_SELF,toX,
                Animation.RELATIVE_TO_SELF,0.0F,
                Animation.RELATIVE_TO_SELF,toY);
        animation.setFillAfter(true);
        animation.setDuration(550);
        animation.setInterpolator(new OvershootInterpolator(2.0F));
        return animation;

	}
	/**
	 * Holds a view at the fixed offset toX, toY (start equals end) while it fades in from alpha
	 * 0.1 and shrinks from 1.2 to normal size, over 550 ms with acceleration, keeping the end
	 * state.
	 */
	public Animation getDownAnimation(final float toX,final float toY){
        AnimationSet animatinSet = new AnimationSet(true);
       
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,toX,
                Animation.RELATIVE_TO_SELF,toX,
                Animation.RELATIVE_TO_SELF,toY,
                Animation.RELATIVE_TO_SELF,toY);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(550);
      
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(550);
      
        ScaleAnimation scalAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f);
        scalAnimation.setFillAfter(true);
        scalAnimation.setDuration(550);
      
        animatinSet.setInterpolator(new AccelerateInterpolator());
        animatinSet.addAnimation(translateAnimation);
        animatinSet.addAnimation(alphaAnimation);
        animatinSet.addAnimation(scalAnimation);
        return animatinSet;
	}

}
