/*
 * Adapts a list of Zhezhi items to rows that show a title and an image. Inflated rows are reused
 * through a ViewHolder kept in the row's tag. The list can be replaced with setList, after which
 * the caller calls notifyDataSetChanged.
 */
package cn.com.jalrenia.tuotuo.zhezhidaquan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.picutil.ImageLoader;

import java.util.List;

public class ZhezhiListAdapter extends BaseAdapter {

	Context context;
	public List<Zhezhi> list;
	private ImageLoader mImageLoader;

	public ZhezhiListAdapter(Context c, List<Zhezhi> tList, ListView listView) {
		this.context = c;
		this.list = tList;
		this.mImageLoader = new ImageLoader(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		if (list != null && list.size() > 0) {
			return list.size();
		} else {
			return 0;
		}
	}

	public void setList(List<Zhezhi> curList) {
		this.list = curList;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Zhezhi, so callers look items up in their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {// 只有当前列表项第一次显示时，会执行到这里
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.zhezhi_list_item, null);
			holder = new ViewHolder();
			holder.zhezhi_title = (TextView) convertView
					.findViewById(R.id.zhezhi_title);
			holder.zhezhi_pic = (ImageView) convertView
					.findViewById(R.id.zhezhi_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both the null check and the empty check guard against a list that was replaced or
		// cleared after getCount was read.
		if (list != null && list.size() > 0) {
			final Zhezhi tt = list.get(position);
			if (tt != null) {
				holder.zhezhi_title.setText(tt.getTitle());
				// Items from ZhezhiService's list fetch carry an empty pic string.
				mImageLoader.DisplayImage(tt.getPic(),
						holder.zhezhi_pic, false);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView zhezhi_title;
		ImageView zhezhi_pic;
	}
}
