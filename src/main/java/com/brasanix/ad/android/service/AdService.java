/*
 * Contract for ad operations: checking for and fetching ads, building goto URLs, reporting
 * downloads and activations, and keeping three sets of APK records (the DL, DLed and DLFinish
 * methods), keyed by package name or apk id. AdServiceImpl implements it using databases, shared
 * preferences and REST calls.
 */
package com.brasanix.ad.android.service;

import com.brasanix.ad.android.model.AdApkModel;
import com.brasanix.ad.android.model.ApkInfoModel;

import java.util.List;

public interface AdService {

	boolean activeAd(AdApkModel adDLApkModel, boolean isEfective);

	String createGotoUrl(String apiKey, int adType, int adId, long userId);

	boolean deleteAdDLApkModel(String packageName);

	boolean deleteAdDLedApkModel(int apkId);

	boolean deleteAdDLFinishApkModel(int apkId);

	boolean deteleAdDLApkList();

	boolean downloadAd(AdApkModel adDLApkModel, boolean isEfective);

	AdApkModel getAdDLApkModel(String packageName);

	List getAdDLedApkList();

	List getAdDLFinishApkList();

	ApkInfoModel getApkInfoModel(String apkInfo);

	/**
	 * In AdServiceImpl this returns null, with no request, unless the cached availability flag for
	 * the key is 0 or 1.
	 */
	List getAd(String apiKey, List types, String isIncludeAdContent, long userId);
    
	List haveAd(List types, String apiKey, long userId);

	void resetAd(String apiKey);

	boolean saveAdDLApkModel(AdApkModel adDLApkModel);

	boolean saveAdDLedApkModel(AdApkModel adDLApkModel);

	boolean saveAdDLFinishApkModel(AdApkModel adDLApkModel);

	boolean udpateAdDLApkModel(String packageName, int apkDLStatus);

}
