/*
 * One page of the image viewer. The ImageItem travels in the arguments bundle, so it is kept when
 * the framework recreates the fragment. initViews starts an asynchronous load whose result arrives
 * in onImageLoaded. A tap asks the host activity, which must implement ImageViewerDelegate, to
 * toggle its top bar.
 */
package com.brasanix.forum.android.ui.activity.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasanix.ad.android.util.ImageCache;
import com.brasanix.forum.android.model.ImageItem;
import com.brasanix.forum.android.util.AsyncImageLoader;

/**
 * 看图界面的一页: 一张大图, 点一下显示/隐藏顶栏
 */
public class ImageDetailFragment extends ForumFragment implements ImageCache.ImageCallback {

	private ImageItem image;
	private ImageView imageView;

	/**
	 * Making pages here puts the image in the arguments that getImage reads.
	 */
	public static ImageDetailFragment newInstance(ImageItem image) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("image", image);
		fragment.setArguments(args);
		return fragment;
	}

	public ImageItem getImage() {
		return (ImageItem) getArguments().getSerializable("image");
	}

	public String getImageUrl() {
		return getImage().getImageUrl();
	}

	@Override
	protected void initData() {
		image = getImage();
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(resourceUtil.getLayoutId("mc_forum_image_detail_fragment"),
				container, false);
		imageView = (ImageView) rootView.findViewById(resourceUtil.getViewId("mc_forum_image_detail_img"));
		new AsyncImageLoader(hostActivity).loadImage(image.getImageUrl(), this);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((ImageViewerDelegate) hostActivity).toggleTopBar();
			}
		});
	}

	public void onImageLoaded(Drawable drawable, String url) {
		// A null drawable, or a view not yet built, leaves the image as it is.
		if (drawable != null && imageView != null) {
			imageView.setImageDrawable(drawable);
		}
	}
}
