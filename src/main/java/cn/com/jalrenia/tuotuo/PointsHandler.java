/*
 * Message 0 stores the balance in DLjifenqiang.count, which ExchangeClickListener checks against
 * PRICE, and shows it. Message 1 shows its text in a toast. Message 2 raises the stored bottle
 * count and swaps the bottle picture.
 */
package cn.com.jalrenia.tuotuo;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.com.jalrenia.tuotuo.util.T;

/**
 * Applies the points wall's results on the UI thread: 0 the balance (obj the currency, arg1 the
 * amount), 1 an error text, 2 a bought milk bottle.
 */
public class PointsHandler extends Handler {
	static final int[] BOTTLES = { R.drawable.naifeng1, R.drawable.naifeng2, R.drawable.naifeng3,
			R.drawable.naifeng4, R.drawable.naifeng5, R.drawable.naifeng6 };
	DLjifenqiang activity;

	public PointsHandler(DLjifenqiang activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			DLjifenqiang.count = msg.arg1;
			DLjifenqiang.pointsText.setText(activity.getString(R.string.dianle_points, msg.obj, msg.arg1));
			break;
		case 1:
			T.customToast(activity, (String) msg.obj, 1500, "no");
			break;
		case 2:
			// One more bottle, capped at 6: stored 3 becomes 4, stored 6 stays 6, and nothing
			// stored reads as 1 and becomes 2.
			int bottles = Math.min(DLjifenqiang.naifeng_sp.getInt("naifeng_count", 1) + 1, 6);
			SharedPreferences.Editor editor = DLjifenqiang.naifeng_sp.edit();
			editor.putInt("naifeng_count", bottles);
			editor.commit();
			// BOTTLES has six entries, so bottles 1 to 6 map to indexes 0 to 5.
			DLjifenqiang.naifeng_image.setImageResource(BOTTLES[bottles - 1]);
			T.customToast(activity, activity.getString(R.string.dianle_bottle_bought), 1500, "yes");
			break;
		}
	}
}
