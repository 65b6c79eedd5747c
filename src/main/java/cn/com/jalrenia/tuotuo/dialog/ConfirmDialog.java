/*
 * Shows a confirm/cancel prompt whose confirm action is chosen by matching the shown text against
 * string resources. Each constructor fills a different optional field, cnext for the pass-practice
 * flow or channel for the store link, and the others stay null. Cancel always just dismisses.
 * Confirm on text that matches none of the known strings does nothing, not even dismiss.
 */
package cn.com.jalrenia.tuotuo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;

/**
 * @name ConfirmDialog
 * @features 确认对话框
 */
public class ConfirmDialog extends Dialog {
	
	public Context context;
	public String content;
	public Class<?> cretry;
	public Class<?> cnext;
	
	public Handler handler;
	public String channel;
	
	/**
	 * cnext may be null; in that case the pass prompt only finishes the activity.
	 */
	public ConfirmDialog(Context context, int theme, String content, Class<?> cretry, Class<?> cnext) {
		super(context, theme);
		this.context = context;
		this.content = content;
		this.cretry = cretry;
		this.cnext = cnext;
	}

	public ConfirmDialog(Context context, int theme, String content, Handler handler) {
		super(context, theme);
		this.context = context;
		this.content = content;
		this.handler = handler;
	}
	
	/**
	 * channel is parsed as a URI and opened with ACTION_VIEW when the text is the update-app
	 * prompt.
	 */
	public ConfirmDialog(Context context, int theme, String content, String channel) {
		super(context, theme);
		this.context = context;
		this.content = content;
		this.channel = channel;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		
		TextView title = (TextView)findViewById(R.id.dialog_confirm_title);
		TextView content = (TextView)findViewById(R.id.dialog_confirm_content);
		Button positiveButton = (Button)findViewById(R.id.dialog_confirm_positiveButton);
		Button negativeButton = (Button)findViewById(R.id.dialog_confirm_negativeButton);
		
		title.setText(context.getString(R.string.prompting));
		content.setText(this.content);
		
		positiveButton.setOnClickListener(new View.OnClickListener() {
			// The checks are separate ifs rather than else-ifs, so each one runs in turn; because
			// the text is fixed for the dialog, at most one matches unless two resources share the
			// same text.
			public void onClick(View view) {
				
				//通过点击练习后的跳转页面
				if(ConfirmDialog.this.content.equals(context.getString(R.string.passtip))){
					// Finishes the current activity before starting cnext; without cnext it only
					// finishes. The dialog is dismissed first.
					ConfirmDialog.this.dismiss();
					if(cnext != null){
						((Activity)context).finish();
						Intent intent = new Intent();
						intent.setClass(context, cnext);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
						context.startActivity(intent);
					} else {
						((Activity)context).finish();
					}
				}
				
				//点击更新版本按钮Activity消失
				if(ConfirmDialog.this.content.equals(context.getString(R.string.update_noad))){
					// The update-without-ads prompt acts only when cnext is null, which holds for
					// the handler and channel constructors; with cnext set, confirm leaves
					// everything open.
					if(cnext == null){
						ConfirmDialog.this.dismiss();
						((Activity)context).finish();
					}
				}
				//点击退出按钮Activity消失
				if(ConfirmDialog.this.content.equals(context.getString(R.string.quittip))){
					// Quitting stops MusicService as well as finishing the activity.
					ConfirmDialog.this.dismiss();
					Intent intent = new Intent(context, MusicService.class);
					context.stopService(intent);
					((Activity)context).finish();
				}
				//点击去升级按钮跳转应用市场
				if(ConfirmDialog.this.content.equals(context.getString(R.string.dialog_msg_updateapp))){
					try {
						// If startActivity throws, for example ActivityNotFoundException when
						// nothing can open the link, the dismiss and finish below are skipped, so
						// the dialog stays up and an AlertDialog is shown over it.
						context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(channel)));
						ConfirmDialog.this.dismiss();
						Intent intent = new Intent(context, MusicService.class);
						context.stopService(intent);
						((Activity)context).finish();
					} catch (Exception e) {
						//友好提示，请先安装应用市场
						new AlertDialog(context, R.style.dialog, context.getString(R.string.dialog_msg_installmarket)).show();
					}
				}
				// The share prompts only dismiss the dialog.
				if(ConfirmDialog.this.content.equals(context.getString(R.string.share_update_finish))){
					ConfirmDialog.this.dismiss();
				}
				if(ConfirmDialog.this.content.equals(context.getString(R.string.share_tuotuo_level_one_tip))){
					ConfirmDialog.this.dismiss();
				}
				if(ConfirmDialog.this.content.equals(context.getString(R.string.share_tuotuo_level_two_tip))){
					ConfirmDialog.this.dismiss();
				}
				
			}
		});
		
		negativeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ConfirmDialog.this.dismiss();
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
