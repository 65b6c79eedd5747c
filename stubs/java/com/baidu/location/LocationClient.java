/*
 * Stand-in for the Baidu location SDK's LocationClient (a device location service, not served here).
 * It keeps its options, listeners and started state and never gets a fix, so no listener is called
 * and the caller's "no location" path runs.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** 0 when the request is taken (no fix ever follows), 1 when the client is not started. */
    public int requestLocation() {
        return started ? 0 : 1;
    }
}
