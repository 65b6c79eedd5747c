package com.brasanix.forum.android.callback;

/**
 * 论坛界面的标记接口
 */
public interface ActivityCallback {
}
