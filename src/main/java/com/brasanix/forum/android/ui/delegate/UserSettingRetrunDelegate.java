/*
 * Callback that tells the user home page its profile was changed.
 */
package com.brasanix.forum.android.ui.delegate;

/**
 * 资料修改后通知用户主页
 */
public interface UserSettingRetrunDelegate {
	void refreshReturn();
}
