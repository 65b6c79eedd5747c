/*
 * Adapts a list of Yhq coupons to yhq_list_item rows showing the title, the expiry date after a
 * fixed prefix, and a picture loaded through ImageLoader. Rows are recycled with a ViewHolder kept
 * as the view tag. setList swaps the backing list so a caller can append pages and then call
 * notifyDataSetChanged.
 */
package cn.com.jalrenia.tuotuo.yhq;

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

public class YhqListAdapter extends BaseAdapter {
	Context context;
	public List<Yhq> list;

	private ImageLoader mImageLoader;

	public YhqListAdapter(Context context, List<Yhq> list, ListView listView) {
		this.context = context;
		this.list = list;
		// Each adapter instance gets its own ImageLoader built from the given context.
		mImageLoader = new ImageLoader(context);
	}

	/**
	 * A null or empty list yields 0 rows.
	 */
	public int getCount() {
		if (list != null && list.size() > 0) {
			return list.size();
		} else {
			return 0;
		}
	}

	public void setList(List<Yhq> list) {
		this.list = list;
	}

	/**
	 * Returns the position itself rather than the Yhq; YhqList reads items from its own yhqList.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View ContentView, ViewGroup arg2) {
		ViewHolder mViewHolder;
		// A row is inflated and its three child views cached only when no recycled view is
		// offered. A recycled view supplies its holder through getTag.
		if (ContentView == null) {
			ContentView = LayoutInflater.from(context).inflate(R.layout.yhq_list_item, null);
			mViewHolder=new ViewHolder();
			mViewHolder.yhq_title = (TextView) ContentView.findViewById(R.id.yhq_title);
			mViewHolder.yhq_over_date = (TextView) ContentView.findViewById(R.id.yhq_over_date);
			mViewHolder.yhq_pic = (ImageView) ContentView.findViewById(R.id.yhq_pic);
			ContentView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) ContentView.getTag();
		}

		if (list != null && list.size() > 0) {
			Yhq yhq = list.get(position);
			if (yhq != null) {
				mViewHolder.yhq_title.setText(yhq.getTitle());
				mViewHolder.yhq_over_date.setText(
						"\u622a\u81f3" + yhq.getOver_date());
				mImageLoader.DisplayImage(yhq.getPic(),
						mViewHolder.yhq_pic, false);
			}
		}
		return ContentView;
	}
	/**
	 * Caches one row's child views so findViewById runs once per inflated row.
	 */
	static class ViewHolder{
		TextView yhq_title;
		TextView yhq_over_date;
		ImageView yhq_pic;
	}
}
