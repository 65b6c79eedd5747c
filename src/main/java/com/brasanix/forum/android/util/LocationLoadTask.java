package com.brasanix.forum.android.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.brasanix.forum.android.model.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 取当前位置(网络优先, 其次 GPS), 再按需查附近地点; 结果交给监听器
 */
public class LocationLoadTask implements LocationListener {

	/** Called on the main thread with the fix, and the nearby place names when asked for. */
	public interface LoadListener {
		void onLocationLoaded(LocationInfo location, List<String> poiList);
	}

	private Context context;
	private boolean loadPoi;
	private LoadListener listener;
	private LocationManager locationManager;

	public LocationLoadTask(Context context, boolean loadPoi, LoadListener listener) {
		this.context = context;
		this.loadPoi = loadPoi;
		this.listener = listener;
	}

	public void start() {
		try {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			String[] providers = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
			for (int i = 0; i < providers.length; i++) {
				if (locationManager.isProviderEnabled(providers[i])) {
					Location last = locationManager.getLastKnownLocation(providers[i]);
					if (last != null) {
						onLocationChanged(last);
						return;
					}
					locationManager.requestLocationUpdates(providers[i], 1000, 0, this,
							Looper.getMainLooper());
					return;
				}
			}
		} catch (SecurityException e) {
			LogUtils.debug("LocationLoadTask", "no location permission");
		}
	}

	public void release() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	public void onLocationChanged(Location location) {
		release();
		LocationInfo info = new LocationInfo();
		info.setLatitude(location.getLatitude());
		info.setLongitude(location.getLongitude());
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
		info.setAddress(poi.isEmpty() ? "" : poi.get(0));
		listener.onLocationLoaded(info, poi);
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
