/*
 * LocationListener that calls safeRemove on its MCLocationUtil whenever a location arrives. It
 * ignores the location itself and all status and provider events.
 */
package com.brasanix.ad.android.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 得到一次位置后停止监听
 */
class PositionListener implements LocationListener {

	private MCLocationUtil locationUtil;

	PositionListener(MCLocationUtil locationUtil) {
		this.locationUtil = locationUtil;
	}

	public void onLocationChanged(Location location) {
		locationUtil.safeRemove();
	}

	/**
	 * These callbacks are required by the interface and are left empty on purpose.
	 */
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
