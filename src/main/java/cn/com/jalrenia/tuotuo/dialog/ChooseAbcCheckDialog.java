/*
 * Offers two buttons that each dismiss the dialog and start one activity: AbcCheckMenu for the
 * basic choice or AbcCheckCustom for the custom one.
 */
package cn.com.jalrenia.tuotuo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.abccheck.AbcCheckCustom;
import cn.com.jalrenia.tuotuo.abccheck.AbcCheckMenu;

/**
 * @name ChooseAbcCheckDialog
 * @features 选择字母表基础/自定义对话框
 */
public class ChooseAbcCheckDialog extends Dialog {
	
	public Context context;
	
	/**
	 * Both launches run on this context and add no new-task flag, so it is expected to be an
	 * Activity.
	 */
	public ChooseAbcCheckDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_abccheck);
		
		Button basic = (Button)findViewById(R.id.basic);
		Button custom = (Button)findViewById(R.id.custom);
		
		basic.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The dialog is closed before the launch; FLAG_ACTIVITY_NO_USER_ACTION marks the
				// switch as not user-initiated, so the current activity does not receive
				// onUserLeaveHint.
				ChooseAbcCheckDialog.this.dismiss();
				Intent intent = new Intent();
				intent.setClass(context, AbcCheckMenu.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
			}
		});
		
		custom.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ChooseAbcCheckDialog.this.dismiss();
				Intent intent = new Intent();
				intent.setClass(context, AbcCheckCustom.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
