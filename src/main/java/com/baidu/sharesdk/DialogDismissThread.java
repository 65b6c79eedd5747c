/*
 * Dismisses the given dialog on a separate thread when run. A null dialog is ignored, and the
 * share argument is not kept.
 */
package com.baidu.sharesdk;

import android.app.Dialog;

/**
 * 分享请求交给线程池后关闭分享界面（Dialog 会把关闭转到它的界面线程）
 */
class DialogDismissThread extends Thread {
    private final Dialog dialog;

    DialogDismissThread(BaiduSocialShare share, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
