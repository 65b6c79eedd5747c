/*
 * Screen that holds a login form and a registration form as two tabs backed by fragments, and can
 * send the user on to a target screen afterwards. initParams fetches the fragment manager and
 * reads the target Activity class and its extras map from the intent, and initViews needs that
 * manager to find both fragments. initViews then opens the login tab, and bindListeners attaches
 * the tab and back handlers. selectTab changes the tab styling, the title and the visible layout
 * and records currentTab. onKeyDown uses currentTab to give the active fragment the back key
 * first, and startTargetActivity builds an intent from the stored class and extras.
 */
package com.brasanix.forum.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.ui.activity.fragment.LoginFragment;
import com.brasanix.forum.android.ui.activity.fragment.RegisterFragment;
import com.brasanix.forum.android.ui.activity.helper.ActivityStatHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 注册登录主页面
 */
public class RegLoginFragmentActivity extends BaseFragmentActivity implements ActivityCallback {

	private TextView loginTab;
	private TextView registerTab;

	private RelativeLayout loginLayout;
	private RelativeLayout registerLayout;

	private TextView titleText;

	private Button backButton;

	private FragmentManager fragmentManager;

	/**
	 * 当前Tab索引
	 */
	private int currentTab = 0;
	//Fragment
	private LoginFragment loginFragment;
	/**
	 * Both fragments are looked up by id from the layout in initViews rather than created here;
	 * onKeyDown calls back() on the one that matches currentTab.
	 */
	private RegisterFragment registerFragment;
	
	/**
	 * 目标Activity的Class
	 */
	private Class targetClass;

	/**
	 * 目标activity的参数
	 */
	private HashMap extraParams;

	/**
	 * Index 0 shows login and 1 shows registration; any other index only updates currentTab and
	 * leaves the screen as it is.
	 */
	final void selectTab(int index) {
		currentTab = index;
		switch (currentTab) {
		case 0:
			loginTab.setBackgroundDrawable(getResources().getDrawable(resourceHelper.getDrawableId("mc_forum_tab2_bg")));
			loginTab.setTextColor(getResources().getColor(resourceHelper.getColorId("mc_forum_tab_selected_color")));
			registerTab
					.setBackgroundDrawable(getResources().getDrawable(resourceHelper.getDrawableId("mc_forum_tab1_bg")));
			registerTab.setTextColor(getResources().getColor(resourceHelper.getColorId("mc_forum_tab_color")));

			titleText.setText(getResources().getString(resourceHelper.getStringId("mc_forum_user_login")));

			loginLayout.setVisibility(View.VISIBLE);
			registerLayout.setVisibility(View.GONE);

			break;
		case 1:
			registerTab
					.setBackgroundDrawable(getResources().getDrawable(resourceHelper.getDrawableId("mc_forum_tab2_bg")));
			registerTab.setTextColor(getResources().getColor(resourceHelper.getColorId("mc_forum_tab_selected_color")));
			loginTab.setBackgroundDrawable(getResources().getDrawable(resourceHelper.getDrawableId("mc_forum_tab1_bg")));
			loginTab.setTextColor(getResources().getColor(resourceHelper.getColorId("mc_forum_tab_color")));

			titleText.setText(getResources().getString(resourceHelper.getStringId("mc_forum_user_register_brasanix")));

			loginLayout.setVisibility(View.GONE);
			registerLayout.setVisibility(View.VISIBLE);
			// Logs a startRegister event each time the register tab is selected, so reopening the
			// tab logs it again.
			ActivityStatHelper.init();
			ActivityStatHelper.logEvent(this, "startRegister");
			break;
		default:
			break;
		}
	}

	

	@Override
	protected final void initParams() {
		// Fetched here because initViews looks the fragments up through it.
		fragmentManager=getSupportFragmentManager();
		Intent intent = getIntent();
		if (intent != null) {
			// The target screen arrives as a Serializable Class under tag and its extras as a
			// HashMap under goParam; both stay null if absent.
			targetClass = (Class) intent.getSerializableExtra("tag");
			extraParams = (HashMap) intent.getSerializableExtra("goParam");
		}
	}

	@Override
	protected final void initViews() {
		setContentView(resourceHelper.getLayoutId("mc_forum_user_register_login_activity2"));
		backButton = (Button) findViewById(resourceHelper.getViewId("mc_forum_back_btn"));
		loginTab = (TextView) findViewById(resourceHelper.getViewId("mc_forum_user_login_tab"));
		registerTab = (TextView) findViewById(resourceHelper.getViewId("mc_forum_user_register_tab"));
		loginLayout = (RelativeLayout) findViewById(resourceHelper.getViewId("mc_forum_login_layout"));
		registerLayout = (RelativeLayout) findViewById(resourceHelper.getViewId("mc_forum_register_layout"));
		titleText = (TextView) findViewById(resourceHelper.getViewId("mc_forum_title_text"));

		//获取Fragment

		loginFragment=(LoginFragment) fragmentManager.findFragmentById(resourceHelper.getViewId("mc_forum_login_fragment"));
		registerFragment=(RegisterFragment) fragmentManager.findFragmentById(resourceHelper.getViewId("mc_forum_register_fragment"));

		//跳转到其默认显示
		selectTab(0);
	}

	@Override
	protected final void bindListeners() {
		loginTab.setOnClickListener(new LoginTabClickListener(this));
		registerTab.setOnClickListener(new RegisterTabClickListener(this));
		
		backButton.setOnClickListener(new RegLoginBackClickListener(this));
	}

	/**
	 * Does nothing without a target class. Each extras key is cast to String and each value to
	 * Serializable before being copied into the intent, so entries of other types throw
	 * ClassCastException.
	 */
	public final void startTargetActivity() {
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

	public final HashMap getExtraParams() {
		return extraParams;
	}

	public final Class getTargetClass() {
		return targetClass;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The active fragment's back() gets the key first; true means it handled the key, and
			// the Activity stays open.
			if (currentTab == 0 ? loginFragment.back() : registerFragment.back()) { // 登录或注册返回
				return true;
			} else if (currentTab == 1) { // 最终返回
				if (targetClass != null) {
					ActivityStatHelper.init();
					ActivityStatHelper.logEvent(this, "cancelRegister", targetClass.getSimpleName().toString());
				} else {
					ActivityStatHelper.init();
					ActivityStatHelper.logEvent(this, "cancelRegister", "直接点击登录按钮");
				}
			}
		}
		// Reached for every key except a back key that a fragment handled.
		return super.onKeyDown(keyCode, event);
	}
}
