/*
 * Inserts the chosen face's tag text at the cursor. An ImageSpan makes the tag show as the face
 * image.
 */
package com.brasanix.forum.android.ui.activity;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选一个表情: 在光标处插入它的标签, 显示成表情图
 */
public class FaceItemClickListener implements AdapterView.OnItemClickListener {

	private BasePublishTopicActivity activity;

	public FaceItemClickListener(BasePublishTopicActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position is used as an index into faceMap's key iteration order. The grid must
		// list faces in that same order, or the wrong tag is inserted.
		List tags = new ArrayList(activity.faceMap.keySet());
		String tag = (String) tags.get(position);
		Drawable face = activity.getResources().getDrawable(
				((Integer) activity.faceMap.get(tag)).intValue());
		// The image is sized to the text size, so a 42.0 text size gives a 42×42 face in line with
		// the text.
		int size = (int) activity.contentEdit.getTextSize();
		face.setBounds(0, 0, size, size);
		SpannableString span = new SpannableString(tag);
		// The span covers the whole tag. With EXCLUSIVE_EXCLUSIVE, text typed right before or
		// after it doesn't join the image.
		span.setSpan(new ImageSpan(face), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// getSelectionStart gives -1 when the field has no selection; clamping to 0 inserts at the
		// start instead of failing.
		int cursor = Math.max(activity.contentEdit.getSelectionStart(), 0);
		activity.contentEdit.getText().insert(cursor, span);
	}
}
