/*
 * Builds the settings screen from three switches and four tappable rows. The music and
 * sound-effect switches start from the flags on the shared Tuotuoapp object and write changes back
 * to it, and the music switch also starts or stops MusicService. The night-theme switch is backed
 * by a stored string preference instead. The agreement, privacy and about rows open
 * GameSettingDetail with an "html" extra to render, while the feedback row opens Feedback.
 */
package cn.com.jalrenia.tuotuo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;
import cn.com.jalrenia.tuotuo.widget.SwitchButton;

public class GameSetting extends Activity {
	/**
	 * Static handle to the live instance, which the listeners use as their Context; onDestroy
	 * clears it only while it still points at this instance, so a newer instance keeps its handle.
	 */
	public static GameSetting self;
	static Tuotuoapp app;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_setting);
		self = this;
	// The application object carries the music and sound flags that other screens also read and
	// change.
	app=(Tuotuoapp) self.getApplication();

		
		// 设置背景音乐开关的点击事件
		SwitchButton kaiguang = (SwitchButton) findViewById(R.id.music_kaiguang);
		// The checked state is set before the listener is attached, so restoring it here neither
		// fires the listener nor starts or stops the service.
		if (app.isBgsound() == true) {
			kaiguang.setChecked(true);
		} else {
			kaiguang.setChecked(false);
		}
		kaiguang.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					app.setBgsound(true);
					// Turning on stores true and starts MusicService, and turning off stores false
					// and stops it, so the flag and the service follow the switch together.
					Intent	intent_luzhou = new Intent(GameSetting.self,MusicService.class);
					startService(intent_luzhou);
				} else {
				app.setBgsound(false);
				Intent	intent_luzhou = new Intent(GameSetting.self,MusicService.class);
				stopService(intent_luzhou);
				}
			}
		});
		// 设置游戏音效开关的点击事件
		SwitchButton sound = (SwitchButton) findViewById(R.id.music_game);
		if (app.isSound() == true) {
			sound.setChecked(true);
		} else {
			sound.setChecked(false);
		}
		// Only the flag is stored here; unlike the music switch, no service is touched.
		sound.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
				app.setSound(true);
				} else {
				app.setSound(false);
				}
			}
		});
		
		// 设置夜间皮肤开关的点击事件:如果夜间皮肤是开的
		SwitchButton pifu = (SwitchButton) findViewById(R.id.night_theme);
		// The stored value is compared as a string, so anything other than "true" shows the switch
		// as off; the listener below writes to the same file and key.
		if (T.getSP(self,"NIGHT_THEME_SP", "open","true").equals("true")) {
			pifu.setChecked(true);
		} else {
			pifu.setChecked(false);
		}
		//点击夜间皮肤那个按钮以后改变夜间模式的值
		pifu.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					T.putSP(self,"NIGHT_THEME_SP", "open","true");
				} else {
					T.putSP(self,"NIGHT_THEME_SP", "open","false");
				}
			}
		});
		
		//设置`用户协议`的点击事件
		RelativeLayout yonghuxieyi=(RelativeLayout) findViewById(R.id.setting_yonghuxieyi);
		yonghuxieyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent yonghuxieyi=new Intent();
				yonghuxieyi.setClass(self, GameSettingDetail.class);
				// GameSettingDetail reads this "html" extra and renders it as formatted text.
				yonghuxieyi.putExtra("html", Constant.yonghuxieyi);
				startActivity(yonghuxieyi);
			}
		});
		
		//设置`隐私申明`的点击事件
		RelativeLayout yingsi=(RelativeLayout) findViewById(R.id.setting_yingsi);
		yingsi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent yingsi=new Intent();
				yingsi.setClass(self, GameSettingDetail.class);
				yingsi.putExtra("html", Constant.yingsi);
				startActivity(yingsi);
			}
		});
		
		//设置`意见反馈`的点击事件
		RelativeLayout fankui=(RelativeLayout) findViewById(R.id.setting_feedback);
		fankui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent fankui=new Intent();
				fankui.setClass(self, Feedback.class);
				startActivity(fankui);
			}
		});
		
		//设置`关于我们`的点击事件
		String versionName = "";//用来存储版本号
		String appName = "";//用来存储应用名称
		try {
			// If the package lookup fails, both strings keep their initial values and the about
			// text is still built around them.
			versionName = self.getPackageManager().getPackageInfo(self.getPackageName(),0).versionName;
			int lableRid = self.getPackageManager().getPackageInfo(self.getPackageName(),0).applicationInfo.labelRes;
			appName = self.getResources().getString(lableRid);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Built once in onCreate and declared final so the click listener below can capture it.
		final String aboutus="<br><h4>"+ appName+"</h4>版本：V"+versionName+"<br>"
							+"开发商：示例科技有限公司<br>"
							+"邮箱：contact@studio.example<br>"
							+"网址：http://www.studio.example<br>"
							+"地址：示例省示例市示例区示例大厦8楼";
		RelativeLayout guanyuwomen=(RelativeLayout) findViewById(R.id.setting_about);
		guanyuwomen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent guanyuwomen=new Intent();
				guanyuwomen.setClass(self, GameSettingDetail.class);
				guanyuwomen.putExtra("html", aboutus);
				startActivity(guanyuwomen);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press is handled on key-down by finishing and consuming the event; every other
		// key falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
