/*
 * Shows one string under a fixed title with a close button; closing dismisses the dialog and, for
 * three specific messages, also finishes the host activity.
 */
package cn.com.jalrenia.tuotuo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

/**
 * @name AlertDialog
 * @features 提示对话框
 */
public class AlertDialog extends Dialog{
	
	public Context context;
	public String content;
	
	/**
	 * The close handler casts context to Activity whenever content equals one of the three
	 * finishing messages, so in that case context must be one.
	 */
	public AlertDialog(Context context, int theme, String content) {
		super(context, theme);
		this.context = context;
		this.content = content;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert);
		
		TextView title = (TextView)findViewById(R.id.dialog_alert_title);
		TextView content = (TextView)findViewById(R.id.dialog_alert_content);
		Button closeButton = (Button)findViewById(R.id.dialog_alert_closeButton);
		
		title.setText(context.getString(R.string.prompting));
		content.setText(this.content);
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The dialog is dismissed first, then the field content is compared against the
				// score5, score10 and memory_finish strings (the local TextView of the same name
				// only shadows it in onCreate); any other text leaves the activity running.
				AlertDialog.this.dismiss();
				//特定提示时点击关闭按钮Activity消失
				if(AlertDialog.this.content.equals(context.getString(R.string.score5))
					|| AlertDialog.this.content.equals(context.getString(R.string.score10))
					|| AlertDialog.this.content.equals(context.getString(R.string.memory_finish))){
					((Activity)context).finish();
				}
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
