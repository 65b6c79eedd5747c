/*
 * Feeds story rows to a list view. Each row shows the story title and an image that ImageLoader
 * loads from the story's picture address. setList swaps the list reference, after which the caller
 * must call notifyDataSetChanged for the view to pick up the change. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package cn.com.jalrenia.tuotuo.storymama;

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

/**
 * 故事屋列表
 */
public class StoryListAdapter extends BaseAdapter {

    public List<Story> list;
    Context context;
    private ImageLoader mImageLoader;

    public StoryListAdapter(Context context, List<Story> list,
                            ListView ptrListView) {
        this.context = context;
        this.list = list;
        mImageLoader = new ImageLoader(this.context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        if (null != this.list && this.list.size() > 0) {
            return this.list.size();
        } else {
            return 0;
        }
    }

    public void setList(List<Story> list) {
        this.list = list;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Story; callers that need the story read the list directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A new row is inflated only when no recycled view is offered. The holder caches the
            // child views so later binds skip findViewById.
            view = LayoutInflater.from(context).inflate(R.layout.story_list_item, null);

            holder = new ViewHolder();
            holder.story_title = (TextView) view.findViewById(R.id.story_title);
            holder.story_pic = (ImageView) view.findViewById(R.id.story_pic);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // This guard mirrors getCount. A null entry leaves a recycled row showing its previous
        // content.
        if (null != this.list && this.list.size() > 0) {
            Story story = this.list.get(i);
            if (null != story) {
                holder.story_title.setText(story.getTitle());
                mImageLoader.DisplayImage(story.getPic(), holder.story_pic,false);
            }

        }
        return view;
    }

    static class ViewHolder {
        TextView story_title;
        ImageView story_pic;
    }

}
