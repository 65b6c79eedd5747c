/*
 * Shares the URL of the image now shown in the viewer as plain text through the system chooser.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brasanix.forum.android.ui.activity.fragment.ImageDetailFragment;

/**
 * 分享这张图的地址
 */
public class ImageViewerShareClickListener implements View.OnClickListener {

	private ImageViewerFragmentActivity activity;

	public ImageViewerShareClickListener(ImageViewerFragmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.isSharing) {
			return;
		}
		activity.isSharing = true;
		String url = ((ImageDetailFragment) activity.imageAdapter.getItem(activity.currentItem)).getImageUrl();
		// ACTION_SEND with type text/plain and EXTRA_TEXT sends only the URL string, not the image
		// file.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, url);
		// A null chooser title leaves the system's default title.
		activity.startActivity(Intent.createChooser(intent, null));
		activity.isSharing = false;
	}
}
