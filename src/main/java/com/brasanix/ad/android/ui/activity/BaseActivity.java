/*
 * Base for the ad activities. onCreate sets up the window and the resource lookup, then calls the
 * subclass hooks initData, initViews and initListeners in that order. That order lets views use
 * the loaded data and lets listeners attach to views that already exist.
 */
package com.brasanix.ad.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.util.MCAdResource;

/**
 * 只处理资源初始化和数据更新回调
 */
public abstract class BaseActivity extends Activity {
	protected abstract void initData();

	protected abstract void initViews();

	protected abstract void initListeners();

	/**
	 * 资源工具类
	 */
	protected MCAdResource resource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before any content view is set, and subclasses set
		// theirs inside the hooks below.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		resource = MCAdResource.getInstance(this);
		initData();
		initViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();	
		MCAdExhibitionHelper.checkReceiver(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * key names a string resource resolved through resource, so this works only after onCreate has
	 * run.
	 */
	protected final void showToast(String key) {
		Toast.makeText(this, resource.getStringId(key), Toast.LENGTH_SHORT)
				.show();
	}
}
