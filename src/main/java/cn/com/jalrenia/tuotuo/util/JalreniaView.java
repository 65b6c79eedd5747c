/*
 * Shows the offer list: on creation the activity asks the offer library for its data and fills a
 * plain one-line-per-entry list with the strings it returns.
 */
package cn.com.jalrenia.tuotuo.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.jalrenia.tuotuo.R;

import com.belvatro.Dianle;
import com.belvatro.GetServerDataListener;

/**
 * The offer wall under the name DLjifenqiang hands to Dianle.setCustomActivity: the list of the
 * offers Dianle gives.
 */
public class JalreniaView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jalrenia_view);
		final ListView list = (ListView) findViewById(R.id.offer_list);
		// Shown while no adapter is set, and when an empty array comes back.
		list.setEmptyView(findViewById(R.id.offer_empty));
		Dianle.getServerData(new GetServerDataListener() {
			@Override
			public void getDataSuccessed(String[] returnData) {
				list.setAdapter(new ArrayAdapter<String>(JalreniaView.this, android.R.layout.simple_list_item_1, returnData));
			}

			@Override
			public void getDataFailed(String errorMessage) {
				// On failure the error text shows as a 1.5-second toast and the screen stays open.
				T.customToast(JalreniaView.this, errorMessage, 1500, "no");
			}
		});
	}
}
