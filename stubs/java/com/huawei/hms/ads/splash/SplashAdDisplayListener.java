/*
 * Stand-in for Huawei HMS ads (not served here): callbacks of a shown splash ad.
 */
package com.huawei.hms.ads.splash;

public abstract class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
