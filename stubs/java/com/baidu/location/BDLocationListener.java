/*
 * Stand-in for the Baidu location SDK's BDLocationListener: told of a location fix.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
