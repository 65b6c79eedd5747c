package com.brasanix.forum.android.constant;

/**
 * 论坛常量
 */
public interface ForumConstant {
}
