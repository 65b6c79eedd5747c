/*
 * Rotates activity.previewBitmap by a fixed angle and shows the rotated copy. The angle is 90
 * unless a subclass passes another.
 */
package com.brasanix.forum.android.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

/**
 * 预览图向右转 90 度(向左转的用 -90)
 */
public class RotateRightListener implements View.OnClickListener {

	private BasePhotoPreviewActivity activity;
	private int degrees;

	public RotateRightListener(BasePhotoPreviewActivity activity) {
		this(activity, 90);
	}

	protected RotateRightListener(BasePhotoPreviewActivity activity, int degrees) {
		this.activity = activity;
		this.degrees = degrees;
	}

	public void onClick(View v) {
		Bitmap old = activity.previewBitmap;
		// A missing or recycled bitmap makes the click do nothing.
		if (old == null || old.isRecycled()) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		activity.previewBitmap = Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(),
				matrix, true);
		// photoMode 1 shows the result in iconPreview; any other value uses jpgPreview.
		if (activity.photoMode == 1) {
			activity.iconPreview.setImageBitmap(activity.previewBitmap);
		} else {
			activity.jpgPreview.setImageBitmap(activity.previewBitmap);
		}
		// The old bitmap is recycled only after the view has switched, and only if createBitmap
		// returned a different object.
		if (activity.previewBitmap != old) {
			old.recycle();
		}
	}
}
