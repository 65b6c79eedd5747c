/*
 * Sample screen showing how a host app displays ads. It registers ad position 201, asks for ad
 * data, and fills the box1 layout when the data arrives through the delegate. The init hooks are
 * empty, so all of the work happens in onCreate after super.onCreate.
 */
package com.brasanix.ad.android.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.brasanix.ad.android.constant.MCAdConstant;
import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.delegate.MCAdGetViewDelegate;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.ad.android.util.MCAdResource;

import java.util.ArrayList;
import java.util.List;

public class MCAdDemoActivity extends BaseActivity implements MCAdConstant{
	
	private static final String AD_KEY = "demo";

	private MCAdResource resourece2;
	
	/**
	 * Position codes shared by haveAd and getAdData; setAdViewBox below fills its box with code
	 * 201, the one entry added here.
	 */
	private List<Integer> codes = new ArrayList<Integer>();
	@Override
	protected final void initData() {
		
	}

	@Override
	protected final void initViews() {
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		resourece2 = MCAdResource.getInstance(this);
		
		this.setContentView(resourece2.getLayoutId("main"));
		final RelativeLayout box = (RelativeLayout) this.findViewById(resourece2.getViewId("box1"));

		// 广告位代码,type
		codes.add(new Integer(201));

		// 开启广告, 取广告位201的广告显示在box1里
		MCAdExhibitionHelper.haveAd(this, AD_KEY, codes, 0);
		// One helper instance is shared by the data request and by the callback that builds the
		// view.
		final MCAdHelper adHelper = new MCAdHelper(this);
		MCAdExhibitionHelper.getAdData(this, codes, adHelper, null, new MCAdGetViewDelegate() {
			public void updateMCAdView(List<AdModel> list) {
				MCAdExhibitionHelper.setAdViewBox(box, 201, getLayoutInflater(), list, "publish", adHelper, AD_KEY);
			}
		}, AD_KEY);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
