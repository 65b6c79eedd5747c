/*
 * Face button: switches the editor between modePhoto and modeFace and hides the places list.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

/**
 * 表情按钮: 打开或收起表情
 */
public class FaceClickListener implements View.OnClickListener {

	private BasePublishTopicActivity activity;

	public FaceClickListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.poiBox.setVisibility(View.GONE);
		// If the current mode is modePhoto it becomes modeFace. Any other mode becomes modePhoto.
		activity.setMode(activity.mode == activity.modePhoto ? activity.modeFace : activity.modePhoto);
	}
}
