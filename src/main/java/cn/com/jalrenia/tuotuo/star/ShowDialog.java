package cn.com.jalrenia.tuotuo.star;

import android.content.Context;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.dialog.LoadingDialog;

/**
 * The loading dialog of the horoscope pages: the app's LoadingDialog, shown while a page is
 * fetched. Showing it again while it shows, or closing it when it is closed, does nothing.
 */
public class ShowDialog {
	private LoadingDialog dialog;

	public ShowDialog(Context context) {
		dialog = new LoadingDialog(context, R.style.dialog, context.getString(R.string.loading));
	}

	public void showDialog() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void cancelDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
