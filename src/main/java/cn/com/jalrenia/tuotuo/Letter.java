/*
 * Shows a letter screen with a background image loaded from assets. While the letter is up,
 * MusicService is stopped but the music flag is kept, and onStop restarts the service if the flag
 * is still set and then finishes the screen. Leaving through Home clears the flag, so no restart
 * follows.
 */
package cn.com.jalrenia.tuotuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.jalrenia.tuotuo.util.T;

import com.umeng.analytics.MobclickAgent;

public class Letter extends Activity {
	static Context self;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.letter);
		self = this;
		
		//设置背景图：
		LinearLayout bg_ll=(LinearLayout) findViewById(R.id.letter_ll);
		// T.getImageFromAssets supplies the drawable loaded from the asset "letter.dll".
		bg_ll.setBackgroundDrawable(T.getImageFromAssets(self, "letter.dll"));
		
		app=(Tuotuoapp) getApplication();
		// The service is stopped without clearing the flag, so onStop can bring the music back.
		if(app.isBgsound()){
			Intent	intent_luzhou = new Intent(self,MusicService.class);
			stopService(intent_luzhou);
		}
	}
	Tuotuoapp app;
	@Override
	protected void onUserLeaveHint() {
		// Android calls this before onStop, so clearing the flag here keeps onStop from restarting
		// the music.
		if(app.isBgsound()){
			Intent	intent_luzhou = new Intent(self,MusicService.class);
			stopService(intent_luzhou);
			app.setBgsound(false);
		}
		super.onUserLeaveHint();
	};
	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent session tracking must be paired: onResume here and onPause below.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	protected void onStop() {
		if(app.isBgsound()){
			Intent	intent_luzhou = new Intent(this,MusicService.class);
			startService(intent_luzhou);
		}
		// Finishing means returning to the app does not show the letter again.
		finish();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (self == this) {
			self = null;
		}
		super.onDestroy();
	}
}
