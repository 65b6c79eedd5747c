/*
 * Holds the logo and name views of one MenuImageAdapter cell so they can be reused.
 */
package com.baidu.sharesdk.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * MenuImageAdapter 一格中的 logo 与名称
 */
class MenuImageAdapterViewHolder {
    ImageView imageView;
    TextView textView;

    MenuImageAdapterViewHolder(MenuImageAdapter adapter) {
    }
}
