/*
 * Blank input only shows a toast. Otherwise the text, with a subject of the app name plus the
 * feedback label, goes into a mailto intent offered through the system chooser, and the screen
 * closes.
 */
package cn.com.jalrenia.tuotuo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import cn.com.jalrenia.tuotuo.util.T;

/**
 * 意见反馈: the typed text goes to a mail app, addressed to the contact of the about page.
 */
public class Feedback extends Activity {
	static final String MAIL = "contact@studio.example";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		final EditText content = (EditText) findViewById(R.id.feedback_content);
		Button send = (Button) findViewById(R.id.feedback_send);
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = content.getText().toString();
				if (T.isBlank(text)) {
					T.customToast(Feedback.this, getString(R.string.feedback_empty), 1500, "no");
					return;
				}
				// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail
				// addresses.
				Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + MAIL));
				mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + getString(R.string.feedback));
				mail.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(mail, getString(R.string.feedback)));
				// Closing right after the chooser starts means returning from the mail app does
				// not show this form again.
				finish();
			}
		});
	}
}
