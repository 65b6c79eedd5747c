/*
 * Keeps one shared instance and a static Typeface loaded lazily from typeFacePath, using the
 * Context from the first getInstance call.
 */
package com.brasanix.forum.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

public class MCTypeFace {
	
	public static String typeFacePath = "fonts/chinese_xingkai.ttf";

	public static String editTypeFacePath = "fonts/chinese_xingkai.ttf";

	public static String buttonTypeFacePath = "fonts/chinese_xingkai.ttf";

	private Context context;

	private static Typeface typeface;

	private static MCTypeFace instance;
	
	public MCTypeFace(Context context) {
		this.context = context;
	}

	public static MCTypeFace getInstance(Context context) {
		if (instance == null) {
			instance = new MCTypeFace(context);
		}
		return instance;
	}

	protected final Typeface loadTypeface() {
		try {
			// A failed load is swallowed and leaves typeface null, so the next call tries again.
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(),
						typeFacePath);
			}
		} catch (Exception e) {
		}
		// 字体只做缓存，不返回给调用方，调用方使用默认字体
		return null;
	}

}
