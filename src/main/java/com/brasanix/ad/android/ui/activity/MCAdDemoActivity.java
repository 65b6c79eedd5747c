package com.brasanix.ad.android.ui.activity;

import android.os.Bundle;

import com.brasanix.ad.android.constant.MCAdConstant;
import com.brasanix.ad.android.util.MCAdResource;

import java.util.ArrayList;
import java.util.List;

public class MCAdDemoActivity extends BaseActivity implements MCAdConstant{
	
	private MCAdResource resourece2;
	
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
		this.findViewById(resourece2.getViewId("box1"));

		// 广告位代码,type
		codes.add(new Integer(201));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
