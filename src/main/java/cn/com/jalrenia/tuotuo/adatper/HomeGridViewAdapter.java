/*
 * Fills a home-screen grid from a list of strings, each carrying an asset icon name, a label and a
 * tag. The label colour is chosen by the theme string, and a view the grid passes back is reused.
 */
package cn.com.jalrenia.tuotuo.adatper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.List;

public class HomeGridViewAdapter extends BaseAdapter {

	Context context;
	public List<String> list;
	public String theme;

	public HomeGridViewAdapter(Context context, List<String> list, String theme) {
		this.context = context;
		this.list = list;
		this.theme = theme;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (null != list && list.size() > 0) {
			count = list.size();
		}
		return count;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the list entry.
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
			layout = (RelativeLayout) inflater.inflate(R.layout.home_item, null);
		} else {
			layout = (RelativeLayout) view;
		}

		ImageView iconView = (ImageView) layout.findViewById(R.id.home_icon);
		TextView txtView = (TextView) layout.findViewById(R.id.home_txt);

		if (null != list && list.size() > 0) {
			// Only the exact theme "day" gets white labels; any other value, including null, uses
			// the dark blue rgb(1, 35, 78).
			if ("day".equals(theme)) {
				txtView.setTextColor(Color.WHITE);
			} else {
				txtView.setTextColor(Color.rgb(1, 35, 78));
			}

			// The entry goes to T.string2List with "," and the result needs at least three
			// elements: element 0 plus ".dll" names an asset image, element 1 is the label and
			// element 2 becomes the view's tag.
			List<String> dataList = T.string2List(list.get(position), ",");
			iconView.setBackgroundDrawable(T.getImageFromAssets(context, dataList.get(0) + ".dll"));
			txtView.setText(dataList.get(1));
			layout.setTag(dataList.get(2));
		}

		return layout;
	}

}
