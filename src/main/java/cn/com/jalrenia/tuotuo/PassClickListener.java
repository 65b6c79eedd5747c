package cn.com.jalrenia.tuotuo;

import android.view.View;

import cn.com.jalrenia.tuotuo.util.Constant;

/**
 * A right answer: scores a point, every fifth point raises the level, and the next question
 * comes.
 */
public class PassClickListener implements View.OnClickListener {
	MathPlay activity;

	public PassClickListener(MathPlay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.app.isSound()) {
			Constant.playSound(activity, Constant.soundPool, Constant.soundPoolMap, "bingo");
		}
		activity.score++;
		if (activity.score % 5 == 0) {
			activity.level++;
		}
		activity.init(activity.level);
	}
}
