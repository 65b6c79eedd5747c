/*
 * Serializable description of an app package: its name, size, package name and an integer closed
 * flag. AdServiceImpl.getApkInfoModel returns one, parsed from a string by AdServiceImplHelper.
 */
package com.brasanix.ad.android.model;

public class ApkInfoModel extends BaseModel {

	private String appName;
	private int appSize;
	private String packageName;
	/**
	 * Stored as an int; this class gives its values no meaning.
	 */
	private int isClosed;
	
	public String getAppName() {
		return appName;
	}
	public int getAppSize() {
		return appSize;
	}
	
	public int getIsClosed() {
		return isClosed;
	}

	public String getPackageName() {
		return packageName;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public void setAppSize(int appSize) {
		this.appSize = appSize;
	}
	
	
	public void setIsClosed(int isClosed) {
		this.isClosed = isClosed;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	/**
	 * Leaves out isClosed, so two objects that differ only in that flag print the same.
	 */
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();
		buff.append("appName=");
		buff.append(appName);
		buff.append(",");
		buff.append("appSize=");
		buff.append(appSize);
		buff.append(",");
		buff.append("packageName=");
		buff.append(packageName);
		return buff.toString();
	}
}
