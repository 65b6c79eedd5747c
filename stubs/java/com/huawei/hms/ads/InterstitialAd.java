/*
 * Stand-in for Huawei HMS ads (not served here): the app only keeps a field of this type.
 */
package com.huawei.hms.ads;

public class InterstitialAd {
}
