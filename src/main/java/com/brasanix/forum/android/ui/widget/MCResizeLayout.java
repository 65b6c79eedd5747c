/*
 * A RelativeLayout that passes each size change, after the framework's own handling, to one
 * optional OnResizeListener with the new and old width and height in pixels.
 */
package com.brasanix.forum.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MCResizeLayout extends RelativeLayout {

	private OnResizeListener resizeListener; 

	public MCResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 布局尺寸改变时通知监听器
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			resizeListener.OnResize(w, h, oldw, oldh);
		}
	}

	public void setOnResizeListener(OnResizeListener onResizeListener) {
		this.resizeListener = onResizeListener;
	}

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

}
