/*
 * Binds a list of EBook items to rows that show a title and a cover image, reusing row views
 * through a ViewHolder stored as each row's tag. The list can be swapped with setList, after which
 * the caller must call notifyDataSetChanged; ImageLoader fetches each cover into its ImageView.
 */
package cn.com.jalrenia.tuotuo.ebook;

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

public class EBookListAdapter extends BaseAdapter {

	Context context;
	public List<EBook> list;
	private ImageLoader mImageLoader;

	public EBookListAdapter(Context context, List<EBook> list, ListView listView) {
		super();
		this.context = context;
		this.list = list;
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report 0 rows.
		if (list != null && list.size() > 0) {
			return list.size();
		}
		return 0;
	}

	public void setList(List<EBook> list) {
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row inflates the layout and looks up its views; a recycled row gets them back
		// from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ebook_list_item, null);
			holder = new ViewHolder();
			holder.ebook_title = (TextView) convertView
					.findViewById(R.id.ebook_title);
			holder.ebook_pic = (ImageView) convertView
					.findViewById(R.id.ebook_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			EBook ebook = list.get(position);
			// A null entry leaves the row showing whatever the recycled view last displayed.
			if (ebook != null) {
				holder.ebook_title.setText(ebook.getTitle());
				mImageLoader.DisplayImage(ebook.getPic(), holder.ebook_pic, false);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView ebook_title;
		ImageView ebook_pic;
	}
}
