/*
 * Dismisses the white dialog when its close icon is tapped, and does nothing else.
 */
package cn.com.jalrenia.tuotuo.dialog;

import android.view.View;

/**
 * The white dialog's close icon.
 */
public class WhiteCloseClick implements View.OnClickListener {
    WhiteDialog dialog;

    public WhiteCloseClick(WhiteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
