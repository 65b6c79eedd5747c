/*
 * Shows text with a range colored by a color resource looked up by name.
 */
package com.brasanix.forum.android.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 把文字的一段用颜色资源(按名字)标出
 */
public class HighlightTextUtil {

	public static void setHighlightText(Context context, TextView textView, String text,
			int start, int end, String colorName) {
		SpannableString span = new SpannableString(text);
		// The end is clamped to the text length: text of length 5 with start 2 and end 10 colors
		// 2–5.
		end = Math.min(end, text.length());
		// When start is negative or not before end, the text is shown with no color.
		if (start >= 0 && start < end) {
			int color = context.getResources().getColor(
					ResourceUtil.getInstance(context).getColorId(colorName));
			span.setSpan(new ForegroundColorSpan(color), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(span);
	}
}
