/*
 * Renders HTML passed by the caller in a scrollable TextView, after putting the app name in place
 * of a marker. It also creates a fresh SoundPool on each resume and passes it to
 * Constant.destroySound on each pause.
 */
package cn.com.jalrenia.tuotuo;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.HashMap;
import java.util.Map;

public class GameSettingDetail extends Activity {
	static Context self;
	String html;
	static Tuotuoapp app;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_setting_detail);
		self=this;
		app=(Tuotuoapp) getApplication();
		if(getIntent()!=null){
			// Callers must supply the "html" extra; if it is missing, the value is null and
			// initView then dereferences it.
			html=getIntent().getStringExtra("html");
			initView(html);
		}
	}
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	@Override
	protected void onResume() {
		super.onResume();
		// The pool allows up to 4 streams on the music stream, and it is recreated on every resume
		// to pair with the destroy call in onPause.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}
	public void initView(String html){
		// Every occurrence of the "$$$$$$$" marker is replaced with the app_name string before
		// parsing.
		html=html.replace("$$$$$$$", self.getString(R.string.app_name));
		TextView yingsi_html=(TextView) findViewById(R.id.yingsi_html);
		// ScrollingMovementMethod lets long text scroll inside the TextView itself.
		yingsi_html.setMovementMethod(ScrollingMovementMethod.getInstance()); 
		yingsi_html.setText(Html.fromHtml(html));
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
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
