package cn.com.jalrenia.tuotuo;

import android.view.View;

import com.belvatro.Dianle;

/**
 * The points wall's earn button: opens the Dianle offer wall.
 */
public class RewardClickListener implements View.OnClickListener {
	public RewardClickListener(DLjifenqiang activity) {
	}

	@Override
	public void onClick(View v) {
		Dianle.showOffers();
	}
}
