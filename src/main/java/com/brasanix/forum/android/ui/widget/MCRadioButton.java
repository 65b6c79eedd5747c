/*
 * A RadioButton whose two-argument constructor, the one used by XML inflation, applies whatever
 * typeface the shared MCTypeFace returns; the other constructors set none.
 */
package com.brasanix.forum.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class MCRadioButton extends RadioButton {

	public MCRadioButton(Context context) {
		super(context);
	}

	public MCRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		MCTypeFace typeFace = MCTypeFace.getInstance(context);

		setTypeface(typeFace.loadTypeface());
	}

	public MCRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
