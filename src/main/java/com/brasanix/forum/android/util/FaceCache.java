/*
 * Turns face tags such as "[微笑]" in text into inline pictures. init builds a static map once, in
 * TAGS order, from each tag to the drawable mc_forum_face1 through mc_forum_face8. showFaceText
 * uses that map to put an ImageSpan over every occurrence of each tag.
 */
package com.brasanix.forum.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情: 标签(如 "[微笑]") -> 图片资源id; 图片名 mc_forum_face1 ... mc_forum_face8
 */
public class FaceCache {

	private static final String[] TAGS = { "[微笑]", "[大笑]", "[哭]", "[生气]", "[惊讶]",
			"[害羞]", "[再见]", "[赞]" };

	private static LinkedHashMap<String, Integer> faceMap;

	public static void init(Context context) {
		// The map is built only on the first call; later calls reuse it.
		if (faceMap == null) {
			ResourceUtil resource = ResourceUtil.getInstance(context);
			LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
			for (int i = 0; i < TAGS.length; i++) {
				int id = resource.getDrawableId("mc_forum_face" + (i + 1));
				// A face whose drawable is missing is left out, so the map can hold fewer than
				// eight tags.
				if (id != 0) {
					map.put(TAGS[i], Integer.valueOf(id));
				}
			}
			faceMap = map;
		}
	}

	public static LinkedHashMap<String, Integer> getFaceMap() {
		return faceMap;
	}

	/** Shows the text with each face tag drawn as its picture. */
	public static void showFaceText(TextView textView, String text, Context context) {
		// Null text returns early and leaves the TextView unchanged.
		if (text == null) {
			return;
		}
		init(context);
		SpannableString span = new SpannableString(text);
		for (Iterator<Map.Entry<String, Integer>> it = faceMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Integer> face = it.next();
			int start = text.indexOf(face.getKey());
			// Every occurrence is found: in "[赞][赞]" the tag "[赞]" is spanned at 0–3 and again at
			// 3–6.
			while (start >= 0) {
				Drawable drawable = context.getResources().getDrawable(face.getValue().intValue());
				// Each picture is a square the size of the view's text, so faces line up with the
				// letters.
				int size = (int) textView.getTextSize();
				drawable.setBounds(0, 0, size, size);
				span.setSpan(new ImageSpan(drawable), start, start + face.getKey().length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The search resumes after the end of the match, so spans of one tag never
				// overlap.
				start = text.indexOf(face.getKey(), start + face.getKey().length());
			}
		}
		textView.setText(span);
	}
}
