/*
 * Shows a forum user's profile: name, gender, online status, credits, gold, post counts, avatar
 * and level. It also shows one of two panels: the owner's own panel (friends, favourites, message
 * counts, settings buttons), or, for someone else, a panel with friend, blacklist, report and
 * private-message actions. initData takes the profile id from the intent and the signed-in id from
 * the session store, and comparing the two picks the panel. onCreate and refresh start
 * UserHomeInfoTask for the profile id, while the static showUserInfo and updateFriendState let
 * other classes in the package write results into the views. The activity registers itself with
 * UserInfoSettingActivity, which can set needRefresh so the next onResume reloads once.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.ad.android.util.ImageCache;
import com.brasanix.forum.android.constant.ForumConstant;
import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.manager.ForumStateManager;
import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.model.PrivateMessage;
import com.brasanix.forum.android.service.AccountStore;
import com.brasanix.forum.android.service.BlackListService;
import com.brasanix.forum.android.service.FriendService;
import com.brasanix.forum.android.service.impl.BlackListServiceImpl;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.service.impl.FriendDao;
import com.brasanix.forum.android.ui.delegate.UserSettingRetrunDelegate;
import com.brasanix.forum.android.ui.widget.MCLevelView;
import com.brasanix.forum.android.util.ResourceUtil;
import com.brasanix.forum.android.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UserSettingRetrunDelegate so the profile settings screen can mark this screen for a
 * reload through refreshReturn.
 */
public class UserHomeActivity extends BaseActivity implements ForumConstant, UserSettingRetrunDelegate {
	TextView topicNumText;
	TextView essenceNumText;
	TextView friendsCountText;
	TextView relatePostText;
	private TextView otherFriendsText;
	private TextView replyMsgText;
	private TextView atReplyMsgText;
	TextView addCancelFriendsText;
	TextView addCancelBlackText;
	private TextView reportUserText;
	private TextView sendPrivateText;
	private TextView friendsText;
	private TextView myMessagesText;
	TextView favoritesText;
	TextView privateMsgText;
	TextView replyMsgTabText;
	TextView atMineReplyMsgText;
	TextView statusText;
	TextView replyNumText;
	private RelativeLayout topicBox;
	private RelativeLayout replyBox;
	private RelativeLayout relatePostBox;
	private RelativeLayout essenceBox;
	private Button backButton;
	Button infoSettingButton;
	Button settingButton;
	/**
	 * Id of the profile shown, read from the "userId" intent extra with 0 when absent; compared
	 * with currentUserId, the signed-in user's id, to choose between the owner and visitor
	 * layouts.
	 */
	long userId;
	long currentUserId;
	AccountStore sessionManager;
	AccountInfo userInfo;
	FriendService friendService;
	BlackListService blackListService;
	/**
	 * Mirror the friend and blacklist flags last written by bindFriendState; each call overwrites
	 * both.
	 */
	boolean isFriend = false;
	boolean isBlack = false;
	ArrayList dataList;
	LinearLayout myHomeBox;
	LinearLayout otherHomeBox;
	LinearLayout levelBox;
	LinearLayout infoBox;
	AppConfig userManager;
	/**
	 * Message counters for the signed-in user, read from AppConfig in initData; only the owner
	 * branch of showUserInfo reads them.
	 */
	PrivateMessage messageCounts;
	ImageView iconImage;
	TextView nameText;
	TextView genderText;
	TextView creditsText;
	TextView goldNumText;
	/**
	 * Set by refreshReturn and cleared in onResume after one reload, so several returns from
	 * settings still cause a single fetch.
	 */
	private boolean needRefresh = false;

	@Override
	protected final List getFooter() {
		// No footer is supplied for this screen.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts the first fetch of the profile; the views keep their layout defaults until
		// showUserInfo fills them.
		loadUserInfo();

		ForumStateManager.getInstance(this).update();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads only when the settings screen flagged a change; a plain resume does not fetch
		// again.
		if (needRefresh) {
			loadUserInfo();
			needRefresh = false;
		}
	}

	@Override
	protected final void refresh() {
		super.refresh();

		// A manual refresh always refetches, regardless of needRefresh, and leaves the flag as it
		// is.
		loadUserInfo();
	}

	private void loadUserInfo() {
		// The profile id is passed as the task's single argument; onCreate, onResume and refresh
		// all start fetches through here.
		new UserHomeInfoTask(this, (byte) 0).execute(new Long[] { userId });
	}

	private void bindFriendState(AccountInfo userInfo) {
		// A flag of 0 means not a friend and the label offers to add; any other value means friend
		// and it offers to cancel, e.g. getIsFriend() == 1 sets isFriend true and shows the cancel
		// text.
		if (userInfo.getIsFriend() == 0) {
			isFriend = false;
			addCancelFriendsText
					.setText(getResources().getString(
							ResourceHelper.getStringId("mc_forum_add_friends")));
		} else {
			isFriend = true;
			addCancelFriendsText
					.setText(getResources().getString(
							ResourceHelper.getStringId("mc_forum_cancel_friends")));
		}

		// The blacklist flag follows the same rule: 0 offers to add to the blacklist, any other
		// value offers to remove.
		if (userInfo.getIsBlack() == 0) {
			isBlack = false;
			addCancelBlackText
					.setText(getResources().getString(
							ResourceHelper.getStringId("mc_forum_add_black")));
		} else {
			isBlack = true;
			addCancelBlackText
					.setText(getResources().getString(
							ResourceHelper.getStringId("mc_forum_cancel_black")));
		}

		// The count is appended only when positive, e.g. 5 friends gives the label text followed
		// by "(5)"; with 0 the view keeps its previous text.
		if (userInfo.getFriendNum() > 0) {
			otherFriendsText.setText(getResources().getString(
					ResourceHelper.getStringId("mc_forum_other_friends"))
					+ "("
					+ userInfo.getFriendNum() + ")");
		}

		// Uses the setText overload that takes a string resource id, so no getString call is
		// needed here.
		sendPrivateText.setText(ResourceHelper
				.getStringId("mc_forum_send_private_message"));
	}

	/**
	 * Fills the profile views with the given user's data.
	 */
	static void showUserInfo(UserHomeActivity activity, AccountInfo userInfo) {
		// Gender 1 shows the male label; any other value, including 0, shows the female label.
		if (userInfo.getGender() == 1) {
			activity.genderText.setText(activity.ResourceHelper
					.getStringId("mc_forum_user_gender_man"));
		} else {
			activity.genderText.setText(activity.ResourceHelper
					.getStringId("mc_forum_user_gender_woman"));
		}

		// Status 1 means online; every other value shows offline.
		if (userInfo.getStatus() == 1) {
			activity.statusText.setText(activity.getResources().getString(
					activity.ResourceHelper.getStringId("mc_forum_user_status_online")));
		} else {
			activity.statusText.setText(activity.getResources().getString(
					activity.ResourceHelper.getStringId("mc_forum_user_status_offline")));
		}

		activity.nameText.setText(userInfo.getNickname());
		activity.creditsText.setText(TextFormatUtil.formatLabel(
				activity.ResourceHelper.getStringId("mc_forum_user_credits"),
				"" + userInfo.getCredits(), activity));

		// Gold is hidden when zero or negative and otherwise shown as a formatted label, e.g. 12
		// gives the gold label filled with "12".
		if (userInfo.getGoldNum() <= 0) {
			activity.goldNumText.setVisibility(View.GONE);
		} else {
			activity.goldNumText.setVisibility(View.VISIBLE);
			activity.goldNumText.setText(TextFormatUtil.formatLabel(
					activity.ResourceHelper.getStringId("mc_forum_user_gold_num"),
					"" + userInfo.getGoldNum(), activity));
		}

		// Counts are turned into strings by concatenation so that setText does not treat the int
		// as a resource id.
		activity.topicNumText.setText("" + userInfo.getTopicNum());
		activity.essenceNumText.setText("" + userInfo.getEssenceNum());
		activity.replyNumText.setText("" + userInfo.getReplyNum());
		activity.relatePostText.setText("" + userInfo.getRelatePostNum());

		// Only the owner gets the two settings buttons and a clickable info box; for visitors the
		// box is disabled.
		if (userInfo.getUserId() == activity.currentUserId) {
			activity.infoSettingButton.setVisibility(View.VISIBLE);
			activity.settingButton.setVisibility(View.VISIBLE);
			activity.infoBox.setEnabled(true);
		} else {
			activity.infoSettingButton.setVisibility(View.GONE);
			activity.settingButton.setVisibility(View.GONE);
			activity.infoBox.setEnabled(false);
		}

		// The avatar URL is rewritten to request a 100x100 image and loaded asynchronously; the
		// callback is given this activity.
		ImageCache.getInstance(activity).loadAsync(
				ImageCache.formatUrl(userInfo.getIcon(), "100x100"),
				new UserHomeIconLoadCallback(activity));

		// The same owner test picks the visible panel; afterwards exactly one of myHomeBox and
		// otherHomeBox is shown.
		if (userInfo.getUserId() == activity.currentUserId) {
			activity.myHomeBox.setVisibility(View.VISIBLE);
			activity.otherHomeBox.setVisibility(View.GONE);

			if (userInfo.getFriendNum() > 0) {
				// friendsCountText was looked up with the same view id as friendsText, so this
				// writes into the clickable friends label; a count of 0 leaves the label
				// unchanged.
				activity.friendsCountText.setText(activity.getResources().getString(
						activity.ResourceHelper.getStringId("mc_forum_my_friends"))
						+ "(" + userInfo.getFriendNum() + ")");
			}
			// Message counts come from messageCounts as loaded in initData, not from userInfo;
			// each label gets a "(n)" suffix only when n > 0.
			if (activity.messageCounts.getPrivateMsgCount() > 0) {
				activity.privateMsgText.setText(activity.getResources().getString(
						activity.ResourceHelper.getStringId("mc_forum_user_private_msg"))
						+ "(" + activity.messageCounts.getPrivateMsgCount() + ")");
			}
			if (activity.messageCounts.getReplyMsgCount() > 0) {
				activity.replyMsgTabText.setText(activity.getResources().getString(
						activity.ResourceHelper.getStringId("mc_forum_user_reply_msg"))
						+ "(" + activity.messageCounts.getReplyMsgCount() + ")");
			}
			if (activity.messageCounts.getAtReplyMsgCount() > 0) {
				activity.atMineReplyMsgText.setText(activity.getResources().getString(
						activity.ResourceHelper.getStringId("mc_forum_user_at_mine_reply_msg"))
						+ "(" + activity.messageCounts.getAtReplyMsgCount() + ")");
			}
			if (userInfo.getFavoriteNum() > 0) {
				activity.favoritesText.setText(activity.getResources().getString(
						activity.ResourceHelper.getStringId("mc_forum_user_favorite"))
						+ "(" + userInfo.getFavoriteNum() + ")");
			}
		} else {
			activity.myHomeBox.setVisibility(View.GONE);
			activity.otherHomeBox.setVisibility(View.VISIBLE);
			// Visitors get their friend and blacklist labels and flags from the same data.
			activity.bindFriendState(userInfo);
		}

		// levelBox is emptied before it is handed to a new MCLevelView, so repeated loads do not
		// leave earlier content in it.
		activity.levelBox.removeAllViews();
		new MCLevelView(activity, userInfo.getLevel(), activity.levelBox,
				activity.getLayoutInflater(), 1);
	}

	/**
	 * Refreshes the friend and blacklist labels from outside this class.
	 */
	static void updateFriendState(UserHomeActivity activity, AccountInfo userInfo) {
		// Delegates to the private bindFriendState so classes outside this one can rebind the
		// friend and blacklist state without redrawing the rest of the profile.
		activity.bindFriendState(userInfo);
	}

	public final void showLoginDialog() {
		// Asks the user to log in; what confirm and cancel do is left to the two listeners, each
		// given this activity.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(ResourceHelper.getStringId("mc_forum_dialog_tip"));
		dialog.setMessage(ResourceHelper.getStringId("mc_forum_login_tip_info"));

		dialog.setPositiveButton(ResourceHelper.getStringId("mc_forum_dialog_confirm"),
				new UserHomeLoginConfirmListener(this));
		dialog.setNegativeButton(ResourceHelper.getStringId("mc_forum_dialog_cancel"),
				new UserHomeLoginCancelListener(this));

		dialog.create().show();
	}

	@Override
	protected final void initData() {
		this.sessionManager = new BoardSettingService(this);
		// A missing "userId" extra yields 0, which then matches the owner only if the session
		// store also reports 0.
		this.userId = getIntent().getLongExtra("userId", 0L);
		this.currentUserId = this.sessionManager.getCurrentUserId();

		this.friendService = new FriendDao(this);
		this.blackListService = new BlackListServiceImpl(this);
		this.userManager = AppConfig.getInstance(this);
		this.messageCounts = userManager.getMessageCounts(currentUserId);
		this.dataList = new ArrayList();
		// Registers this activity as the static return delegate, replacing any earlier one, so
		// UserInfoSettingActivity can call refreshReturn on it.
		UserInfoSettingActivity.setReturnDelegate(this);
	}

	@Override
	protected final void initViews() {
		// The layout must be set first because every findViewById below searches it.
		setContentView(ResourceUtil.getInstance(this).getLayoutId("mc_forum_user_home_activity"));

		initCommonViews();

		this.iconImage = ((ImageView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_icon_img")));
		this.nameText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_name_text")));
		this.statusText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_status")));
		this.creditsText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_credits_text")));
		this.goldNumText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_gold_num_text")));
		this.topicNumText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_topic_num_text")));
		this.essenceNumText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_essence_num_text")));
		this.replyNumText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_reply_num_text")));
		this.backButton = ((Button) findViewById(ResourceHelper
				.getViewId("mc_forum_back_btn")));
		this.infoSettingButton = ((Button) findViewById(ResourceHelper
				.getViewId("mc_forum_user_info_setting_btn")));
		this.infoBox = ((LinearLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_user_info_box")));
		this.topicBox = ((RelativeLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_user_topic_box")));
		this.replyBox = ((RelativeLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_user_reply_box")));
		this.essenceBox = ((RelativeLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_essence_box")));
		this.relatePostBox = ((RelativeLayout) findViewById(ResourceHelper
				.getViewId("mc_relate_post_box")));
		this.friendsText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_friends_text")));
		this.myMessagesText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_my_messages_text")));
		this.relatePostText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_relate_post_text")));
		this.friendsCountText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_friends_text")));
		this.replyMsgText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_reply_msg_text")));
		this.atReplyMsgText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_at_reply_msg_text")));
		this.genderText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_gender_text")));
		// privateMsgText, replyMsgTabText and atMineReplyMsgText share view ids with
		// myMessagesText, replyMsgText and atReplyMsgText, so the count labels and the click
		// targets are the same views.
		this.privateMsgText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_my_messages_text")));
		this.replyMsgTabText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_reply_msg_text")));
		this.atMineReplyMsgText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_at_reply_msg_text")));

		this.otherHomeBox = ((LinearLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_other_user_home_box")));
		this.myHomeBox = ((LinearLayout) findViewById(ResourceHelper
				.getViewId("mc_forum_my_user_home_box")));

		this.otherFriendsText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_other_friends_text")));
		this.addCancelFriendsText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_add_cancel_friends_text")));
		this.addCancelBlackText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_add_cancel_black_text")));
		this.reportUserText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_report_user_text")));
		this.sendPrivateText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_send_private_text")));

		this.settingButton = ((Button) findViewById(ResourceHelper
				.getViewId("mc_forum_setting_btn")));
		this.favoritesText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_favorites_text")));

		this.levelBox = ((LinearLayout) findViewById(ResourceHelper
				.getViewId("mc_froum_user_level_box")));
	}

	@Override
	protected final void bindListeners() {
		// Each listener is constructed with this activity; the visitor-panel listeners are bound
		// too, even though that panel may be hidden.
		this.backButton.setOnClickListener(new UserHomeBackClickListener(this));

		this.settingButton.setOnClickListener(new UserHomeSettingClickListener(this));

		this.infoSettingButton.setOnClickListener(new UserHomeInfoSettingClickListener(this));

		this.infoBox.setOnClickListener(new UserHomeInfoBoxClickListener(this));

		this.iconImage.setOnClickListener(new UserHomeIconClickListener(this));

		this.topicBox.setOnClickListener(new UserHomeTopicClickListener(this));

		this.replyBox.setOnClickListener(new UserHomeReplyClickListener(this));

		this.essenceBox.setOnClickListener(new UserHomeEssenceClickListener(this));

		this.relatePostBox.setOnClickListener(new UserHomeRelatePostClickListener(this));

		this.friendsText.setOnClickListener(new UserHomeFriendsClickListener(this));

		this.favoritesText.setOnClickListener(new UserHomeFavoritesClickListener(this));

		this.myMessagesText.setOnClickListener(new UserHomeMessagesClickListener(this));

		this.replyMsgText.setOnClickListener(new UserHomeReplyMsgClickListener(this));

		this.atReplyMsgText.setOnClickListener(new UserHomeAtReplyMsgClickListener(this));

		this.otherFriendsText.setOnClickListener(new UserHomeOtherFriendsClickListener(this));

		this.addCancelFriendsText.setOnClickListener(new UserHomeFriendToggleClickListener(this));

		this.addCancelBlackText.setOnClickListener(new UserHomeBlackToggleClickListener(this));

		this.reportUserText.setOnClickListener(new UserHomeReportClickListener(this));

		this.sendPrivateText.setOnClickListener(new UserHomePrivateMsgClickListener(this));
	}

	@Override
	public void refreshReturn() {
		// Only marks the flag; the reload waits for onResume so it runs when this screen is
		// visible again.
		this.needRefresh = true;
	}
}
