package com.brasanix.forum.android.service;

import java.util.List;

/**
 * 推荐应用
 */
public interface AppService {

	List getApps();
}
