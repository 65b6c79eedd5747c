package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.AccountInfo;

import java.util.List;

/**
 * 本机的登录状态和保存过的账号
 */
public interface AccountStore {

	boolean isLogin();

	long getUserId();

	long getCurrentUserId();

	String getEmail();

	AccountInfo getCurrentUser();

	/** The accounts that signed in on this device, with their passwords, newest first. */
	List<AccountInfo> getSavedUsers();

	/** Keeps the signed-in user (email and password included) and the token. */
	void saveLogin(AccountInfo user, String token);

	/** Updates the stored nickname, icon and gender of the signed-in user. */
	void updateCurrentUser(AccountInfo user);

	void logout();
}
