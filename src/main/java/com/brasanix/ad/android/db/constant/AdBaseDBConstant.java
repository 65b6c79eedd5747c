package com.brasanix.ad.android.db.constant;

/**
 * 广告数据库的常量
 */
public interface AdBaseDBConstant {

}
