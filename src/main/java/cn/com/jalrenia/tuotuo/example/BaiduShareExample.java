/*
 * Drives the bundled Baidu share SDK from one button. onCreate wires the button; onClick gets an
 * SDK instance for the app key, enables WeChat sharing, and builds a title, text, link and remote
 * picture. It then opens the SDK's share menu with this activity as listener. The SDK answers
 * through onApiComplete or onError, and both hand their message to show so it lands in the status
 * line.
 */
package cn.com.jalrenia.tuotuo.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.sharesdk.BaiduShareException;
import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;

import cn.com.jalrenia.tuotuo.R;

/**
 * Example of the bundled Baidu share SDK (the app itself shares through the system chooser):
 * the button opens the SDK's share menu with a text and an image, and the result is shown.
 */
public class BaiduShareExample extends Activity implements View.OnClickListener, ShareListener {
	static final String APP_KEY = "YOUR_BAIDU_APP_KEY";
	static final String WX_APP_ID = "YOUR_WX_APP_ID";
	static final String IMAGE_URL = "http://www.studio.example/tuotuo/share.png";
	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_share_example);
		status = (TextView) findViewById(R.id.share_example_status);
		findViewById(R.id.share_example_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		BaiduSocialShare share = BaiduSocialShare.getInstance(this, APP_KEY);
		share.supportWeixin(WX_APP_ID);
		ShareContent content = new ShareContent(getString(R.string.share_example_title),
				getString(R.string.share_example_content), "http://www.studio.example/tuotuo/");
		content.addImageByRemoteUrl(IMAGE_URL);
		// Passing this activity as the listener routes every share result back into the three
		// callbacks below.
		share.getSocialShareUserInterfaceInstance().showShareMenu(this, content, "theme_style", this);
	}

	/**
	 * Authorisation alone is not reported; only a finished share or an error reaches the status
	 * line.
	 */
	@Override
	public void onAuthComplete(Bundle values) {
	}

	@Override
	public void onApiComplete(String responses) {
		show(getString(R.string.share_example_done, responses));
	}

	@Override
	public void onError(BaiduShareException e) {
		show(getString(R.string.share_example_error, e.getMessage()));
	}

	// 网络请求的结果在后台线程回调
	private void show(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				status.setText(text);
			}
		});
	}
}
