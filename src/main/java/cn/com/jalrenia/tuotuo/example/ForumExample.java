package cn.com.jalrenia.tuotuo.example;

import android.app.Activity;
import android.os.Bundle;

import com.brasanix.forum.android.ui.activity.helper.MCForumLaunchHelper;

/**
 * Example of the bundled forum SDK (the app opens none of it): opens the forum through
 * MCForumLaunchHelper, as a host app would, and leaves: the forum home when started with the string
 * extra open=home, else the board list.
 */
public class ForumExample extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("home".equals(getIntent().getStringExtra("open"))) {
			MCForumLaunchHelper.launchForum(this);
		} else {
			MCForumLaunchHelper.launchBoardList(this);
		}
		finish();
	}
}
