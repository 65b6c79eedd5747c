/*
 * Implements AdService using three database helpers, per-key SharedPreferencesDB values and REST
 * requests through AdRestfulApiRequester, whose JSON replies AdServiceImplHelper parses. Ad
 * queries go through a cached availability flag: haveAd stores 1 or -1 from the server's result
 * status, and getAd calls the server only while the flag is 0 or 1. Download and activation
 * reports add or remove records in the finished and downloaded stores, depending on the reply and
 * the isEfective argument. Most other methods pass straight through to one database helper.
 */
package com.brasanix.ad.android.service.impl;

import android.content.Context;

import com.brasanix.ad.android.api.AdRestfulApiRequester;
import com.brasanix.ad.android.api.constant.AdConstant;
import com.brasanix.ad.android.api.constant.BaseRestfulApiConstant;
import com.brasanix.ad.android.db.AdDLDBUtil;
import com.brasanix.ad.android.db.AdDLFinishDBUtil;
import com.brasanix.ad.android.db.AdInstallDBUtil;
import com.brasanix.ad.android.db.SharedPreferencesDB;
import com.brasanix.ad.android.model.AdApkModel;
import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.model.ApkInfoModel;
import com.brasanix.ad.android.service.AdService;
import com.brasanix.ad.android.service.impl.helper.AdServiceImplHelper;
import com.brasanix.ad.android.util.DateUtil;

import java.util.List;

public class AdServiceImpl implements AdConstant, BaseRestfulApiConstant, AdService {

	private Context context;
	/**
	 * Backs the DL methods, which look records up by package name and update their status code.
	 */
	private AdDLDBUtil dlDbUtil;
	/**
	 * Backs the DLed methods; activeAd adds records to it and removes them from it.
	 */
	private AdInstallDBUtil installDbUtil;
	/**
	 * Backs the DLFinish methods; downloadAd adds records to it and removes them from it.
	 */
	private AdDLFinishDBUtil dlFinishDbUtil;
	
	public AdServiceImpl(Context context) {
		this.context = context;
		dlDbUtil = new AdDLDBUtil(context);
		installDbUtil = new AdInstallDBUtil(context);
		dlFinishDbUtil = new AdDLFinishDBUtil(context);
	}

	@Override
	public boolean activeAd(final AdApkModel adDLApkModel, final boolean isEfective) {
		String apiKey = adDLApkModel.getAppKey();
		int adType = adDLApkModel.getAdPosition();
		int adId = adDLApkModel.getAdId();
		String accessToken = adDLApkModel.getDownloadTime(); //下载时间
		int id = adDLApkModel.getApkId();
		SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
		long userId = sharedPreferencesDB.getUserId(apiKey);
		String jsonStr = AdRestfulApiRequester.activeAd(context, apiKey, adType, adId, userId, accessToken);
		boolean result  = AdServiceImplHelper.parseDlActiveAd(jsonStr);
		// Four cases: success with isEfective true deletes the record by apk id; failure with
		// isEfective false stamps the current time and saves the record to the downloaded store;
		// success with false, or failure with true, changes nothing.
		if (result && isEfective == true) {
			deleteAdDLedApkModel(id);
		} else if (!result && isEfective == false) {
			adDLApkModel.setDownloadTime(DateUtil.getGenericCurrentTime());
			saveAdDLedApkModel(adDLApkModel);
		}
		
		return result;
	}

	@Override
	public String createGotoUrl(String apiKey, int adType, int adId, long userId) {
		return AdRestfulApiRequester.createGotoUrl(context, apiKey, adType, adId, userId);
	}

	@Override
	public boolean deleteAdDLApkModel(String packageName) {
		return dlDbUtil.deleteAdApkModel(packageName);
	}

	@Override
	public boolean deleteAdDLFinishApkModel(int apkId) {
		return dlFinishDbUtil.deleteAdApkModel(apkId);
	}
	
	@Override
	public boolean deleteAdDLedApkModel(int apkId) {
		return installDbUtil.deleteAdApkModel(apkId);
	}

	@Override
	public boolean deteleAdDLApkList() {
		return dlDbUtil.deleteAdApkList();
	}

	@Override
	public boolean downloadAd(AdApkModel adDLApkModel, boolean isEfective) {
		String apiKey = adDLApkModel.getAppKey();
		int adType = adDLApkModel.getAdPosition();
		int adId = adDLApkModel.getAdId();
		String accessToken = adDLApkModel.getDownloadTime(); //下载时间
		int id = adDLApkModel.getApkId();
		SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
		long userId = sharedPreferencesDB.getUserId(apiKey);
		// The time is replaced after accessToken was read, so the request still sends the previous
		// value while any saved record carries the new one.
		adDLApkModel.setDownloadTime(DateUtil.getGenericCurrentTime());
		String jsonStr = AdRestfulApiRequester.downloadAd(context, apiKey, 
				adType, adId, userId, accessToken);
		boolean result = AdServiceImplHelper.parseDlActiveAd(jsonStr);
		if(result && isEfective == true) {
			deleteAdDLFinishApkModel(id);
		} else if (!result && isEfective == false) {
			saveAdDLFinishApkModel(adDLApkModel);
		}
		
		return result;
	}

	@Override
	public List getAd(String apiKey, List types, String isIncludeAdContent, long userId) {
		List ads = null;
		SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
		int status = sharedPreferencesDB.getIsHaveAd(apiKey);
		// Values 0 and 1 allow a request; -1, which haveAd writes for result status 0, makes this
		// return null with no network call.
		if (status == 0 || status == 1) {
			String jsonStr = AdRestfulApiRequester.getAd(context, apiKey, types, isIncludeAdContent, userId);
			ads = AdServiceImplHelper.parseAd(jsonStr, false);
		}
		
		return ads;
	}

	@Override
	public AdApkModel getAdDLApkModel(String packageName) {
		return dlDbUtil.getApkModel(packageName);
	}

	@Override
	public List getAdDLFinishApkList() {
		return dlFinishDbUtil.getApkList();
	}
	
	@Override
	public List getAdDLedApkList() {
		return installDbUtil.getApkList();
	}

	@Override
	public ApkInfoModel getApkInfoModel(String appPackName) {
		return AdServiceImplHelper.parseApkInfo(appPackName);
	}

	@Override
	public List haveAd(List types, String apiKey, long userId) {
		String jsonStr = AdRestfulApiRequester.haveAd(context,types, apiKey, userId);
		List<AdModel> ad = AdServiceImplHelper.parseAd(jsonStr, true);
		// Only the first parsed ad's result status is used; a null or empty list leaves the stored
		// flag untouched.
		if(ad != null && ad.size() > 0) {
			int resultStatus = ad.get(0).getRs();
			if(resultStatus == 1) {
				SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
				sharedPreferencesDB.setIsHaveAd(apiKey,1);
			} else if (resultStatus == 0) {
				SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
				sharedPreferencesDB.setIsHaveAd(apiKey,-1);
			}
		}
		return ad;
	}

	@Override
	public void resetAd(String apiKey) {
		SharedPreferencesDB.getInstance(context).removeInfo(apiKey);
	}

	@Override
	public boolean saveAdDLApkModel(AdApkModel adDLApkModel) {
		return dlDbUtil.saveApkModel(adDLApkModel);
	}

	@Override
	public boolean saveAdDLFinishApkModel(AdApkModel adDLApkModel) {
		return dlFinishDbUtil.saveApkModel(adDLApkModel);
	}

	@Override
	public boolean saveAdDLedApkModel(AdApkModel adDLApkModel) {
		return installDbUtil.saveApkModel(adDLApkModel);
	}

	@Override
	public boolean udpateAdDLApkModel(String packageName, int apkDLStatus) {
		return dlDbUtil.updateAdApkModel(packageName, apkDLStatus);
	}

}
