/*
 * Screen shown after registration where the user can set a name, a gender and a head photo, then
 * go on to a target screen. initData reads the target class and extras from the intent, plus the
 * stored account email and user id. initView builds a default name from these, and bindListeners
 * attaches the save, skip, photo, gender and name handlers. setHeadImage shows the preview bitmap
 * kept by the photo base class. On back, the target screen opens if confirmExit agrees, and the
 * screen finishes in either case.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.brasanix.forum.android.service.AccountStore;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.ui.widget.MCRadioButton;
import com.brasanix.forum.android.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 注册成功页面
 */
public class RegSuccActivity extends BasePhotoPreviewActivity {

	private Button saveInfoButton;
	private Button seeAnywhereButton;
	private Button takePhotoButton;
	private Button localPhotoButton;

	private long userId;

	private ImageView headImageView;

	private String username;

	int maxNameLength = 20;
	int minNameLength = 3;

	/**
	 * 目标Activity的Class
	 */
	private Class targetClass;

	/**
	 * 目标activity的参数
	 */
	private HashMap extraParams;

	EditText usernameInput;

	MCRadioButton maleRadio;
	MCRadioButton femaleRadio;

	RadioGroup genderGroup;

	private AccountStore userInfoService;

	public RegSuccActivity() {
	}

	/**
	 * 启动目标activity
	 */
	final void startTargetActivity() {
		// Without a target class nothing opens. Otherwise every extras entry is copied into the
		// intent with a String key and a Serializable value, and the target is started.
		if (targetClass != null) {
			Intent intent = new Intent(this, targetClass);
			if (extraParams != null) {
				Iterator keys = extraParams.keySet().iterator();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					intent.putExtra(key, (Serializable) extraParams.get(key));
				}
			}

			startActivity(intent);
		}
	}

	@Override
	protected final List getBoardList() {
		return null;
	}

	@Override
	protected final void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			// Uses the same intent keys as the login screen: tag for the target class and goParam
			// for its extras.
			targetClass = (Class) getIntent().getSerializableExtra("tag");
			extraParams = (HashMap) intent.getSerializableExtra("goParam");
		}
		photoMode = 1;
		userInfoService = new BoardSettingService(this);
		// The stored email and user id give the default username built in initView.
		username = userInfoService.getEmail();
		userId = userInfoService.getUserId();
	}

	@Override
	protected final void initView() {
		setContentView(ResourceHelper.getLayoutId("mc_forum_user_register_succ_activity"));

		super.initView();

		saveInfoButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_user_save_info_submit_btn"));
		seeAnywhereButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_user_see_anywhere_submit_btn"));

		takePhotoButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_user_take_photo_btn"));
		localPhotoButton = (Button) findViewById(ResourceHelper
				.getViewId("mc_forum_user_local_photo_btn"));

		usernameInput = (EditText) findViewById(ResourceHelper
				.getViewId("mc_forum_user_input_username_btn"));

		maleRadio = (MCRadioButton) findViewById(ResourceHelper
				.getViewId("mc_forum_user_gender_male_btn"));
		femaleRadio = (MCRadioButton) findViewById(ResourceHelper
				.getViewId("mc_forum_user_gender_female_btn"));
		genderGroup = (RadioGroup) findViewById(ResourceHelper
				.getViewId("mc_forum_user_gender_btn"));

		headImageView = (ImageView) findViewById(ResourceHelper.getViewId("mc_forum_head_img"));
		
		// For an email account, the default name is the part before @ with the user id added: a
		// local part abc with user id 42 gives abc42. Otherwise the field keeps its layout text.
		if (StringUtil.isEmail(username)) {
			username = username.substring(0, username.indexOf("@"));
			username = username + userId;
			usernameInput.setText(username);
		}
		
		// Moves the cursor to the end, so typing adds to the suggested name.
		Editable etext = usernameInput.getText();
		Selection.setSelection(etext, etext.length());
	}

	@Override
	protected final void bindListeners() {
		super.bindListeners();

		saveInfoButton.setOnClickListener(new SaveInfoClickListener(this));
		seeAnywhereButton.setOnClickListener(new SeeAnywhereClickListener(this));
		takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
		localPhotoButton.setOnClickListener(new LocalPhotoClickListener(this));
		genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
		usernameInput.setOnKeyListener(new UsernameKeyListener(this));

	}

	@Override
	protected final void initParams() {
		
	}

	@Override
	protected final boolean hasInput() {
		return false;
	}

	@Override
	protected final void refreshViews() {
	}

	@Override
	protected final void setHeadImage() {
		// Skipped when there is no preview or it has been recycled, because a recycled bitmap
		// can't be drawn.
		if ((previewBitmap != null) && (!previewBitmap.isRecycled())) {
			Drawable drawable = new BitmapDrawable(previewBitmap);
			headImageView.setBackgroundDrawable(drawable);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the target only when confirmExit returns true, but the screen finishes
			// and consumes the key either way.
			if (confirmExit()) {
				startTargetActivity();
			}

			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
