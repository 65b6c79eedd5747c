/*
 * Supplies grid cells that are buttons whose backgrounds are the drawable resource IDs in the
 * list, one button per entry, reusing recycled cell views.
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

public class MathBDXAdapter extends BaseAdapter {

	Context context;
	/**
	 * Each entry is a drawable resource ID passed straight to setBackgroundResource.
	 */
	public List<Integer> list;

	public MathBDXAdapter(Context context, List<Integer> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so getCount returns 0 instead of failing.
		int count = 0;
		if (null != list && list.size() > 0) {
			count = list.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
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
			layout = (RelativeLayout) inflater.inflate(R.layout.math_bdx_item, null);
		} else {
			layout = (RelativeLayout) view;
		}

		Button btn = (Button) layout.findViewById(R.id.level_item_btn);

		if (null != list && list.size() > 0) {
			btn.setBackgroundResource(list.get(position));
		}
		return layout;
	}

}
