/*
 * Stand-in for the Baidu location SDK's LocationClientOption: holds the settings the caller gives.
 */
package com.baidu.location;

/**
 * Settings are only stored and never read, unlike the Baidu SDK, whose client uses them.
 */
public class LocationClientOption {

    private boolean openGps;
    private String coorType;
    private int priority;
    private String prodName;
    private int scanSpan;
    private int timeOut;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
