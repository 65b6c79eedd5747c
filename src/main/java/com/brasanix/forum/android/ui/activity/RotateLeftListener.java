/*
 * Rotates the preview by -90 degrees, using the right-rotate listener's code.
 */
package com.brasanix.forum.android.ui.activity;

/**
 * 预览图向左转 90 度
 */
public class RotateLeftListener extends RotateRightListener {

	public RotateLeftListener(BasePhotoPreviewActivity activity) {
		super(activity, -90);
	}
}
