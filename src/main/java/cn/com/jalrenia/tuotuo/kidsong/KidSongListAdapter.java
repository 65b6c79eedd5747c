/*
 * Binds a list of KidSongList records to rows that each show a shortened title. The owner may
 * replace the backing list with setList and must then call notifyDataSetChanged itself, as
 * KidSongListActivity does.
 */
package cn.com.jalrenia.tuotuo.kidsong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.picutil.ImageLoader;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.List;

public class KidSongListAdapter extends BaseAdapter {

    Context context;
    public List<KidSongList> list;
	private ImageLoader mImageLoader;
	
    public KidSongListAdapter(Context context, List<KidSongList> slList, ListView listView) {
        this.context = context;
        this.list = slList;
        mImageLoader = new ImageLoader(this.context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }
    
    public void setList(List<KidSongList> slList) {
        this.list = slList;
	}

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record; callers read records from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when none is offered for reuse; recycled rows keep their
        // title view in the ViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kidsong_list_item, null);
            holder = new ViewHolder();
            holder.kidsong_title = (TextView) convertView.findViewById(R.id.kidsong_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            KidSongList tRecord = (KidSongList) list.get(position);
            if (tRecord != null) {
                // The title is passed to T.cutString with a limit of 20 and a "..." suffix.
                holder.kidsong_title.setText(T.cutString(tRecord.getTitle(), 20, "..."));
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView kidsong_title;
    }
}
