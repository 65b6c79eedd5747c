/*
 * Stand-in for Huawei HMS ads (not served here): the request parameters of an ad load.
 */
package com.huawei.hms.ads;

public class AdParam {

    /** Error code the stand-in reports: the ad service had no ad to give. */
    public static final int NO_AD = 3;

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
