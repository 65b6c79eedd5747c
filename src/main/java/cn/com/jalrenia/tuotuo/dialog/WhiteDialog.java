package cn.com.jalrenia.tuotuo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.R;

/**
 * Themed dialog with a close icon and two buttons, each bound in onCreate to its own click
 * listener that receives the dialog itself.
 */
public class WhiteDialog extends Dialog {
    
    public Context context;
    public ImageView close;
    public WhiteDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_white);
        // Keeps the soft keyboard hidden whenever this dialog's window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        close = (ImageView)findViewById(R.id.close);
        close.setOnClickListener(new WhiteCloseClick(this));
        Button b1 = (Button)findViewById(R.id.b1);
        b1.setOnClickListener(new WhiteFirstButtonClick(this));
        Button b2 = (Button)findViewById(R.id.b2);
        b2.setOnClickListener(new WhiteSecondButtonClick(this));
    }

    protected void onStart() {
        super.onStart();
    }
}
