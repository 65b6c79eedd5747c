/*
 * Themed dialog announcing an available update. onCreate inflates the update layout, shows a fixed
 * title string and the given content text, and binds the OK and Later buttons to click listeners
 * that each receive the dialog itself, so they can read its public fields.
 */
package cn.com.jalrenia.tuotuo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

public class UpdateDialog extends Dialog {
    
    public String content;
    public String channel;
    public Context context;
    public Handler handler;

    public UpdateDialog(Context context, int theme, String content, String channel) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.channel = channel;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update);
        
        TextView title =  (TextView)findViewById(R.id.title);
        title.setText(context.getString(R.string.has_new_update));
        
        TextView contentText = (TextView)findViewById(R.id.content);
        // content is read only when the dialog is first created, so later changes to the field are
        // not shown.
        contentText.setText(content);
        Button ok = (Button)findViewById(R.id.ok);
        ok.setOnClickListener(new UpdateOkClick(this));
        Button later = (Button)findViewById(R.id.later);
        later.setOnClickListener(new UpdateLaterClick(this));
    }

    protected void onStart() {
        super.onStart();
    }
}
