package cn.com.jalrenia.tuotuo.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The update dialog's ok button: opens the channel address (the update page) and closes.
 */
public class UpdateOkClick implements View.OnClickListener {
    UpdateDialog dialog;

    public UpdateOkClick(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.channel)));
        dialog.dismiss();
    }
}
