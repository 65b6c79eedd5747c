/*
 * Delete-image button handler: hides the preview, hides the button itself and greys the image
 * icon, so the share goes without the image.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.view.View;

/**
 * 删除图片：收起预览与删除按钮，图片图标变灰，发送时不带图片
 */
class DeleteImageClickListener implements View.OnClickListener {
    private final ShareDialog dialog;
    private final Activity activity;

    DeleteImageClickListener(ShareDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareDialog.hidePreview(dialog);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        v.setVisibility(View.INVISIBLE);
        dialog.updateIconImage(activity, false);
    }
}
