/*
 * Extends the common progress dialog only so that, when it stops, it cancels the owning
 * AuthDialog's queued runnable.
 */
package com.baidu.sharesdk;

import android.content.Context;

/**
 * 全屏的授权对话框；关闭时取消尚未执行的登录页构建
 */
class AuthProgressDialog extends BaiduCommonProgressDialog {
    private final AuthDialog dialog;

    AuthProgressDialog(AuthDialog dialog, Context context, int theme) {
        super(context, theme);
        this.dialog = dialog;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // removeCallbacks drops the post only if it has not run yet; a runnable that is already
        // running is not interrupted.
        dialog.handler.removeCallbacks(dialog.runnable);
    }
}
