package cn.com.jalrenia.tuotuo.dialog;

import android.content.Intent;
import android.view.View;

import cn.com.jalrenia.tuotuo.Feedback;

/**
 * The white dialog's second button: opens the feedback screen, and closes.
 */
public class WhiteSecondButtonClick implements View.OnClickListener {
    WhiteDialog dialog;

    public WhiteSecondButtonClick(WhiteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.context.startActivity(new Intent(dialog.context, Feedback.class));
        dialog.dismiss();
    }
}
