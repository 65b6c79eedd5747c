/*
 * Stand-in for the Baidu location SDK's BDLocation: a fix (longitude, latitude, address). The
 * stand-in LocationClient never makes one.
 */
package com.baidu.location;

public class BDLocation {

    private double longitude;
    private double latitude;
    private String addrStr;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
