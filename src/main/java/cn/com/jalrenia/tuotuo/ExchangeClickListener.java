/*
 * Checks run in order against the AD_SETTING_SP flag isAD (default true) and the bottle count in
 * DLjifenqiang.naifeng_sp. A user who is already ad-free only gets a toast, six bottles switch
 * isAD off, and below six with enough points Dianle is asked to spend PRICE. Dianle's answer is
 * not applied here but passed to activity.handler as message 2 (add a bottle) or 1 (error text).
 */
package cn.com.jalrenia.tuotuo;

import android.content.SharedPreferences;
import android.view.View;

import cn.com.jalrenia.tuotuo.util.T;

import com.belvatro.Dianle;
import com.belvatro.SpendMoneyListener;

/**
 * The points wall's exchange button. With six milk bottles the ads are turned off; before that
 * PRICE points buy the next bottle.
 */
public class ExchangeClickListener implements View.OnClickListener {
	static final int PRICE = 100;
	DLjifenqiang activity;

	public ExchangeClickListener(DLjifenqiang activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences ad_sp = activity.getSharedPreferences("AD_SETTING_SP", 0);
		if (!ad_sp.getBoolean("isAD", true)) {
			T.customToast(activity, activity.getString(R.string.dianle_premium_yet), 1500, "yes");
		} else if (DLjifenqiang.naifeng_sp.getInt("naifeng_count", 1) == 6) {
			SharedPreferences.Editor editor = ad_sp.edit();
			editor.putBoolean("isAD", false);
			editor.commit();
			T.customToast(activity, activity.getString(R.string.dianle_premium), 1500, "yes");
		} else if (DLjifenqiang.count < PRICE) {
			T.customToast(activity, activity.getString(R.string.dianle_no_points, PRICE), 1500, "no");
		} else {
			Dianle.spendMoney(PRICE, new SpendMoneyListener() {
				@Override
				public void spendMoneySuccess(long money) {
					activity.handler.sendEmptyMessage(2);
				}

				@Override
				public void spendMoneyFailed(String errorMessage) {
					activity.handler.obtainMessage(1, errorMessage).sendToTarget();
				}
			});
		}
	}
}
