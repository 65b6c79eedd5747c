package cn.com.jalrenia.tuotuo;

import android.content.Intent;
import android.view.View;

/**
 * The points wall's share button: shares a line about the app through the system chooser.
 */
public class ShareClickListener implements View.OnClickListener {
	DLjifenqiang activity;

	public ShareClickListener(DLjifenqiang activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.dianle_share_text));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.dianle_share)));
	}
}
