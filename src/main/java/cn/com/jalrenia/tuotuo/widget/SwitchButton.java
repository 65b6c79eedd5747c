package cn.com.jalrenia.tuotuo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch; a tap toggles it and tells the OnCheckedChangeListener. Its look is the
 * button drawable the layout gives it.
 */
public class SwitchButton extends CompoundButton {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
