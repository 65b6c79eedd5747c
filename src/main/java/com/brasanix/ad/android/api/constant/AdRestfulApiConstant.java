package com.brasanix.ad.android.api.constant;

/**
 * 广告接口的常量
 */
public interface AdRestfulApiConstant {

}
