/*
 * Forwards Dianle's balance reply to activity.handler: success as message 0 with the amount in
 * arg1 and the currency name in obj, failure as message 1 with the text.
 */
package cn.com.jalrenia.tuotuo;

import com.belvatro.GetTotalMoneyListener;

/**
 * Hands the points balance Dianle reports to the screen's handler.
 */
public class MoneyCallback implements GetTotalMoneyListener {
	DLjifenqiang activity;

	public MoneyCallback(DLjifenqiang activity) {
		this.activity = activity;
	}

	@Override
	public void getTotalMoneySuccessed(String pub, long amount) {
		activity.handler.obtainMessage(0, (int) amount, 0, pub).sendToTarget();
	}

	@Override
	public void getTotalMoneyFailed(String exceptionMessage) {
		activity.handler.obtainMessage(1, exceptionMessage).sendToTarget();
	}
}
