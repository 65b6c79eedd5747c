/*
 * Location-SDK callback that stores each received result through LocationUtil.saveLocation with
 * the saved context, then calls LocationUtil.stopLocation.
 */
package com.brasanix.ad.android.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 得到定位结果后保存经纬度和地址, 并停止定位
 */
class LocationResultListener implements BDLocationListener {

	private Context context;

	LocationResultListener(Context context) {
		this.context = context;
	}

	public void onReceiveLocation(BDLocation location) {
		LocationUtil.saveLocation(context, location);
		LocationUtil.stopLocation();
	}
}
