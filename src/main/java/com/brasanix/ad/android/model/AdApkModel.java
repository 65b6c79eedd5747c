/*
 * Mutable, serializable record for one advertised APK download. AdApkDBUtilHelper fills it column
 * by column from the database. AdServiceImpl reads its app key, ad id, ad position and apk id to
 * report downloads and activations, and rewrites its download time before saving it to a store.
 */
package com.brasanix.ad.android.model;

public class AdApkModel extends BaseModel {

	private int apkId;
	private int apkSize;
	private String appAppName;
	private String appPackName;
	/**
	 * Download state code; AdDownloadFileThread writes 1 to the matching stored row when its
	 * download begins.
	 */
	private int apkDLStatus;
	/**
	 * Kept as a string; AdServiceImpl sends its current value as the access-token argument and
	 * then replaces it with the current time.
	 */
	private String downloadTime;
	private int adId;
	private int adPosition;
	private String appKey;

	public int getAdId() {
		return adId;
	}

	public int getAdPosition() {
		return adPosition;
	}
	
	public int getApkDLStatus() {
		return apkDLStatus;
	}

	public int getApkId() {
		return apkId;
	}

	public int getApkSize() {
		return apkSize;
	}

	public String getAppAppName() {
		return appAppName;
	}
	
	public String getAppKey() {
		return appKey;
	}

	public String getAppPackName() {
		return appPackName;
	}

	public String getDownloadTime() {
		return downloadTime;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}
	
	public void setAdPosition(int adPosition) {
		this.adPosition = adPosition;
	}
	
	public void setApkDLStatus(int dlStatus) {
		this.apkDLStatus = dlStatus;
	}

	public void setApkId(int apkId) {
		this.apkId = apkId;
	}

	public void setApkSize(int apkSize) {
		this.apkSize = apkSize;
	}

	public void setAppAppName(String appAppName) {
		this.appAppName = appAppName;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	
	public void setAppPackName(String appPackName) {
		this.appPackName = appPackName;
	}

	public void setDownloadTime(String downloadTime) {
		this.downloadTime = downloadTime;
	}

	/**
	 * Prints only the package name, download time and app name; ids, size, status and key are left
	 * out.
	 */
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();
		buff.append("appPackName=");
		buff.append(appPackName);
		buff.append(",");
		buff.append("downloadTime=");
		buff.append(downloadTime);
		buff.append(",");
		buff.append("appName=");
		buff.append(appAppName);
		return buff.toString();
	}
}
