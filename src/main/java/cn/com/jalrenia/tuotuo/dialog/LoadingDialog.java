/*
 * Shows a dialog with a single text line taken from the constructor's content; it has no buttons,
 * so the caller must dismiss it or rely on the back key.
 */
package cn.com.jalrenia.tuotuo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

/**
 * @name LoadingDialog
 * @features 加载中对话框
 */
public class LoadingDialog extends Dialog{
	
	public Context context;
	public String content;
	
	public LoadingDialog(Context context, int theme, String content) {
		super(context, theme);
		this.context = context;
		this.content = content;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		
		TextView content = (TextView)findViewById(R.id.dialog_loading_content);
		// The field content is read here; the local TextView only shadows its name.
		content.setText(this.content);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
