/*
 * Shows the settings screen. initData builds the account and forum data services, a progress
 * dialog and a cache manager. initViews binds the buttons and draws the reply and mention
 * notification toggles from the stored settings. initListeners gives each button its own listener,
 * which receives this activity. deleteFileTree is a static recursive delete that works depth first
 * and stops at the first failure.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.ProgressDialog;
import android.widget.Button;

import com.brasanix.forum.android.cache.ForumCacheManager;
import com.brasanix.forum.android.service.AccountStore;
import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;

import java.io.File;
import java.util.List;

public class SettingActivity extends BaseActivity {

	AccountStore userService;
	ForumDataService settingsService;

	ForumCacheManager cacheManager ;

	

	private Button passwordButton;// 密码修改按钮
	private Button userInfoButton;// 用户资料设置按钮
	Button replyNotificationButton;// 回复提示按钮
	Button mentionNotificationButton;// @我的提示按钮
	private Button clearCacheButton;// 清除缓存按钮
	private Button logoutButton;// 退出按钮
	private Button backButton;// 返回按钮
	private Button recomAppButton;

	@Override
	protected final void initData() {
		userService = new BoardSettingService(this);
		settingsService = new ForumDataServiceImpl(this);
		progressDialog = new ProgressDialog(this);
		cacheManager = new ForumCacheManager();

	}

	@Override
	protected final void initViews() {
		setContentView(ResourceHelper.getLayoutId("mc_forum_settting_activity"));
		passwordButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_modification_password_btn"));
		replyNotificationButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_user_reply_notification_flag_btn"));
		clearCacheButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_clear_cache_btn"));
		userInfoButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_user_info_setting_btn"));
		logoutButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_logout_btn"));
		backButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_back_btn"));
		recomAppButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_recom_app_btn"));

		mentionNotificationButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_mention_friend_notification_flag_btn"));
		
		// A switched-on setting shows the box2 drawable on the right of the button and a
		// switched-off one shows box1; the mention toggle below follows the same rule.
		if (settingsService.isReplyNotificationOn()) {
			replyNotificationButton.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0, ResourceHelper
											.getDrawableId("mc_forum_select1_box2_n"), 0);
		} else {
			replyNotificationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceHelper
							.getDrawableId("mc_forum_select1_box1_n"), 0);
		}

		if (settingsService.isMentionNotificationOn()) {
			mentionNotificationButton.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0, ResourceHelper
											.getDrawableId("mc_forum_select1_box2_n"), 0);
		} else {
			mentionNotificationButton
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0, ResourceHelper
									.getDrawableId("mc_forum_select1_box1_n"), 0);
		}

	}

	@Override
	protected final void initListeners() {
		// Each listener is built with the activity, so every button must already be bound by
		// initViews.
		passwordButton.setOnClickListener(new ChangePasswordClickListener(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		userInfoButton.setOnClickListener(new UserInfoSettingClickListener(this));
		replyNotificationButton.setOnClickListener(new ReplyNotificationClickListener(this));
		mentionNotificationButton.setOnClickListener(new MentionNotificationClickListener(this));
		backButton.setOnClickListener(new SettingBackClickListener(this));
		clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));
		recomAppButton.setOnClickListener(new RecommendAppClickListener(this));
	}

	@Override
	protected final List getDataList() {
		return null;
	}

	/**
	 * Returns true only if the file and, for a directory, everything beneath it were deleted.
	 */
	static boolean deleteFileTree(File file) {
		return deleteRecursively(file);
	}

	private static boolean deleteRecursively(File dir) {
		// Children are removed first because File.delete only removes a directory once it is
		// empty; a plain file skips straight to its own delete.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(dir, children[i]));
				// The first failed child stops the walk and returns false, leaving later children
				// and the directory itself in place while earlier ones are already gone.
				if (!success) {
					return false;
				}
			}
		}
		// Delete the file or directory
		return dir.delete();
	}
}
