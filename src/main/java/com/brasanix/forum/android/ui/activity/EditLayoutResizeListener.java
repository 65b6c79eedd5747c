/*
 * Hides the face grid when the edit area shrinks by more than the grid's own height. That larger
 * shrink is taken as the soft keyboard opening.
 */
package com.brasanix.forum.android.ui.activity;

import android.view.View;

import com.brasanix.forum.android.ui.widget.MCResizeLayout;

/**
 * 软键盘弹出(编辑区变矮)时收起表情. 表情打开时编辑区也变矮, 只是矮了表情那么高; 键盘让它矮得更多
 */
public class EditLayoutResizeListener implements MCResizeLayout.OnResizeListener {

	private BasePublishTopicActivity activity;

	public EditLayoutResizeListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void OnResize(int w, int h, int oldw, int oldh) {
		// oldh > 0 skips the first layout, when there is no earlier height. Example: with a 300 px
		// grid, a drop from 1200 to 700 (500 > 300) hides the grid, but a 300 px drop from opening
		// the grid does not.
		if (oldh > 0 && oldh - h > activity.faceGrid.getHeight()
				&& activity.faceGrid.getVisibility() == View.VISIBLE) {
			activity.faceGrid.setVisibility(View.GONE);
			// The field is set directly rather than through setMode.
			activity.mode = activity.modeFace;
		}
	}
}
