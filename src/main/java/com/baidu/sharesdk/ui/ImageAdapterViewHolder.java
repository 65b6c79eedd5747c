/*
 * Holds the icon and label views of one ImageAdapter cell so they can be reused.
 */
package com.baidu.sharesdk.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ImageAdapter 一格中的图标与名称
 */
class ImageAdapterViewHolder {
    ImageView imageView;
    TextView textView;

    ImageAdapterViewHolder(ImageAdapter adapter) {
    }
}
