package cn.com.jalrenia.tuotuo.widget.pathmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu button that opens into a row of the items added to it. A tap on the button opens or
 * closes the row; a tap on an item closes the row and calls that item's listener. The button shows
 * the layout's android:text and android:background.
 */
public class RayMenu extends LinearLayout {

	private final TextView control;
	private final LinearLayout items;

	public RayMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		control = new TextView(context);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		control.setText(a.getText(0));
		a.recycle();
		control.setGravity(Gravity.CENTER);
		control.setTextColor(0xFFFFFFFF);
		control.setPadding(16, 16, 16, 16);
		control.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				items.setVisibility(items.getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});
		addView(control);

		items = new LinearLayout(context);
		items.setVisibility(GONE);
		addView(items);
	}

	public void addItem(View item, final OnClickListener listener) {
		item.setClickable(true);
		item.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				items.setVisibility(GONE);
				listener.onClick(v);
			}
		});
		items.addView(item);
	}
}
