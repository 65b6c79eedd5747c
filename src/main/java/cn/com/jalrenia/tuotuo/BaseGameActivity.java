package cn.com.jalrenia.tuotuo;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the game screens: the analytics calls that every other screen makes itself.
 */
public class BaseGameActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
