package cn.com.jalrenia.tuotuo.widget.brokenview;

import android.view.View;

/**
 * Steps of a break that BrokenView reports; a listener overrides those it needs.
 */
public abstract class BrokenCallback {

	public void onStart(View v) {
	}

	public void onRestart(View v) {
	}

	public void onFalling(View v) {
	}

	public void onFallingEnd(View v) {
	}

	public void onCancel(View v) {
	}

	public void onCancelEnd(View v) {
	}
}
