/*
 * Shows a swipeable pager of images taken from the intent's "richImageList" extra. It opens at the
 * entry whose URL matches the "imageUrl" extra. The top bar with back, download and share buttons
 * can be toggled, and updateCurrentItem keeps the URL and item of the displayed fragment. initData
 * must run before initView, because the adapter and start page use imageList and currentIndex.
 */
package com.brasanix.forum.android.ui.activity;

import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brasanix.forum.android.model.ImageItem;
import com.brasanix.forum.android.ui.activity.adapter.ImageViewerPagerAdapter;
import com.brasanix.forum.android.ui.activity.fragment.ImageDetailFragment;
import com.brasanix.forum.android.ui.activity.fragment.ImageViewerDelegate;
import com.brasanix.forum.android.ui.activity.view.ImageViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片
 */
public class ImageViewerFragmentActivity extends BaseFragmentActivity implements
		ImageViewerDelegate {

	private ImageViewPager imageViewPager;
	private RelativeLayout topBar;
	private ImageButton backButton;
	private ImageButton downloadButton;
	private ImageButton shareButton;

	private List imageList;

	ImageViewerPagerAdapter imageAdapter;

	/**
	 * Flags the click listeners receive through this activity.
	 */
	boolean isBarShown = false;
	boolean isDownloading = false;
	boolean isSharing = false;

	private int currentIndex;
	int startIndex = -1;
	int currentItem = 0;
	String currentImageUrl = null;
	ImageItem currentImage = null;

	int screenWidth;
	int screenHeight;

	/**
	 * Scans the list in order and returns the first index whose URL equals url, or 0 when none
	 * matches. For URLs [a, b, c], "b" gives 1 and an unknown URL gives 0. Each item's URL must be
	 * non-null.
	 */
	private int findImageIndex(String url) {
		for (int i = 0; i < imageList.size(); i++) {
			ImageItem image = (ImageItem) imageList.get(i);
			if (image.getImageUrl().equals(url))
				return i;
		}

		return 0;
	}

	@Override
	protected final void initData() {

		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screen width and height in pixels come from the default display.
		screenWidth = metrics.widthPixels;
		final DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenHeight = metric.heightPixels;
		imageList = (ArrayList) getIntent().getSerializableExtra("richImageList");
		currentIndex = findImageIndex(getIntent().getStringExtra("imageUrl"));
		// Both start at the same index, which is the condition updateCurrentItem checks.
		currentItem = currentIndex;
	}

	@Override
	protected final void initView() {
		
		setContentView(resourceHelper.getLayoutId("mc_forum_imageviewer_fragment_pager"));
		imageAdapter = new ImageViewerPagerAdapter(
				getSupportFragmentManager());
		imageAdapter.setImageList(imageList);

		imageViewPager = (ImageViewPager) findViewById(resourceHelper
				.getViewId("mc_forum_imageviewer_pager"));
		imageViewPager.setAdapter(imageAdapter);
		// The start page is set before the change listener is attached, so the listener gets no
		// callback for it.
		imageViewPager.setCurrentItem(currentIndex);
		imageViewPager.setOnPageChangeListener(new ImageViewerPageChangeListener(this, (byte) 0));
		// The dimension resource is truncated to whole pixels.
		imageViewPager.setPageMargin((int) getResources().getDimension(
				resourceHelper.getDimenId("mc_forum_image_detail_pager_margin")));

		topBar = (RelativeLayout) findViewById(resourceHelper
				.getViewId("mc_forum_imageviewer_bar"));
		backButton = (ImageButton) findViewById(resourceHelper
				.getViewId("mc_forum_img_back"));
		downloadButton = (ImageButton) findViewById(resourceHelper
				.getViewId("mc_forum_img_download"));
		shareButton = (ImageButton) findViewById(resourceHelper
				.getViewId("mc_forum_img_share"));
	}

	@Override
	protected final void initListener() {

		backButton.setOnClickListener(new ImageViewerBackClickListener(this));

		downloadButton.setOnClickListener(new ImageViewerDownloadClickListener(this));

		shareButton.setOnClickListener(new ImageViewerShareClickListener(this));
	}

	@Override
	public final ViewPager getViewPager() {
		return imageViewPager;
	}

	@Override
	public final void toggleTopBar() {
		// isShown is false if the bar or any ancestor is hidden; in that case the bar is made
		// visible.
		if (topBar.isShown()) {
			topBar.setVisibility(View.GONE);
		} else {
			topBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void updateCurrentItem() {
		// Reads the URL and image from the fragment at currentItem only while currentItem equals
		// currentIndex.
		if (currentItem == currentIndex) {
			ImageDetailFragment fragment = (ImageDetailFragment) imageAdapter.getItem(currentItem);
			currentImageUrl = fragment.getImageUrl();
			currentImage = fragment.getImage();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
}
