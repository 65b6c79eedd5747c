/*
 * Model of a user's last known position as latitude, longitude and an address text.
 */
package com.brasanix.forum.android.model;

/**
 * 用户最近的位置
 */
public class LocationInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The coordinates are 0.0 until set, so an unset position cannot be told apart from 0,0 by
	 * value alone.
	 */
	private double latitude;
	private double longitude;
	private String address;

	public double getLatitude() { return latitude; }
	public void setLatitude(double latitude) { this.latitude = latitude; }
	public double getLongitude() { return longitude; }
	public void setLongitude(double longitude) { this.longitude = longitude; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
}
