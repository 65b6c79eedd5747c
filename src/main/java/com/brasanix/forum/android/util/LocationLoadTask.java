/*
 * Gets one location fix from the Baidu location client and passes it to a listener, together with
 * nearby addresses from the Android Geocoder. start sets up and starts the client. The first fix
 * received stops the client, is turned into a LocationInfo, and gets up to five addresses when
 * loadPoi is set, otherwise one. If no address line is found, the fix's own address string is used
 * as the only entry.
 */
package com.brasanix.forum.android.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brasanix.forum.android.model.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 取当前位置(百度定位, 同广告 SDK), 再按需查附近地点; 结果交给监听器
 */
public class LocationLoadTask implements BDLocationListener {

	/** Called with the fix, and the nearby place names when asked for. */
	public interface LoadListener {
		void onLocationLoaded(LocationInfo location, List<String> poiList);
	}

	private Context context;
	private boolean loadPoi;
	private LoadListener listener;
	private LocationClient locationClient;

	public LocationLoadTask(Context context, boolean loadPoi, LoadListener listener) {
		this.context = context;
		this.loadPoi = loadPoi;
		this.listener = listener;
	}

	public void start() {
		locationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll asks for coordinates in Baidu's latitude/longitude system, and those are the
		// values reported.
		option.setCoorType("bd09ll");
		option.setProdName("brasanix");
		// The client's timeout is set to 5000 ms.
		option.setTimeOut(5000);
		locationClient.setLocOption(option);
		// The listener is registered before start and requestLocation, so the first fix is not
		// missed.
		locationClient.registerLocationListener(this);
		locationClient.start();
		locationClient.requestLocation();
	}

	public void release() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
		}
	}

	public void onReceiveLocation(BDLocation location) {
		// The client is released first, so each start gives at most one callback.
		release();
		if (location == null) {
			// A null fix ends here without calling the listener.
			return;
		}
		LocationInfo info = new LocationInfo();
		info.setLatitude(location.getLatitude());
		info.setLongitude(location.getLongitude());
		info.setAddress(location.getAddrStr() == null ? "" : location.getAddrStr());
		List<String> poi = new ArrayList<String>();
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(
					location.getLatitude(), location.getLongitude(), loadPoi ? 5 : 1);
			for (int i = 0; addresses != null && i < addresses.size(); i++) {
				String line = addresses.get(i).getAddressLine(0);
				if (line != null) {
					poi.add(line);
				}
			}
		} catch (Exception e) {
			LogUtils.debug("LocationLoadTask", "no address: " + e);
		}
		// With no address lines but an address string such as "X Road", the list becomes just that
		// string; if both are empty, it is passed on empty.
		if (poi.isEmpty() && info.getAddress().length() > 0) {
			poi.add(info.getAddress());
		}
		listener.onLocationLoaded(info, poi);
	}
}
