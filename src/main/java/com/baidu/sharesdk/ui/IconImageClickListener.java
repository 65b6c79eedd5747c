/*
 * Image icon handler that toggles whether the share carries its image. It updates the preview, the
 * delete button and the icon together.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.view.View;

/**
 * 图片图标：有图片时切换带不带图片，预览、删除按钮与图标随之改变
 */
class IconImageClickListener implements View.OnClickListener {
    private final ShareDialog dialog;
    private final Activity activity;

    IconImageClickListener(ShareDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the content has no image at all.
        if (!dialog.hasImage) {
            return;
        }
        // noImage true means the image is currently excluded, so a click brings it back by showing
        // the preview and delete button and lighting the icon; otherwise it does the reverse.
        boolean show = dialog.noImage;
        if (show) {
            ShareDialog.showPreview(dialog);
        } else {
            ShareDialog.hidePreview(dialog);
        }
        dialog.deleteImageButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        dialog.updateIconImage(activity, show);
    }
}
