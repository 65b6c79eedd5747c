/*
 * Shows a message with a tick or cross image: type "yes" gives black text with the toast_yes
 * image, and any other type, including null, gives red text with toast_no.
 */
package cn.com.jalrenia.tuotuo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

/**
 * @name ToastDialog
 * @features 正确失败提示框
 */
public class ToastDialog extends Dialog {
	
	public Context context;
	public String content;
	public String type;

	public ToastDialog(Context context, int theme, String content, String type) {
		super(context, theme);
		this.context = context;
		this.content = content;
		this.type = type;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toast_layout);
		
		TextView toast_text = (TextView)findViewById(R.id.toast_text);
		toast_text.setText(content);
		ImageView toast_image = (ImageView)findViewById(R.id.toast_image);
		// Calling equals on the literal keeps a null type from throwing and sends it to the error
		// branch.
		if("yes".equals(type)){
			//正确文字颜色
			toast_text.setTextColor(Color.BLACK);
			toast_image.setImageResource(R.drawable.toast_yes);
		}else{
			//错误文字颜色
			toast_text.setTextColor(Color.RED);
			toast_image.setImageResource(R.drawable.toast_no);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
