package cn.com.jalrenia.tuotuo.example;

import android.app.Activity;
import android.os.Bundle;

import com.brasanix.forum.android.ui.activity.helper.MCForumLaunchHelper;

/**
 * Example of the bundled forum SDK (the app opens none of it): opens the forum's board list through
 * MCForumLaunchHelper, as a host app would, and leaves.
 */
public class ForumExample extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MCForumLaunchHelper.launchBoardList(this);
		finish();
	}
}
