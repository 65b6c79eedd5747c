package cn.com.jalrenia.tuotuo;

import android.view.View;

/**
 * The points wall's back button: closes the screen.
 */
public class PointsClickListener implements View.OnClickListener {
	DLjifenqiang activity;

	public PointsClickListener(DLjifenqiang activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
