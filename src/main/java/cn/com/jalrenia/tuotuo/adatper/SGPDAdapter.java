/*
 * Builds grid cells for a matching game. Each list entry is a name, shown as an asset image over a
 * shared frame background and stored as the tag of the cell's inner layout, where other code can
 * read it back with getTag.
 */
package cn.com.jalrenia.tuotuo.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.List;

public class SGPDAdapter extends BaseAdapter{
	
	Context context;
	public List<String> list;

	public SGPDAdapter(Context context, List<String> list) {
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
			layout = (RelativeLayout) inflater.inflate(R.layout.shuiguopeidui_item, null);
		} else {
			layout = (RelativeLayout) view;
		}
		
		RelativeLayout item_rl = (RelativeLayout)layout.findViewById(R.id.sgpd_item_rl);
        ImageView sgpd_ig = (ImageView)layout.findViewById(R.id.sgpd_item_iv);

        if (null != list && list.size() > 0) {
        	String name = list.get(position);
        	// The tag is set on the inner layout, not on the returned root view.
        	item_rl.setTag(name);
        	
        	item_rl.setBackgroundDrawable(T.getImageFromAssets(context,"sgpd_tu_over.dll"));
        	// The asset file name is built from the entry; e.g. name x loads shuiguo_x.dll. Both
        	// images are read from assets on every bind.
        	sgpd_ig.setBackgroundDrawable(T.getImageFromAssets(context,"shuiguo_"+name+".dll"));
		}
		return layout;
	}
}
