/*
 * Supplies one square ImageView per drawable resource id in imgs to an AbsListView-based widget,
 * and reuses a view the widget recycles instead of building a new one.
 */
package cn.com.jalrenia.tuotuo.star;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class MyAdapter extends BaseAdapter {
    private Context context; //上下文
    /**
     * Drawable resource ids, one per item; getCount and getView both index this array, and as
     * declared it is empty, so getCount returns 0.
     */
    private int[] imgs = {};

    MyAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getCount() {
        return imgs.length;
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
        ImageView imageView;
        // A null convertView means there is no recycled view, so a 150 by 150 pixel centre-cropped
        // cell is built; a recycled one keeps those settings and only its image is replaced.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(150, 150));
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(1, 1, 1, 1);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource(imgs[position]);

        return imageView;
    }
}
