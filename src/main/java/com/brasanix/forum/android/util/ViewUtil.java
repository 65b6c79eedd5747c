/*
 * Gives views a press effect through one shared touch listener that dims a view while a finger is
 * down, and switches a password field between hidden and plain text.
 */
package com.brasanix.forum.android.util;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 按下时变暗, 抬起复原; 密码框显示/隐藏密码
 */
public class ViewUtil {

	/**
	 * One listener serves every view it is set on; it keeps no state and acts only on the view
	 * passed in.
	 */
	private static final View.OnTouchListener CLICK_EFFECT = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				v.setAlpha(0.5f);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				v.setAlpha(1f);
			}
			// Returning false leaves the event unconsumed, so the view's own click handling still
			// runs.
			return false;
		}
	};

	public static void setClickEffect(View view) {
		view.setOnTouchListener(CLICK_EFFECT);
	}

	/** Shows the password when it was hidden and hides it when shown; returns the new hidden state. */
	public static boolean togglePassword(EditText edit, boolean hidden) {
		edit.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
		// Puts the caret back at the end of the text after the display mode changes.
		edit.setSelection(edit.length());
		return !hidden;
	}
}
