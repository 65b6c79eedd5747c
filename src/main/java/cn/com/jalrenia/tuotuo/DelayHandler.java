package cn.com.jalrenia.tuotuo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * MathPlay's delayed work: what 0 shows the ad banner once the screen has settled.
 */
public class DelayHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && MathPlay.instance != null && MathPlay.instance.adLayout != null) {
			MathPlay.instance.adLayout.setVisibility(View.VISIBLE);
		}
	}
}
