/*
 * Reads a coarse position from Android's LocationManager, trying the network provider first and
 * then GPS, and returns it as "longitude:latitude" or "". Every field is static and shared by all
 * instances. The constructor stores the context and creates a PositionListener, and getPosition
 * assigns locationManager, so it must run before safeRemove.
 */
package com.brasanix.ad.android.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class MCLocationUtil {
	private static Location lastLocation;
	private static LocationManager locationManager; 
	private static LocationListener locationListener;
	private static MCLocationUtil instance;
	private static Context context;
	private static String networkProvider = LocationManager.NETWORK_PROVIDER;
	private static String gpsProvider = LocationManager.GPS_PROVIDER;
	
	public MCLocationUtil(Context context){
		MCLocationUtil.context = context;
		locationListener = new PositionListener(this);
	}
	
	private static String getLocationString(Location location) {
		String result = "";
		if (locationListener != null) {
			// A successful fix unregisters the listener before formatting, for example
			// "116.4:39.9". If neither provider has a fix, the listener stays registered until
			// safeRemove.
			locationManager.removeUpdates(locationListener);
			result += location.getLongitude() +":"+ location.getLatitude();
		}
		return result;
	}
	
	private static boolean requestLocation(String provider) {
		boolean bouble = false;
		Location location = locationManager.getLastKnownLocation(provider);
		// Registers for updates every 500 ms or 100 m on each provider it tries, even without a
		// cached fix. It reports only whether a last known fix was found.
		locationManager.requestLocationUpdates(provider, 500, 100, locationListener);

		if (location != null) {
			lastLocation = location;
			bouble = true;
		}
		return bouble;
	}
	
	public static MCLocationUtil getInstance(Context context){
		if(instance == null)instance = new MCLocationUtil(context);
		return instance;
	}
	
	public String getPosition() { 
		String result = "";
		locationManager = (LocationManager)MCLocationUtil.context.getSystemService(Context.LOCATION_SERVICE);
		if (requestLocation(networkProvider)) {
			result = getLocationString(lastLocation);
		} else if (requestLocation(gpsProvider)) {
			result = getLocationString(lastLocation);
		}
		return result;
	}
	
	public void safeRemove(){
		if(locationListener != null)
			locationManager.removeUpdates(locationListener);
	}

}
