package cn.com.jalrenia.tuotuo.dialog;

import android.view.View;

import cn.com.jalrenia.tuotuo.util.T;

/**
 * The white dialog's first button: opens this app's store page to rate it, and closes.
 */
public class WhiteFirstButtonClick implements View.OnClickListener {
    WhiteDialog dialog;

    public WhiteFirstButtonClick(WhiteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        T.installApp(dialog.context, dialog.context.getPackageName());
        dialog.dismiss();
    }
}
