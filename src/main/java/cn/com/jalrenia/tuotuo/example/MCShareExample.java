package cn.com.jalrenia.tuotuo.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasanix.share.android.activity.MCShareAppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.com.jalrenia.tuotuo.R;

/**
 * Example of the bundled brasanix share views (the app itself shares through the system chooser):
 * the button opens their share screen with a text, a link and a picture; the screen lists the share
 * server's sites, publishes there, or hands the text to SMS and mail.
 */
public class MCShareExample extends Activity implements View.OnClickListener {
	static final String APP_KEY = "demo";
	static final String LINK = "http://www.studio.example/tuotuo/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_share_example);
		findViewById(R.id.mc_share_example_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, MCShareAppActivity.class);
		intent.putExtra("appKey", APP_KEY);
		intent.putExtra("title", getString(R.string.app_name));
		intent.putExtra("content", getString(R.string.mc_share_example_text));
		intent.putExtra("from", getString(R.string.mc_share_example_from));
		intent.putExtra("link", LINK);
		intent.putExtra("imagePath", savePicture());
		startActivity(intent);
	}

	// 分享的图片要是一个文件: 把应用里的一张图存到缓存目录
	private String savePicture() {
		File file = new File(getCacheDir(), "mc_share_example.png");
		try {
			InputStream in = getResources().openRawResource(R.drawable.apple);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				if (out != null) {
					out.close();
				}
			}
			return file.getPath();
		} catch (IOException e) {
			return null;
		}
	}
}
