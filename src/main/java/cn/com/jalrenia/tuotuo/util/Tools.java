/*
 * Builds a dialog anchored to the bottom of the window from a list of items, each inflated from
 * its own layout into bottom_dialog_layout and wired to a click handler that receives the item and
 * the dialog. The dialog closes on a tap outside or on Back, and it is shown at once only when the
 * context is an Activity that is not finishing.
 */
package cn.com.jalrenia.tuotuo.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

import java.util.List;

public class Tools {

	public static Dialog createCustomDialog(Context context,
			List<DialogItem> itemList, int dialogStyleData) {
		LinearLayout dialog = null;
		dialog = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.bottom_dialog_layout, null);
		 final Dialog myDialog = new Dialog(context, dialogStyleData);
		LinearLayout popLayout = null;
		TextView textView;
		for (DialogItem item : itemList) {
			
			popLayout = (LinearLayout) LayoutInflater.from(context).inflate(
					item.getViewId(), null);
			
			
			// Each item layout must contain a TextView with the id popup_text, or the cast result
			// is null and setText throws.
			textView = (TextView) popLayout.findViewById(R.id.popup_text);
			textView.setText(item.getTextId());
			textView.setOnClickListener(new OnItemClick(item,myDialog));
			dialog.addView(popLayout);
		}
		Window dialogWindow = myDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 取消底部对话框四边的空当
		lp.x = 0;
		// 不设置lp.y的话，自己移动没用呀
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dialog.setMinimumWidth(10000);
		// 将属性设置给窗体
		myDialog.onWindowAttributesChanged(lp);
		// 点击外面，可以消失
		myDialog.setCanceledOnTouchOutside(true);
		// 可以用“返回键”取消
		myDialog.setCancelable(true);

		myDialog.setContentView(dialog);
		// For any other context, or a finishing Activity, the dialog is returned unshown and the
		// caller decides when to show it.
		if(context instanceof Activity)
		{
			Activity activity = (Activity)context;
			if(!activity.isFinishing())
			{
		myDialog.show();
			}
		}
		return myDialog;
	}
}
