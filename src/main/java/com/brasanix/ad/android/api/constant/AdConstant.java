package com.brasanix.ad.android.api.constant;

/**
 * 广告开关与返回状态的常量
 */
public interface AdConstant {

}
