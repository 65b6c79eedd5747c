/*
 * Shows a dialog with a tappable area and a close label that share one checkbox. Tapping the area
 * first calls T.installApp with a fixed package name. Either tap, when the box is ticked, calls
 * T.putSP and sends empty message 0 to the handler given at construction, then dismisses the
 * dialog.
 */
package cn.com.jalrenia.tuotuo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.util.T;

/**
 * @name AdDialog
 * @features 推荐应用对话框
 */
public class AdDialog extends Dialog {
	
	public Context context;
	public Handler handler;
	
	/**
	 * The handler is read only when the checkbox is ticked, so it must be non-null whenever the
	 * user can tick the box.
	 */
	public AdDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ad);
		
		RelativeLayout dialog_ad_rl = (RelativeLayout)findViewById(R.id.dialog_ad_rl);
		TextView dialog_ad_close = (TextView)findViewById(R.id.dialog_ad_close);
		
		final CheckBox dialog_ad_cb = (CheckBox)findViewById(R.id.dialog_ad_cb);
		
		dialog_ad_rl.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// An exception from T.installApp or T.putSP is printed and skips the dismiss
				// below, so the dialog stays open.
				try {
					//安装推荐应用
					T.installApp(context, "cn.com.jalrenia.xuexiyouxi");
					
					if(dialog_ad_cb.isChecked()){
						T.putSP(context, "AD_DIALOG_SHOW", "ad_dialog_show", "false");
						//发送消息通知
						handler.sendEmptyMessage(0);
					}
					AdDialog.this.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		dialog_ad_close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try {
					// This repeats the checkbox step of the area's handler, without the install
					// call.
					if(dialog_ad_cb.isChecked()){
						T.putSP(context, "AD_DIALOG_SHOW", "ad_dialog_show", "false");
						//发送消息通知
						handler.sendEmptyMessage(0);
					}
					AdDialog.this.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
