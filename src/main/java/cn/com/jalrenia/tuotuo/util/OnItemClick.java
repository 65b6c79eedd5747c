/*
 * Click listener that runs a DialogItem's onClick and then dismisses its dialog; either may be
 * null. Clearing mDialog after the dismiss keeps later clicks from dismissing it again.
 */
package cn.com.jalrenia.tuotuo.util;

import android.app.Dialog;
import android.view.View;

public class OnItemClick implements View.OnClickListener{
    private DialogItem mItem;
    private Dialog mDialog;
    public OnItemClick(DialogItem item ,Dialog dialog){
        this.mItem = item;
        this.mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(mItem!=null)mItem.onClick();
        if(mDialog!=null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
