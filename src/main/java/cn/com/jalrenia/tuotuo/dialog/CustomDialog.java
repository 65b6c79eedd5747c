/*
 * Shows an image dialog whose background and two buttons use images named by the caller and passed
 * through T.getImageFromAssets. Neither button dismisses the dialog; each forwards to the
 * OnCloseListener with confirm set to true or false, so the caller decides what happens. The
 * confirm button view is kept in a field so setBtnLoadFinish can change its image later.
 */
package cn.com.jalrenia.tuotuo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.util.T;

/**
 * @name CustomDialog
 * @features 自定义对话框
 */
public class CustomDialog extends Dialog {
	
	public Context context;
	public String iv_bg;
	public String iv_confirm;
	public String iv_cancel;
	public OnCloseListener listener;
	/**
	 * This is assigned in onCreate and is null until the dialog is first shown, so
	 * setBtnLoadFinish must not be called before then.
	 */
	ImageView dialog_custom_btn_confirm;
	
	public CustomDialog(Context context, int theme, String iv_bg, String iv_confirm, String iv_cancel, OnCloseListener listener) {
		super(context, theme);
		this.context = context;
		this.iv_bg = iv_bg;
		this.iv_confirm = iv_confirm;
		this.iv_cancel = iv_cancel;
		this.listener = listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom);
		
		//设置点击Dialog外部，Dialog不消失
		setCanceledOnTouchOutside(false);
		
		//加载控件
		ImageView iv = (ImageView)findViewById(R.id.dialog_custom_bg);
		dialog_custom_btn_confirm = (ImageView)findViewById(R.id.dialog_custom_btn_confirm);
		ImageView dialog_custom_btn_cancel = (ImageView)findViewById(R.id.dialog_custom_btn_cancel);
		
		//设置图片
		iv.setBackgroundDrawable(T.getImageFromAssets(context, iv_bg));
		dialog_custom_btn_confirm.setBackgroundDrawable(T.getImageFromAssets(context, iv_confirm));
		dialog_custom_btn_cancel.setBackgroundDrawable(T.getImageFromAssets(context, iv_cancel));
		
		//设置监听事件
		dialog_custom_btn_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// With a null listener both buttons do nothing, and because outside touches are
				// disabled the dialog can then be closed only by code or the back key.
				if(listener != null){
					listener.onClick(CustomDialog.this, view, true);
				}
			}
		});
		
		dialog_custom_btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(listener != null){
					listener.onClick(CustomDialog.this, view, false);
				}
			}
		});
		
	}
	
	/**
	 * 设置下载按钮状态
	 */
	public void setBtnLoadFinish(){
		// Replaces the iv_confirm image given at construction with a fixed asset name.
		dialog_custom_btn_confirm.setBackgroundDrawable(T.getImageFromAssets(context, "videoad_dialog_btn_confirm.dll"));
	}
	
	/**
	 * OnCloseListener
	 */
	public interface OnCloseListener {
		public abstract void onClick(Dialog dialog, View v, boolean confirm);
	}
	
}
