/*
 * Text watcher on the share text that refreshes the character count through
 * ShareDialog.updateCount after each edit. The before and during callbacks do nothing.
 */
package com.baidu.sharesdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 分享内容改变后更新字数
 */
class ContentTextWatcher implements TextWatcher {
    private final ShareDialog dialog;

    ContentTextWatcher(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counting after the change means the count reflects the final text.
        ShareDialog.updateCount(dialog);
    }
}
