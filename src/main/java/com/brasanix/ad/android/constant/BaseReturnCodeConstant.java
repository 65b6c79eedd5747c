package com.brasanix.ad.android.constant;

/**
 * 接口返回码的常量
 */
public interface BaseReturnCodeConstant {

}
