/*
 * Receives the GIF decode result for the photo preview. On success the GIF layout is shown; on
 * failure the preview is hidden and a toast is shown.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

import com.brasanix.forum.android.ui.widget.gifplayer.GifView;

/**
 * GIF 解开后放进预览框; 解不开就关掉预览并提示
 */
public class GifLoadListener implements GifView.GifViewListener {

	private BasePhotoPreviewActivity activity;

	public GifLoadListener(BasePhotoPreviewActivity activity) {
		this.activity = activity;
	}

	public void onGifLoaded(boolean loaded) {
		if (loaded) {
			// Existing children are removed first. If gifPreviewLayout is already inside the box,
			// it is detached before addView, which otherwise throws for a view that already has a
			// parent.
			activity.gifPreviewBox.removeAllViews();
			activity.gifPreviewBox.addView(activity.gifPreviewLayout);
			activity.gifPreviewBox.setVisibility(View.VISIBLE);
		} else {
			// The whole preview box is hidden, not just the GIF area.
			activity.previewBox.setVisibility(View.GONE);
			activity.showToast("mc_forum_user_photo_select_error");
		}
	}
}
