package cn.com.jalrenia.tuotuo;

import android.view.View;

/**
 * A wrong answer ends the round: its dialog tells the score, and a new round starts behind it.
 */
public class FailClickListener implements View.OnClickListener {
	MathPlay activity;

	public FailClickListener(MathPlay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAlertDialog(activity.score);
		activity.score = 0;
		activity.level = 1;
		activity.init(activity.level);
	}
}
