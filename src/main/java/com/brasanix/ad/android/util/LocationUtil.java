/*
 * Drives the Baidu LocationClient. startLocation builds a fresh client with optional GPS, bd09ll
 * coordinates and a 1000 ms scan interval, registers a LocationResultListener and asks for a fix.
 * The client and listener live in static fields that stopLocation and resetLocation act on, and
 * each startLocation call replaces them. saveLocation writes longitude_latitude and the address
 * string to SharedPreferencesDB.
 */
package com.brasanix.ad.android.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brasanix.ad.android.db.SharedPreferencesDB;

public class LocationUtil {
	
	static LocationClient locationClient = null;
	private static BDLocationListener locationListener = null;
	
	static void stopLocation(){
		if(locationClient != null && locationClient.isStarted()){
			locationClient.stop();
		}
	}
	
	// 保存经纬度和地址
	static void saveLocation(Context context, BDLocation location){
		if(location != null){
			MCLogUtil.e("LocationUtil",
					"\u7ecf\u7eac\u5ea6  =" + location.getLongitude() + "_" + location.getLatitude());
			// Longitude comes first, joined to latitude by an underscore, as in 116.4_39.9.
			SharedPreferencesDB.getInstance(context).setJWD(location.getLongitude() + "_" + location.getLatitude());
			SharedPreferencesDB.getInstance(context).setLocation(location.getAddrStr());
		}
	}
	
	public static void resetLocation(){
		if(locationClient != null){
			// Unlike stopLocation, this also detaches the listener, and it stops the client
			// without checking isStarted.
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
	}
	
	public static void startLocation(Context context, boolean isOpenGps){
        //获取地理位置
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(isOpenGps);//打开gps
        option.setCoorType("bd09ll");     //设置坐标类型
        option.setPriority(1);
        option.setProdName("brasanix");
        option.setScanSpan(1000);
        option.setTimeOut(5000);
        locationClient.setLocOption(option);
        locationListener = new LocationResultListener(context);
        locationClient.registerLocationListener(locationListener);
         if(locationClient.isStarted())
             locationClient.stop();
        locationClient.start();
        locationClient.requestLocation();
	}
	
}
