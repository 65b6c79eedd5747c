/*
 * Full-screen progress dialog tied to one ShareDialog.
 */
package com.baidu.sharesdk.ui;

import android.content.Context;

import com.baidu.sharesdk.BaiduCommonProgressDialog;

/**
 * 承载分享编辑框的全屏对话框；关闭时取消尚未执行的界面构建
 */
class ShareLoadingDialog extends BaiduCommonProgressDialog {
    private final ShareDialog dialog;

    ShareLoadingDialog(ShareDialog dialog, Context context, int theme) {
        super(context, theme);
        this.dialog = dialog;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending delayedTask on stop keeps the editor from being built for a dialog
        // that is no longer showing.
        dialog.handler.removeCallbacks(dialog.delayedTask);
    }
}
