package com.brasanix.ad.android.db.constant;

/**
 * 广告配置文件的常量
 */
public interface SharedPreferencesDBConstant {

}
