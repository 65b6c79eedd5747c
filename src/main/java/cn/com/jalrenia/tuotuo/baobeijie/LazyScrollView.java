/*
 * ScrollView that forwards every scroll position change to a registered OnScrollListener. Once
 * getView finds the content child, it attaches a touch listener and a handler, both built around
 * this view. getView has to be called after the content is inflated, while the scroll listener can
 * be set at any time.
 */
package cn.com.jalrenia.tuotuo.baobeijie;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class LazyScrollView extends ScrollView{
	OnScrollListener scrollListener;
	View childView;
	Handler handler;
	
	public LazyScrollView(Context context) {
		super(context);
	}
	
	public LazyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public int computeVerticalScrollOffset() {
		return super.computeVerticalScrollOffset();
	}
	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}
	
	public void getView(){
		childView = this.getChildAt(0);
		if(childView != null){
			this.setOnTouchListener(touchListener);
			handler = new ScrollHandler(this);
		}
	}
	/**
	 * 设置滚动接口
	 */
	public void setOnScrollListener(OnScrollListener scrollListener){
		this.scrollListener = scrollListener;
	}
	/**
	 * 触摸时候触发的事件
	 */
	OnTouchListener touchListener = new ScrollTouchListener(this);
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scroll changes are handled by ScrollView alone.
		if(this.scrollListener != null){
			this.scrollListener.onAutoScroll(l, t, oldl, oldt);
		}
	}
}
