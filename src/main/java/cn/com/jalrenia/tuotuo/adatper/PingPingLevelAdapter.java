/*
 * Lists level entries as buttons whose text is the matching string, reusing recycled item views
 * and showing nothing for a null or empty list.
 */
package cn.com.jalrenia.tuotuo.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.R;

import java.util.List;

public class PingPingLevelAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference, so changes to the caller's list show once the grid redraws.
	 */
	public List<String> list;

	public PingPingLevelAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (null != list && list.size() > 0) {
			count = list.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the string; callers that need the label must read list
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		RelativeLayout layout;
		if (null == view) {
			LayoutInflater inflater = LayoutInflater.from(context);
			layout = (RelativeLayout) inflater.inflate(R.layout.pingping_level_item, null);
		} else {
			layout = (RelativeLayout) view;
		}

		Button btn = (Button) layout.findViewById(R.id.level_item_btn);

		if (null != list && list.size() > 0) {
			btn.setText(list.get(position));
		}
		return layout;
	}

}
