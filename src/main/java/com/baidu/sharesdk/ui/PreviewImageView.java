/*
 * ImageView for the preview that, once a non-null bitmap arrives, switches the dialog's switcher
 * to the image child and lights the image icon.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 预览图片：图片到了就从转圈切到图片，图片图标变亮
 */
class PreviewImageView extends ImageView {
    private final ShareDialog dialog;
    private final Activity activity;

    PreviewImageView(ShareDialog dialog, Activity activity) {
        super(activity);
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap leaves the switcher unchanged, and the null check on imageSwitcher covers
        // calls made before the switcher is set.
        if (bm != null && dialog.imageSwitcher != null) {
            dialog.imageSwitcher.setDisplayedChild(1);
            dialog.updateIconImage(activity, true);
        }
    }
}
