/*
 * Activation-code screen. A click reads the device id and the typed code, rejects blanks with a
 * toast, shows a loading dialog, then queries a remote page on a background thread through
 * FindYouHttpPost.get. The thread reports back through a static Handler, sending what 0 on success
 * and 1 on any other outcome. On success the handler stores isAD=false in "AD_SETTING_SP" and
 * locks the input. onCreate locks it the same way when that flag is already false, and the same
 * flag is also written by Jifenqiang.
 */
package cn.com.jalrenia.tuotuo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import cn.com.jalrenia.tuotuo.dialog.LoadingDialog;
import cn.com.jalrenia.tuotuo.util.FindYouHttpPost;
import cn.com.jalrenia.tuotuo.util.T;

import org.json.JSONObject;

public class JiHuoMa extends Activity {
	TelephonyManager tm;
	static Button jihuoma_btn;
	static EditText jihuoma_value;
	public static Context self;
	static Tuotuoapp app;
	static Dialog dialog_loading;
	/**
	 * The statics this handler touches (self, the two views and the dialog) are set by onCreate
	 * and by a click, both of which run before the worker thread can send a message.
	 */
	static Handler handler=new Handler(){
		public void handleMessage(Message msg) {
		switch(msg.what){
			case 0:
				//激活成功后，设置为不显示广告
				SharedPreferences ad_sp=self.getSharedPreferences("AD_SETTING_SP", 0);
				SharedPreferences.Editor editor= ad_sp.edit();
				editor.putBoolean("isAD", false);
				editor.commit();
				jihuoma_value.setEnabled(false);
				jihuoma_btn.setClickable(false);
				jihuoma_btn.setText(self.getString(R.string.jihuoma_yet));
				dialog_loading.dismiss();
				T.customToast(self, self.getString(R.string.jihuoma_success), 1500, "yes");
				break;
			case 1:
				dialog_loading.dismiss();
				T.customToast(self, self.getString(R.string.jihuoma_error), 1500, "no");
				break;
		}
	};};
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self=this;
        app=(Tuotuoapp) self.getApplicationContext();
        setContentView(R.layout.jihuoma);
		// getDeviceId can return null or empty; the T.isBlank check below stops the request in
		// that case.
		tm=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		jihuoma_value=(EditText) findViewById(R.id.jihuoma_value);
		jihuoma_btn=(Button) findViewById(R.id.jihuoma_btn);
		jihuoma_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			//执行激活码验证请求：request+imei号+激活码
			final String imei=tm.getDeviceId();//获取IMEI
		    final String jihuoma=jihuoma_value.getText().toString();//获取激活码
		    //校验IMEI，激活码
		    if(T.isBlank(imei)){
		    	T.customToast(self, self.getString(R.string.no_imei), 1500, "no");
		    	return;
		    }
		    if(T.isBlank(jihuoma)){
		    	T.customToast(self, self.getString(R.string.no_jihuoma), 1500, "no");
		    	return;
		    }
		    // The dialog is created and shown before the thread starts, so either handler branch
		    // can dismiss it.
		    dialog_loading = new LoadingDialog(self, R.style.dialog, self.getString(R.string.jihuoma_ing));
	    	dialog_loading.show();//显示加载中的对话框
			new Thread(){
			public void run() {
				try{
			    // The path is the IMEI and the code joined by a dash, for example "123" and "ab"
			    // give "123-ab"; the JSON reply counts as success only when its "result" is
			    // "success".
			    String uuid=imei+ "-" + jihuoma;;//拼接UUID的参数
			    String uurl= "http://www.studio.example/tuotuo/code/"+uuid+".html";
			    JSONObject msgResponse = FindYouHttpPost.get(uurl);
			    if (msgResponse != null) {
			    	if("success".equals(msgResponse.getString("result"))){//激活成功
			    		handler.sendEmptyMessage(0);
			    	}else{
			    		handler.sendEmptyMessage(1);
			    	}
			    } else {
			    	handler.sendEmptyMessage(1);
			    }
				}catch(Exception e){
					handler.sendEmptyMessage(1);
				}
			};
			}.start();
			};
		});
		//判断是否显示广告：
		SharedPreferences ad_sp=self.getSharedPreferences("AD_SETTING_SP", 0);
		// The default is true, so ads count as on until this screen or Jifenqiang stores false.
		boolean isAD=ad_sp.getBoolean("isAD", true);
		if(!isAD){
			jihuoma_value.setEnabled(false);
			jihuoma_btn.setText(self.getString(R.string.jihuoma_yet));
			jihuoma_btn.setClickable(false);
		}
	}
	@Override
	protected void onUserLeaveHint() {
		// Leaving through Home stops the music and clears the flag.
		if(app.isBgsound()){
			Intent	intent_luzhou = new Intent(self,MusicService.class);
			stopService(intent_luzhou);
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}
	@Override
	protected void onStop() {
		// Finishing in onStop closes the screen once it is hidden, so it does not stay in the back
		// stack.
		finish();
		super.onStop();
	}
}
