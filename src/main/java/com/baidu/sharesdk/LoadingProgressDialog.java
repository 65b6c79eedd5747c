/*
 * A plain ProgressDialog on the given context; the owner argument is accepted but not stored.
 */
package com.baidu.sharesdk;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对话框内的“Loading...”转圈，由所属的 BaiduCommonProgressDialog 显示与隐藏
 */
class LoadingProgressDialog extends ProgressDialog {

    LoadingProgressDialog(BaiduCommonProgressDialog owner, Context context) {
        super(context);
    }
}
