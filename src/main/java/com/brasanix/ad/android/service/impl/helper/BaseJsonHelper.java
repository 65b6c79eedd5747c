/*
 * Shared JSON helper that carries the base API and return-code constants; its one method discards
 * the string it receives.
 */
package com.brasanix.ad.android.service.impl.helper;

import com.brasanix.ad.android.api.constant.BaseRestfulApiConstant;
import com.brasanix.ad.android.constant.BaseReturnCodeConstant;

/**
 * 公共JSON请求
 */
public class BaseJsonHelper implements BaseRestfulApiConstant,
		BaseReturnCodeConstant {

	// 始终返回 null
	public static String formJsonRS(String jsonString) {
		return null;
	}

}
