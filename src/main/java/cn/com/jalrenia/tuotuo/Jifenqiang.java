/*
 * Shows one of six images chosen by the counter "naifeng_count" in "NAIFENG_SP", which defaults to
 * 1. The earn, fetch and spend buttons only show a network-error toast. The cancel-ad button
 * stores isAD=false in "AD_SETTING_SP", but only once the counter is 6. The handler's what-0
 * branch raises the counter and the image by one step, capped at 6. ChangeImageThread posts
 * exactly that message.
 */
package cn.com.jalrenia.tuotuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.util.T;

public class Jifenqiang extends Activity {
	public static Context self;
	static Tuotuoapp app;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Keeps the soft keyboard hidden when the window appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		self = this;
		app = (Tuotuoapp) self.getApplicationContext();
		setContentView(R.layout.dianjin_show_app_layout);
		
		//初始化奶粉的图片
		naifeng_image=(ImageView) findViewById(R.id.naifeng_image);
		naifeng_sp= self.getSharedPreferences("NAIFENG_SP", 0);
		// A count outside 1–6 matches no branch and leaves the layout's own image in place.
		int naifeng_count = naifeng_sp.getInt("naifeng_count", 1);
		if(naifeng_count==1){
			naifeng_image.setImageResource(R.drawable.naifeng1);
		}else if(naifeng_count==2){
			naifeng_image.setImageResource(R.drawable.naifeng2);
		}else if(naifeng_count==3){
			naifeng_image.setImageResource(R.drawable.naifeng3);
		}else if(naifeng_count==4){
			naifeng_image.setImageResource(R.drawable.naifeng4);
		}else if(naifeng_count==5){
			naifeng_image.setImageResource(R.drawable.naifeng5);
		}else if(naifeng_count==6){
			naifeng_image.setImageResource(R.drawable.naifeng6);
		}
		/**赚取金币*/
		Button make_money_btn = (Button)findViewById(R.id.make_money);
		make_money_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				T.customToast(self,"检测到网络异常，请连接网络后进行重试", 1500,"no");
			}
		});
		
		/**获取金币*/
		showMsg = (TextView)findViewById(R.id.show_msg);
		Button get_balance_btn = (Button)findViewById(R.id.get_balance);
		get_balance_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				T.customToast(self,"检测到网络异常，请连接网络后进行重试", 1500,"no");
			}
		});
		/**消费金币*/
		Button consume_btn = (Button)findViewById(R.id.consume);
		consume_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				T.customToast(self,"检测到网络异常，请连接网络后进行重试", 1500,"no");
			}
		});
		Button cancel_ad_btn = (Button)findViewById(R.id.cancel_ad_btn);
		cancel_ad_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//如果广告是开着的
				SharedPreferences ad_sp=self.getSharedPreferences("AD_SETTING_SP", 0);
				SharedPreferences naifeng_sp=self.getSharedPreferences("NAIFENG_SP", 0);
				
				boolean isAD=ad_sp.getBoolean("isAD", true);
				int naifeng_count=naifeng_sp.getInt("naifeng_count", 1);
				// Worked cases: with isAD true and a count of 5, it toasts that six are not yet
				// collected; with a count of 6, it commits isAD=false. If isAD is already false,
				// it only toasts.
				if(isAD){
					if(naifeng_count==6){
						SharedPreferences.Editor editor=ad_sp.edit();
						editor.putBoolean("isAD", false);
						editor.commit();
						T.customToast(self,"消费成功,你的软件已经是无广告高级版本。", 1500,"yes");
					}else{
						T.customToast(self,"您还没集齐6瓶奶粉", 1500,"no");
					}
				}else{
					T.customToast(self,"你的软件已经是无广告高级版本。", 1500,"yes");
				}
			}
		});
	}

	@Override
	protected void onUserLeaveHint() {
		if (app.isBgsound()) {
			Intent intent_luzhou = new Intent(self, MusicService.class);
			stopService(intent_luzhou);
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	}

	
	private class ChangeImageThread implements Runnable {
		public ChangeImageThread() {
		}

		public void run() {
			// Posts what 0 with a text object; the what-0 branch ignores the object.
			handler.sendMessage(handler.obtainMessage(0, "恭喜"));
		}
	}

	/**
	 * An instance Handler that works on the static naifeng_sp and naifeng_image, so it relies on
	 * onCreate having assigned them.
	 */
	Handler handler = new Handler() { 
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int i = msg.what;
			switch (i) {
			case 0:
				SharedPreferences.Editor editor = naifeng_sp.edit();
				// Example: a count of 3 shows naifeng4 and stores 4. At 6 no branch matches, so
				// nothing changes, yet the commit and the success toast still run.
				int naifeng_count = naifeng_sp.getInt("naifeng_count", 1);
				if(naifeng_count==1){
					naifeng_image.setImageResource(R.drawable.naifeng2);
					editor.putInt("naifeng_count", 2);
				}else if(naifeng_count==2){
					naifeng_image.setImageResource(R.drawable.naifeng3);
					editor.putInt("naifeng_count", 3);
				}else if(naifeng_count==3){
					naifeng_image.setImageResource(R.drawable.naifeng4);
					editor.putInt("naifeng_count", 4);
				}else if(naifeng_count==4){
					naifeng_image.setImageResource(R.drawable.naifeng5);
					editor.putInt("naifeng_count", 5);
				}else if(naifeng_count==5){
					naifeng_image.setImageResource(R.drawable.naifeng6);
					editor.putInt("naifeng_count", 6);
				}
				naifeng_image.invalidate();
				editor.commit();
				T.customToast(self,"消费成功,获得一瓶奶粉。", 1500,"yes");
				break;
			case 1:
				// For what 1, the object is cast to a String and shown after the prefix.
				String errInfo = (String) msg.obj;
				T.customToast(self,"奖励糖果:" + errInfo, 1500,"yes");
				break;
			}
		} 
	};
	/**
	 * Static fields assigned in onCreate and read later by the handler.
	 */
	public static SharedPreferences naifeng_sp;
	public static ImageView naifeng_image;
	static TextView showMsg;
}
