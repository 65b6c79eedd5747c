package com.brasanix.forum.android.common;

/**
 * 论坛接收器和碎片的标记接口
 */
public interface ActivityCallback {
}
