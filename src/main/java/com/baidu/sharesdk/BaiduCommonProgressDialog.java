/*
 * A Dialog that owns a second, title-less "Loading..." dialog, created hidden by both
 * constructors. startShowingProgress and stopShowingProgress show and hide that inner dialog.
 * onStop dismisses it and drops the reference, so later start or stop calls do nothing.
 */
package com.baidu.sharesdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class BaiduCommonProgressDialog extends Dialog {
    private LoadingProgressDialog loadingDialog = null;

    public BaiduCommonProgressDialog(Context context) {
        super(context);
        setupLoadingDialog(context);
    }

    public BaiduCommonProgressDialog(Context context, int opt) {
        super(context, opt);
        setupLoadingDialog(context);
    }

    private void setupLoadingDialog(Context context) {
        this.loadingDialog = new LoadingProgressDialog(this, context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        // Created and then hidden right away, so it exists but stays invisible until
        // startShowingProgress.
        loadingDialog.hide();
        // Applies to this outer dialog's window: the soft keyboard pans the content instead of
        // resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared after dismissing, so the null checks in the show and hide methods turn them
            // into no-ops once the dialog has stopped.
            loadingDialog = null;
        }
    }

    public void startShowingProgress() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void stopShowingProgress() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }


}
