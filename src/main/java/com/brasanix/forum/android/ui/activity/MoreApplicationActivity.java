/*
 * Lists applications in a pull-down list. MoreApplicationLoadTask runs on create, on
 * pull-to-refresh and on reload, in each case with an empty argument array. The adapter and
 * getImageUrls share appList, so icon URLs follow the list's current contents. initData must run
 * before initView, because the adapter is built there.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import com.brasanix.forum.android.model.AppData;
import com.brasanix.forum.android.service.AppService;
import com.brasanix.forum.android.service.impl.AppServiceImpl;
import com.brasanix.forum.android.ui.activity.adapter.MoreApplicationListAdapter;
import com.brasanix.forum.android.util.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreApplicationActivity extends BasePullDownListActivity {

	MoreApplicationListAdapter appAdapter;
	boolean isLoaded = false;
	private Button backButton;

	AppService appService;
	List appList;

	/**
	 * Sets the loaded flag on the given activity and always returns true.
	 */
	static boolean markLoaded(MoreApplicationActivity activity) {
		activity.isLoaded = true;
		return true;
	}

	@Override
	protected final void initData() {
		appList = new ArrayList();
		// The layout IDs come from the base class.
		appAdapter = new MoreApplicationListAdapter(this, appList,
				listLayoutId, itemLayoutId);
		appService = new AppServiceImpl();
	}

	@Override
	protected final void initView() {
		
		setContentView(ResourceHelper.getLayoutId("mc_forum_more_application_activity"));
		backButton = (Button) findViewById(ResourceHelper.getViewId("mc_forum_back_btn"));

		initListView();
	}

	@Override
	protected final void initListener() {
		
		backButton.setOnClickListener(new MoreApplicationBackClickListener(this));
	}

	@Override
	protected final List getImageUrls() {
		// Returns one icon URL per app, in list order, each asked for at the 114x114 size; an
		// empty list gives an empty result.
		int index = appList.size();
		List urls = new ArrayList();
		for (int i = 0; i < index; i++) {
			urls.add(ImageUrlUtil.getSizedImageUrl(((AppData) appList.get(i))
					.getIconUrl(), "114x114"));
		}

		return urls;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new MoreApplicationLoadTask(this, (byte) 0).execute(new Long[0]);
	}

	@Override
	public void onRefresh() {
		new MoreApplicationLoadTask(this, (byte) 0).execute(new Long[0]);
	}

	@Override
	protected final void reloadData() {
		new MoreApplicationLoadTask(this, (byte) 0).execute(new Long[0]);
	}
}
