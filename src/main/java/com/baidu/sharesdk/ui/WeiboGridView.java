/*
 * Shows platform display names as grid pages in a ViewPager, with a row of page dots below it. The
 * constructor resolves the names from string resources, works out columns and rows from the screen
 * size minus a reserved height, adds the pager with a 1-pixel placeholder height and starts a
 * GridLayoutTask with this view. run, this view's Runnable body, sizes the pager, attaches an
 * adapter for the current orientation and builds the dots. onConfigurationChanged recomputes the
 * layout and swaps adapters, and onPageScrollStateChanged moves the white dot.
 */
package com.baidu.sharesdk.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.Utility;

import java.util.ArrayList;

public class WeiboGridView extends LinearLayout implements Handler.Callback, OnPageChangeListener, View.OnClickListener, Runnable {
	private int reservedHeight;
	private String[] platformNames;
	private ViewPager viewPager;
	private ImageView[] indicators;
	private LinearLayout indicatorLayout;
	private Bitmap whitePoint;
	private Bitmap grayPoint;
	private PlatformPagerAdapter portraitAdapter;
	private PlatformPagerAdapter landscapeAdapter;
	private View.OnClickListener itemClickListener;
	private int pageCount;
	Handler handler;

	/**
	 * These are static, so the latest calculateLayout result is shared by every instance of this
	 * class.
	 */
	static int columnCount;
	static int itemsPerPage = 9;

	private int maxIndicators = 5;
	private int gridHeight;

	public WeiboGridView(Context context, int reserverdHeight, View.OnClickListener onClickListener) {
		super(context);
		itemClickListener = onClickListener;
		initView(context, reserverdHeight);
	}

	/**
	 * pageCount first counts grid rows, rounded up. For example, at 1080 px wide with 10 dp = 20
	 * px and 80 dp = 160 px, columnCount = (1080 - 40) / 160 = 6, and 14 names need 2 full rows
	 * plus a partial one, so 3 rows.
	 */
	private void calculateLayout(Context context) {
		int paddingPx = Utility.dip2px(context, 10);
		setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

		int panelWidth = context.getResources().getDisplayMetrics().widthPixels;
		int panelHeight = context.getResources().getDisplayMetrics().heightPixels;
		gridHeight = panelHeight - reservedHeight - paddingPx * 4;
		int itemWidth = Utility.dip2px(context, 80);
		columnCount = (panelWidth - paddingPx * 2) / itemWidth;
		pageCount = platformNames.length / columnCount;
		if (platformNames.length % columnCount > 0) {
			pageCount++;
		}

		// If the rows do not fit, they are cut to what fits and gridHeight shrinks to match. With
		// gridHeight 500 and 74 dp = 148 px, 3 * (40 + 148) = 564 > 500, so rows = (500 - 40) /
		// 160 = 2 and gridHeight = 2 * 160 + 80 = 400.
		if (pageCount * (paddingPx * 2 + Utility.dip2px(context, 74)) > gridHeight) {
			pageCount = (gridHeight - paddingPx * 2) / itemWidth;
			gridHeight = pageCount * itemWidth + paddingPx * 4;
		}
		// Items per page are rows times columns, for example 2 * 6 = 12.
		itemsPerPage = pageCount * columnCount;
	}

	private void initView(Context context, int reserverdHeight) {
		handler = new Handler(this);
		setOrientation(VERTICAL);

		this.reservedHeight = reserverdHeight;
		ArrayList<String> names = Utility.getSupportPlatforms();

		ArrayList<String> names2 = new ArrayList<String>();
		for (String name : names) {
			names2.add(DrawableUtils.getString(context, name));
		}

		// platformNames ends up holding the resolved display labels, not the resource keys.
		platformNames = new String[names.size()];
		platformNames = names2.toArray(platformNames);

		calculateLayout(context);
		viewPager = new ViewPager(context);
		// The 1-pixel height is a placeholder until resizeViewPager sets the real height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		viewPager.setLayoutParams(params);
		viewPager.setOnPageChangeListener(this);
		addView(viewPager);
		new GridLayoutTask(this).start();
	}

	/**
	 * Height follows the rows of one full page when the names overflow a page, otherwise the rows
	 * of the actual names. For 14 names, 12 per page and 6 columns, that is 2 rows, so the height
	 * is 2 * (40 + 148) = 376 px.
	 */
	private void resizeViewPager(Context context) {
		int itemsInLastPage;
		if (platformNames.length > itemsPerPage) {
			itemsInLastPage = itemsPerPage;
		} else {
			itemsInLastPage = platformNames.length;
		}
		int rowCount = itemsInLastPage / columnCount;
		if (itemsInLastPage % columnCount > 0) {
			rowCount++;
		}

		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		params.height = rowCount * (Utility.dip2px(context, 10) * 2 + Utility.dip2px(context, 74));
		viewPager.setLayoutParams(params);
	}

	/**
	 * Needs indicatorLayout and indicators, which are created only in run. Pages are names divided
	 * by itemsPerPage, rounded up, so 14 / 12 gives 2. Dots are shown only for 2 to maxIndicators
	 * (5) pages, so one page or more than five hides them.
	 */
	private void updateIndicators() {
		int pageCount;
		if (platformNames != null) {
			int size = platformNames.length;
			pageCount = size / itemsPerPage;
			if (size % itemsPerPage > 0) {
				pageCount++;
			}
		} else {
			pageCount = 0;
		}

		if (pageCount <= 1 || pageCount > maxIndicators) {
			indicatorLayout.setVisibility(GONE);
		} else {
			indicatorLayout.setVisibility(VISIBLE);
			for (int i = 0; i < pageCount; i++) {
				indicators[i].setImageBitmap(grayPoint);
				indicators[i].setVisibility(VISIBLE);
			}

			for (int i = pageCount; i < maxIndicators; i++) {
				indicators[i].setVisibility(GONE);
			}

			int currentPage = viewPager.getCurrentItem();
			indicators[currentPage].setImageBitmap(whitePoint);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		int orientation = msg.arg1;
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The layout is recomputed before an adapter is chosen, so columns and items per page
		// match the new screen. Each orientation's adapter is built once and reused afterwards.
		calculateLayout(getContext());
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (portraitAdapter == null) {
				portraitAdapter = new PlatformPagerAdapter(platformNames, this);
			}
			viewPager.setAdapter(portraitAdapter);
		}

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (landscapeAdapter == null) {
				landscapeAdapter = new PlatformPagerAdapter(platformNames, this);
			}
			viewPager.setAdapter(landscapeAdapter);
		}
		// The pager is resized and the dots refreshed after the adapter swap, using the values
		// recomputed above.
		resizeViewPager(getContext());
		getContext();
		updateIndicators();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Once scrolling stops, all five dots turn gray, including hidden ones, and the current
		// page's dot turns white.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			for (int i = 0; i < indicators.length; i++) {
				indicators[i].setImageBitmap(grayPoint);
			}

			int currentPage = viewPager.getCurrentItem();
			indicators[currentPage].setImageBitmap(whitePoint);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onClick(View v) {
		// Clicks reaching this view are passed unchanged to the listener given to the constructor.
		itemClickListener.onClick(v);
	}

	@Override
	public void run() {
		// The adapter matches the orientation reported by Utility.isPortraitOritation; the other
		// orientation's adapter is built later in onConfigurationChanged.
		Context context = getContext();
		resizeViewPager(context);
		if (Utility.isPortraitOritation(context)) {
			portraitAdapter = new PlatformPagerAdapter(platformNames, this);
			viewPager.setAdapter(portraitAdapter);
		} else {
			landscapeAdapter = new PlatformPagerAdapter(platformNames, this);
			viewPager.setAdapter(landscapeAdapter);
		}

		indicatorLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		indicatorLayout.setLayoutParams(params);
		addView(indicatorLayout);

		// Five dots are always created, each 5 dp square with 5 dp margins, and updateIndicators
		// hides those past the page count.
		indicators = new ImageView[maxIndicators];
		int pixels = Utility.dip2px(context, 5);
		grayPoint = DrawableUtils.getBitmap(getContext(), "gray_point");
		whitePoint = DrawableUtils.getBitmap(getContext(), "white_point");
		for (int i = 0; i < maxIndicators; i++) {
			indicators[i] = new ImageView(context);
			indicators[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(pixels, pixels);
			indicatorParams.setMargins(pixels, pixels, pixels, 0);
			indicators[i].setLayoutParams(indicatorParams);
			indicatorLayout.addView(indicators[i]);
		}
		updateIndicators();

	}
}
