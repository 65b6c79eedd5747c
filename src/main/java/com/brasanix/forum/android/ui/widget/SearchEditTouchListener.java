/*
 * Touch on the search box focuses it and shows the soft keyboard when the finger lifts.
 */
package com.brasanix.forum.android.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点搜索框: 取得焦点并弹出软键盘
 */
public class SearchEditTouchListener implements View.OnTouchListener {

	private MCHeaderSearchView searchView;

	public SearchEditTouchListener(MCHeaderSearchView searchView) {
		this.searchView = searchView;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			searchView.searchEdit.requestFocus();
			searchView.activity.showSoftKeyboard();
		}
		// Returning false lets the EditText still handle the touch itself, for example placing the
		// cursor.
		return false;
	}
}
