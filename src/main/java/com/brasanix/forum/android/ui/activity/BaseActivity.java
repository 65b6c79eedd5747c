/*
 * Base of the forum screens. onCreate registers the screen with ActivityStack, fills the shared
 * helper fields and only then runs the hooks, so every hook can use those fields, and listener
 * hooks can use views made by the view hooks. onResume and onPause record usage stats, and
 * onResume also checks the ad receiver. onDestroy takes the screen out of the stack and passes
 * whatever the image hooks return to the image loader's recycle.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.manager.ForumStateManager;
import com.brasanix.forum.android.ui.activity.helper.ActivityStatHelper;
import com.brasanix.forum.android.util.AsyncImageLoader;
import com.brasanix.forum.android.util.ResourceUtil;

import java.util.List;

/**
 * 论坛界面的基类. onCreate 先准备资源、广告key、图片加载等, 再依次调用子类实现的钩子:
 * 数据(initData, initFields), 界面(initView, initViews), 监听(bindListeners, initListener,
 * initListeners). 子类只实现其中一组名字; 没实现的钩子什么也不做.
 * 关闭时把各图片钩子(getImageUrls, getData, getDataList, collectAllImageUrls, getFooter)
 * 给出的图片交还.
 */
public abstract class BaseActivity extends Activity {

	/** 资源工具 */
	protected ResourceUtil ResourceHelper;

	/** 论坛的广告key(AppConfig.getAppKey) */
	protected String forumKey;

	/**
	 * The activity itself, set in onCreate.
	 */
	protected Context context;
	protected Handler handler;
	protected ProgressDialog progressDialog;
	protected AsyncImageLoader imageLoader;
	/**
	 * After onCreate it is the same object as imageLoader; onDestroy recycles through this field,
	 * so replacing it changes where images are returned.
	 */
	protected AsyncImageLoader imageRecycler;
	protected ForumStateManager noticeHelper;
	protected InputMethodManager inputMethodManager;
	protected int pageIndex;

	/** Row and grid-cell layouts of the recommended-apps list */
	protected int listLayoutId;
	protected int itemLayoutId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android accepts window features only before content is added, and the hooks may call
		// setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registered before the hooks run, so the stack already holds this screen while it builds.
		ActivityStack.getInstance().addActivity(this);
		context = this;
		handler = new Handler();
		ResourceHelper = ResourceUtil.getInstance(this);
		forumKey = AppConfig.getInstance(this).getAppKey();
		imageLoader = new AsyncImageLoader(this);
		imageRecycler = imageLoader;
		noticeHelper = ForumStateManager.getInstance(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Layout ids are looked up by name at runtime through ResourceUtil.
		listLayoutId = ResourceHelper.getLayoutId("mc_forum_app_list_item");
		itemLayoutId = ResourceHelper.getLayoutId("mc_forum_app_grid_item");
		// All seven hooks always run in this order; each default does nothing, so a subclass
		// overrides only the ones it needs.
		initData();
		initFields();
		initView();
		initViews();
		bindListeners();
		initListener();
		initListeners();
	}

	protected void initData() {
	}

	protected void initFields() {
	}

	protected void initView() {
	}

	protected void initViews() {
	}

	protected void bindListeners() {
	}

	protected void initListener() {
	}

	protected void initListeners() {
	}

	/** Views every layout may share; a screen calls it after setContentView. */
	protected void initCommonViews() {
	}

	/** Loads the screen's content again. */
	protected void reloadData() {
	}

	/** Refreshes what the screen shows. */
	protected void refresh() {
	}

	/**
	 * Each image hook returns null by default, and onDestroy passes all five results to recycle.
	 */
	protected List getImageUrls() {
		return null;
	}

	protected List getData() {
		return null;
	}

	protected List getDataList() {
		return null;
	}

	protected List collectAllImageUrls() {
		return null;
	}

	protected List getFooter() {
		return null;
	}

	/** Image URLs of the rows from start (inclusive) to end (exclusive). */
	protected List getImageUrls(int start, int end) {
		return null;
	}

	protected List getThumbnailUrlsInRange(int start, int end) {
		return null;
	}

	protected List collectNoticeImageUrls(int start, int end) {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with recordPause in onPause, so each visible stretch of the screen is recorded.
		ActivityStatHelper.recordResume(this);
		MCAdExhibitionHelper.checkReceiver(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityStatHelper.recordPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After exitApp the screen is already gone from the stack, so this removal then does
		// nothing.
		ActivityStack.getInstance().removeActivity(this);
		// Five hooks are recycled in turn, each one through the same loader.
		imageRecycler.recycle(getImageUrls());
		imageRecycler.recycle(getData());
		imageRecycler.recycle(getDataList());
		imageRecycler.recycle(collectAllImageUrls());
		imageRecycler.recycle(getFooter());
	}

	/** key is the name of a string resource */
	protected final void showToast(String key) {
		// The text is looked up by resource name through ResourceUtil and shown for the short
		// duration.
		Toast.makeText(this, ResourceHelper.getString(key), Toast.LENGTH_SHORT).show();
	}

	public void hideSoftKeyboard() {
		// Nothing happens when no view has focus, because there is no window token to pass.
		View focus = getCurrentFocus();
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public void showSoftKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			// SHOW_IMPLICIT asks for the keyboard without forcing it to open.
			inputMethodManager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
