/*
 * Edit screen for the signed-in user's profile: email is shown in a plain TextView, while
 * nickname, gender and avatar can be changed, the avatar with camera and gallery buttons and a
 * preview bitmap from BasePhotoPreviewActivity. onCreate starts UserInfoLoadTask, and fillUserInfo
 * puts the loaded data into the views. Edits collect in editedUser while originalUser keeps the
 * reference state. isUnchanged pulls the current nickname and avatar into editedUser and compares
 * the two, submit sends editedUser to UserInfoSaveTask, and syncOriginalUser copies the edited
 * fields back. A static delegate lets the previous screen be told to reload.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brasanix.ad.android.util.ImageCache;
import com.brasanix.forum.android.constant.ForumConstant;
import com.brasanix.forum.android.model.AccountInfo;
import com.brasanix.forum.android.ui.delegate.UserSettingRetrunDelegate;
import com.brasanix.forum.android.ui.widget.MCRadioButton;

import java.util.List;

/**
 * 编辑会员信息主界面
 */
public class UserInfoSettingActivity extends BasePhotoPreviewActivity implements
		ForumConstant {
	/**
	 * 设置界面返回上个界面时通知当前界面做刷新动作
	 */
	public static void setReturnDelegate(UserSettingRetrunDelegate delegate) {
		// Only one delegate is held at a time; a later call replaces it, and a null argument
		// clears it.
		UserInfoSettingActivity.returnDelegate = delegate;
	}

	public static UserSettingRetrunDelegate getReturnDelegate() {
		return returnDelegate;
	}

	/**
	 * Fills the edit views with the given user's data.
	 */
	static void fillUserInfo(UserInfoSettingActivity activity, AccountInfo userInfo) {
		activity.emailText.setText(userInfo.getEmail());
		activity.nicknameEdit.setText(userInfo.getNickname());
		Editable text = activity.nicknameEdit.getText();
		// Moves the cursor to the end of the nickname so typing appends to it.
		Selection.setSelection(text, text.length());

		int gender = userInfo.getGender();
		// Gender 1 marks male with the box2 drawable and female with box1, and 0 swaps them; any
		// other value leaves both drawables as they were but is still stored in editedUser.
		if (gender == 1) {
			activity.maleRadio.setButtonDrawable(activity.ResourceHelper
					.getDrawableId("mc_forum_select2_box2_n"));
			activity.femaleRadio.setButtonDrawable(activity.ResourceHelper
					.getDrawableId("mc_forum_select2_box1_n"));
		} else if (gender == 0) {
			activity.maleRadio.setButtonDrawable(activity.ResourceHelper
					.getDrawableId("mc_forum_select2_box1_n"));
			activity.femaleRadio.setButtonDrawable(activity.ResourceHelper
					.getDrawableId("mc_forum_select2_box2_n"));
		}
		activity.editedUser.setGender(gender);

		ImageCache.getInstance(activity).loadAsync(
				ImageCache.formatUrl(userInfo.getIcon(), "100x100"),
				new UserInfoIconLoadCallback(activity));
	}

	/**
	 * Copies the edited fields into the original user.
	 */
	static void syncOriginalUser(UserInfoSettingActivity activity) {
		// Copies exactly the four fields this screen edits; email and every other field of
		// originalUser stay untouched.
		activity.originalUser.setNickname(activity.editedUser.getNickname());
		activity.originalUser.setIcon(activity.editedUser.getIcon());
		activity.originalUser.setSignature(activity.editedUser.getSignature());
		activity.originalUser.setGender(activity.editedUser.getGender());
	}

	/**
	 * Static, so it outlives any single instance and is shared by all of them; set through
	 * setReturnDelegate.
	 */
	static UserSettingRetrunDelegate returnDelegate;
	private Button backButton;
	private Button saveButton;
	private Button takePhotoButton;
	private Button galleryButton;
	TextView emailText;
	EditText nicknameEdit;
	ImageView avatarImage;
	MCRadioButton maleRadio;
	MCRadioButton femaleRadio;
	private RadioGroup genderGroup;
	AlertDialog.Builder errorDialog;
	AccountInfo originalUser;
	/**
	 * Comparing these two decides whether there is anything to save.
	 */
	AccountInfo editedUser;
	int nicknameMaxLength = 20;
	int nicknameMinLength = 3;
	/**
	 * Set when a save starts; nothing here clears it.
	 */
	boolean isSubmitting = false;

	@Override
	protected final List getFooter() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts loading the current profile; the task receives an empty argument array.
		new UserInfoLoadTask(this)
				.execute(new String[0]);
	}

	@Override
	protected final void showPhotoPreview() {
		// A recycled bitmap cannot be drawn, so the preview is applied only when a non-recycled
		// bitmap exists; otherwise the avatar keeps its current background.
		if ((this.previewBitmap != null) && (!this.previewBitmap.isRecycled()))
			this.avatarImage.setBackgroundDrawable(new BitmapDrawable(
					this.previewBitmap));
	}

	@Override
	protected final void exit() {
		finish();
	}

	@Override
	protected final boolean isUnchanged() {
		// Pulls the latest nickname and avatar URL into editedUser before comparing, so the answer
		// reflects unsaved typing; signature is always set to an empty string, and
		// AccountInfo.equals gives the result.
		this.editedUser.setNickname(this.nicknameEdit.getText().toString());
		this.editedUser.setIcon(this.avatarUrl);
		this.editedUser.setSignature("");

		return this.originalUser.equals(this.editedUser);
	}

	@Override
	protected final void submit() {
		// The flag is set before the task starts, and editedUser is sent as the single argument,
		// so it carries whatever was last written into it.
		this.isSubmitting = true;
		new UserInfoSaveTask(this)
				.execute(new AccountInfo[] { this.editedUser });
	}

	@Override
	protected final void initData() {
		super.initData();

		this.originalUser = new AccountInfo();
		this.editedUser = new AccountInfo();
		// editedUser starts with gender -1 until fillUserInfo stores the loaded value.
		this.editedUser.setGender(-1);
		this.photoMode = 1;
	}

	@Override
	protected final void initView() {
		// The layout must be set before super.initView so that anything it looks up already
		// exists.
		setContentView(ResourceHelper.getLayoutId("mc_forum_user_info_setting_activity"));

		super.initView();

		this.backButton = ((Button) findViewById(ResourceHelper
				.getViewId("mc_forum_back_btn")));
		this.saveButton = ((Button) findViewById(ResourceHelper
				.getViewId("mc_forum_save_btn")));
		this.takePhotoButton = ((Button) findViewById(ResourceHelper
				.getViewId("mc_forum_take_photo_btn")));
		this.galleryButton = ((Button) findViewById(ResourceHelper
				.getViewId("mc_forum_gallery_pic_btn")));
		this.emailText = ((TextView) findViewById(ResourceHelper
				.getViewId("mc_forum_email_text")));
		this.nicknameEdit = ((EditText) findViewById(ResourceHelper
				.getViewId("mc_forum_nickname_edit")));
		this.avatarImage = ((ImageView) findViewById(ResourceHelper
				.getViewId("mc_forum_user_icon_img")));
		this.maleRadio = ((MCRadioButton) findViewById(ResourceHelper
				.getViewId("mc_forum_gender_male_btn")));
		this.femaleRadio = ((MCRadioButton) findViewById(ResourceHelper
				.getViewId("mc_forum_gender_female_btn")));
		this.genderGroup = ((RadioGroup) findViewById(ResourceHelper
				.getViewId("mc_forum_user_gender_btn")));

		// Kept as a builder field so the error dialog, with its confirm, cancel and key handlers,
		// can be shown later.
		this.errorDialog = new AlertDialog.Builder(this).setTitle(
				ResourceHelper.getStringId("mc_forum_dialog_tip")).setMessage(
				ResourceHelper.getStringId("mc_forum_warn_error"));

		this.errorDialog.setPositiveButton(
				ResourceHelper.getStringId("mc_forum_dialog_confirm"),
				new UserInfoErrorConfirmListener(this));

		this.errorDialog.setNegativeButton(
				ResourceHelper.getStringId("mc_forum_dialog_cancel"),
				new UserInfoErrorCancelListener(this));

		this.errorDialog.setOnKeyListener(new UserInfoErrorKeyListener(this));

		// dialogBuilder is inherited, not declared here; it holds the back-warning dialog and its
		// two listeners.
		this.dialogBuilder = new AlertDialog.Builder(this).setTitle(
				ResourceHelper.getStringId("mc_forum_dialog_tip")).setMessage(
				ResourceHelper.getStringId("mc_forum_user_back_warn"));

		this.dialogBuilder.setPositiveButton(
				ResourceHelper.getStringId("mc_forum_dialog_confirm"),
				new UserInfoBackWarnConfirmListener(this));

		this.dialogBuilder.setNegativeButton(
				ResourceHelper.getStringId("mc_forum_dialog_cancel"),
				new UserInfoBackWarnCancelListener(this));
	}

	@Override
	protected final void bindListeners() {
		// The base class binds its own listeners first, then this screen's buttons, gender group
		// and nickname keys are wired.
		super.bindListeners();

		this.backButton.setOnClickListener(new UserInfoBackClickListener(this));

		this.saveButton.setOnClickListener(new UserInfoSaveClickListener(this));

		this.takePhotoButton
				.setOnClickListener(new UserInfoTakePhotoClickListener(this));

		this.galleryButton
				.setOnClickListener(new UserInfoGalleryClickListener(this));

		this.genderGroup
				.setOnCheckedChangeListener(new UserInfoGenderChangeListener(this));

		this.nicknameEdit.setOnKeyListener(new UserInfoNicknameKeyListener(this));
	}
}
