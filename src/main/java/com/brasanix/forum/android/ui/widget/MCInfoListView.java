/*
 * Shows an adapter's items as a vertical stack of fixed-width rows. setAdapter builds each item
 * view once and adds it as a child, and onMeasure measures the children against this view's width.
 * onLayout places the visible children one under another at a width read from a dimension
 * resource, then sets this view's own height to their total.
 */
package com.brasanix.forum.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.forum.android.util.LogUtils;
import com.brasanix.forum.android.util.ResourceUtil;

public class MCInfoListView extends AdapterView {
	private Adapter adapter;
	private int itemWidth;
	private int layoutHeight;
	public MCInfoListView(Context context) {
		super(context);
		init();
	}

	public MCInfoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MCInfoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		ResourceUtil resources = ResourceUtil.getInstance(getContext());
		// Rows are placed at this pixel width, whatever width this view itself gets.
		itemWidth = getContext().getResources().getDimensionPixelSize(resources.getDimenId("mc_forum_info_layout_width"));
	}


	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		// Selection is not supported: no item is ever reported as selected, and setSelection does
		// nothing.
		return null;
	}

	/**
	 * Each item is built once and added without a layout pass, in place of the earlier adapter's
	 * items. A null or empty adapter adds nothing.
	 */
	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		removeAllViewsInLayout();
		if (this.adapter == null || this.adapter.getCount() == 0)
			return;
		for (int i = 0, n = this.adapter.getCount(); i < n; i++) {
			View view = this.adapter.getView(i, null, this);
			LayoutParams params = view.getLayoutParams();
			if (params == null)
				params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.addViewInLayout(view, i, params, true);
		}
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Reads the adapter directly, so an adapter must be set first, or this throws
	 * NullPointerException.
	 */
	public int getViewsCount() {
		return adapter.getCount();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// y is the running top edge: children of heights 40, 60 and 40 get tops 0, 40 and 100, and
		// layoutHeight ends at 140. GONE children take no space.
		int y = 0;
		int childHeight;
		int width;
		int count = getChildCount();
		LogUtils.debug("MCInfoListView", "count = " + count);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				childHeight = child.getMeasuredHeight();
				LogUtils.debug("MCInfoListView", "childHeight = " + childHeight);
				width = itemWidth;
				child.layout(0, y, width, y + childHeight);
				y += childHeight;

				// Each visible child must be a ViewGroup, or this cast throws ClassCastException.
				// If its first child is a TextView, that TextView's layout width is set to the row
				// width.
				ViewGroup vg = (ViewGroup) child;
				View tv = vg.getChildAt(0);
				if (tv instanceof TextView) {
					ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
					layoutParams.width = width;

				}
			}
		}
		layoutHeight = y;
		// Needs layout params from a parent. The new height and the TextView widths apply on the
		// layout pass that requestLayout asks for.
		getLayoutParams().height = layoutHeight;
		this.requestLayout();
		LogUtils.debug("MCInfoListView", "layoutHeight = " + layoutHeight);
		LogUtils.debug("MCInfoListView", "getLayoutParams().height = " + getLayoutParams().height);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = this.getChildCount();
		LogUtils.debug("MCInfoListView", "onMeasure count = " + count);
		// Every child gets the same width and height values, worked out from this view's own
		// specs: at most this view's width, and the height its content needs.
		for (int i = 0; i < count; i++) {
			int width = getDefaultSize(getSuggestedMinimumWidth(),
					widthMeasureSpec);
			int height = getDefaultSize(getSuggestedMinimumHeight(),
					heightMeasureSpec);
			LogUtils.debug("MCInfoListView", "width = " + width);
			LogUtils.debug("MCInfoListView", "height = " + height);
			this.getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
		}
	}
}
