package cn.com.jalrenia.tuotuo.dialog;

import android.view.View;

/**
 * The update dialog's later button: closes, telling the handler (if one was set) with what 0.
 */
public class UpdateLaterClick implements View.OnClickListener {
    UpdateDialog dialog;

    public UpdateLaterClick(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.handler != null) {
            dialog.handler.sendEmptyMessage(0);
        }
    }
}
