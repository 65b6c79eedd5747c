package com.brasanix.ad.android.db.constant;

/**
 * 广告下载表的常量
 */
public interface AdTableConstant {

}
