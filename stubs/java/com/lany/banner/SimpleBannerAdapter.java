/*
 * Small working replacement of the com.lany.banner library (not served here): binds one item of
 * the list to the banner's title and image and handles its click.
 */
package com.lany.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class SimpleBannerAdapter<T> {
    final List<T> items;

    public SimpleBannerAdapter(List<T> items) {
        this.items = items;
    }

    public abstract void bindTitle(TextView titleView, T item);

    public abstract void bindImage(ImageView imageView, T item);

    public abstract void onItemClicked(int position, T item);
}
