/*
 * Cancel button handler that closes the share editor by dismissing the owning ShareDialog's
 * progressDialog.
 */
package com.baidu.sharesdk.ui;

import android.view.View;

/**
 * “取消”关闭分享编辑框
 */
class CancelClickListener implements View.OnClickListener {
    private final ShareDialog dialog;

    CancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.progressDialog.dismiss();
    }
}
