/*
 * Screen for changing a password, with old and new password fields. Each field has a toggle that
 * shows or hides its text, and there are save and back buttons. All click handling is in separate
 * listener classes that receive this activity and use its package-visible fields. The fields set
 * the length limits, 6 to 20, and the update task the listeners can use.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.List;

/**
 * 修改密码界面
 */
public class PasswordSettingActivity extends BaseActivity {

	private final String logTag = "PasswordSettingActivity";

	private Button backButton;
	private Button saveButton;

	EditText oldPasswordEdit;
	EditText newPasswordEdit;

	ImageButton oldPasswordToggle;
	ImageButton newPasswordToggle;

	UpdatePasswordTask presenter;
	
	/**
	 * Both passwords start hidden; each toggle listener keeps its own flag.
	 */
	boolean isOldPasswordHidden = true;
	boolean isNewPasswordHidden = true;

	/**
	 * Lower and upper length limits for the new password, held here for the listeners to read.
	 */
	int minPasswordLength = 6;
	int maxPasswordLength = 20;

	@Override
	protected final void initData() {

	}

	@Override
	protected final void initView() {
		// Finds every view the listeners need; initListener must run after this, or the buttons
		// are null.
		setContentView(ResourceHelper.getLayoutId("mc_forum_password_setting_activity"));
		newPasswordEdit = (EditText) findViewById(ResourceHelper
				.getViewId("mc_forum_new_password_edit"));
		oldPasswordEdit = (EditText) findViewById(ResourceHelper
				.getViewId("mc_forum_old_password_edit"));
		saveButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_save_btn"));

		oldPasswordToggle = (ImageButton) findViewById(ResourceHelper
				.getViewId("mc_forum_old_password_imgBtn"));
		newPasswordToggle = (ImageButton) findViewById(ResourceHelper
				.getViewId("mc_forum_new_password_imgBtn"));
		backButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_back_btn"));
	}

	@Override
	protected final void initListener() {

		backButton.setOnClickListener(new PasswordSettingBackClickListener(this));

		oldPasswordToggle.setOnClickListener(new OldPasswordToggleClickListener(this));

		newPasswordToggle.setOnClickListener(new NewPasswordToggleClickListener(this));

		saveButton.setOnClickListener(new PasswordSaveClickListener(this));
	}

	@Override
	protected final List getImageUrls() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
